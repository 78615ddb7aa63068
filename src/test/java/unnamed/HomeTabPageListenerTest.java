/*
 * Drives the home screen under Robolectric by switching its view pager, and checks what each
 * switch changes. It looks at which page fragment reports itself visible, the activity's current
 * position and enter source, and the toolbox ad handler's load and show counts. It also checks the
 * analytics events posted to the server and the events sent by local broadcast. The second test
 * builds the cases where no toolbox ad handler is made: a show-time window around the current
 * minute, a VIP account, and an activity finished before the tab is chosen. Static state set
 * before each test is undone after it, since it outlives the activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.gmiles.cleaner.R;
import com.gmiles.cleaner.base.fragment.LazyAndroidXFragment;
import com.gmiles.cleaner.home.HomeActivity;
import com.xiang.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTabPageListenerTest {
    /**
     * View pager positions of the tabs that follow the home page at position 0.
     */
    private static final int LOTTERY = 1;
    private static final int TOOLBOX = 2;
    private static final int MINE = 3;

    @Before
    public void fillToolboxAd() {
        // Seeds the static fill table for the 30018 id, the same id that the show-time config key
        // in the second test names.
        XYAdHandler.FILLS.put("30018", 1.0);
    }

    @After
    public void reset() {
        // FILLS and the account's VIP flag are static and would otherwise carry over into the next
        // test.
        XYAdHandler.FILLS.clear();
        AccountHub.getInstance().getAccount().setVip(false);
    }

    private static HomeActivity startHome(String enterSource) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(HomeActivity.EXTRA_ENTER_SOURCE, enterSource);
        // setup() takes the activity through create, start and resume, so the first page is
        // already visible when this returns.
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    /**
     * Switches without smooth scrolling, so the new page is selected at once, inside the call.
     */
    private static void select(HomeActivity home, int position) {
        ((ViewPager) home.findViewById(R.id.view_pager)).setCurrentItem(position, false);
    }

    private static LazyAndroidXFragment page(HomeActivity home, int position) {
        return (LazyAndroidXFragment) home.getFragment(position);
    }

    @Test
    public void selectingTabsInTurnMovesTheVisiblePageAndSendsEachTabsEvents() throws Exception {
        try (StubServer server = TestSupport.startAnalyticsServer()) {
            List<String> webEvents = new CopyOnWriteArrayList<>();
            // Collects the event extra of each local broadcast with action appTag; the test
            // expects exactly one, notifyWeb, over all four switches.
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    webEvents.add(intent.getStringExtra(AppGlobals.EXTRA_EVENT));
                }
            }, new IntentFilter("appTag"));
            HomeActivity home = startHome("push");
            assertTrue(page(home, 0).visibleToUser);

            select(home, LOTTERY);
            assertFalse(page(home, 0).visibleToUser);
            assertTrue(page(home, LOTTERY).visibleToUser);
            assertEquals(LOTTERY, home.currentPosition);
            // The first tab switch also clears the first-start flag and the push enter source.
            assertFalse(LaunchState.isFirstStart());
            assertNull(home.enterSource);

            select(home, TOOLBOX);
            assertFalse(page(home, LOTTERY).visibleToUser);
            // Choosing the toolbox makes the handler, which loads and shows its ad once.
            assertEquals(1, home.toolboxAdHandler.loadCount);
            assertEquals(1, home.toolboxAdHandler.showCount);

            select(home, MINE);
            select(home, 0);
            assertTrue(page(home, 0).visibleToUser);
            assertEquals(0, home.currentPosition);
            // Waits, idling the main looper, until at least five events have reached the server
            // and one broadcast has arrived; postedEvents flushes the SDK's stored events on each
            // poll.
            assertTrue(TestSupport.waitFor(() -> TestSupport.postedEvents(server).size() >= 5 && !webEvents.isEmpty()));
            // Each test's app starts another SDK here, whose threads share one task queue: order may differ.
            assertEquals(List.of("page_click page_name=首页 ck_module=首页tab", "page_view page_name=会员支付页 open_entrance=我的tab",
                    "page_view page_name=工具箱", "page_view page_name=我的", "page_view page_name=抽手机"), TestSupport.postedEvents(server).stream().sorted().toList());
            assertEquals(List.of("notifyWeb"), webEvents);
        }
    }

    @Test
    public void toolboxAdIsNotLoadedInsideTheShowTimeForVipOrWhenTheScreenCloses() throws Exception {
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // The window runs from one minute ago to two minutes ahead, so now falls inside it: at
        // 14:30, minute is 870 and showTime is 14:29-14:32; at 00:00 the start is clamped to
        // 00:00.
        String showTime = String.format(Locale.ROOT, "%02d:%02d-%02d:%02d", Math.max(0, minute - 1) / 60, Math.max(0, minute - 1) % 60,
                (minute + 2) / 60, (minute + 2) % 60);
        PreferenceUtil.putString("PRODUCT_CONFIG_LIST", "[{\"key\":\"ad_30018_show_time\",\"value\":\"" + showTime + "\"}]");
        HomeActivity home = startHome(null);
        select(home, TOOLBOX);
        assertNull(home.toolboxAdHandler);

        PreferenceUtil.putString("PRODUCT_CONFIG_LIST", "[]");
        AccountHub.getInstance().getAccount().setVip(true);
        home = startHome(null);
        select(home, TOOLBOX);
        assertNull(home.toolboxAdHandler);

        AccountHub.getInstance().getAccount().setVip(false);
        home = startHome(null);
        // Finished before the toolbox is chosen, the activity makes no handler; the last start,
        // with nothing blocking, shows the handler is made otherwise.
        home.finish();
        select(home, TOOLBOX);
        assertNull(home.toolboxAdHandler);

        home = startHome(null);
        select(home, TOOLBOX);
        assertEquals(1, home.toolboxAdHandler.loadCount);
    }
}
