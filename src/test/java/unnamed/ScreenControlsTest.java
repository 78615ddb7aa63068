/*
 * Robolectric tests of single screens and widgets, each performing a start or a click and checking
 * the effect. They cover the launch screen opening home when its config request fails, the app
 * manager closing, the duplicate photo cleaner deleting copies, and a result view's optional click
 * action. They also cover the scan permission dialog's confirm button and the app icon cache
 * loading each icon once. Tests that post analytics events read them back from the server at /sa.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.gmiles.cleaner.R;
import com.gmiles.cleaner.launch.common.CleanerADStartActivity;
import com.gmiles.cleaner.module.home.appmanager.AppManageActivity;
import com.gmiles.cleaner.module.home.boost.view.DeepCleanResultView;
import com.gmiles.cleaner.module.home.duplicate.activity.DuplicatePhotoActivity;
import com.google.common.io.Files;
import com.image.scanner.dialog.ScanPermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ScreenControlsTest {

    @Test
    public void launcherWithTheConfigServerDownKeepsNothingAndOpensHome() throws Exception {
        AtomicBoolean finished = new AtomicBoolean();
        // Marks when the request queue finishes any request; no server is started in this test, so
        // the config request finishes without an answer.
        AppGlobals.getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.set(true);
            }
        });
        Activity start = Robolectric.buildActivity(CleanerADStartActivity.class).setup().get();
        assertTrue(TestSupport.waitFor(finished::get));
        // With no answer, nothing is stored under the config key, and the next activity started is
        // the home screen.
        assertNull(PreferenceUtil.getString("PRODUCT_CONFIG_LIST"));
        assertEquals("com.gmiles.cleaner.home.HomeActivity", shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appManagerCloseControlClosesItAndTracksTheClick() throws Exception {
        try (StubServer server = TestSupport.startAnalyticsServer()) {
            AppManageActivity activity = Robolectric.buildActivity(AppManageActivity.class).setup().get();
            activity.findViewById(R.id.close).performClick();
            assertTrue(activity.isFinishing());
            assertTrue(TestSupport.waitFor(() -> TestSupport.postedEvents(server).contains("$AppClick")));
        }
    }

    @Test
    public void duplicatePhotoCleanDeletesEveryCopyButOne() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File camera = new File(dcim, "Camera");
        camera.mkdirs();
        // Three files hold the same six bytes, sunset, spread over DCIM and DCIM/Camera; d.jpg
        // holds the five bytes of beach.
        Files.write("sunset".getBytes(StandardCharsets.UTF_8), new File(dcim, "a.jpg"));
        Files.write("sunset".getBytes(StandardCharsets.UTF_8), new File(camera, "b.jpg"));
        Files.write("sunset".getBytes(StandardCharsets.UTF_8), new File(camera, "c.jpg"));
        Files.write("beach".getBytes(StandardCharsets.UTF_8), new File(camera, "d.jpg"));
        DuplicatePhotoActivity activity = Robolectric.buildActivity(DuplicatePhotoActivity.class).setup().get();
        activity.findViewById(R.id.clean).performClick();
        int sunsets = 0;
        for (File photo : Files.fileTraverser().depthFirstPreOrder(dcim)) {
            // Counting six-byte files counts the sunset copies left, since beach is five bytes
            // long.
            sunsets += photo.isFile() && photo.length() == 6 ? 1 : 0;
        }
        assertEquals(1, sunsets);
        assertTrue(new File(camera, "d.jpg").exists());
        // The result text is formatted with 2, the copies removed out of three.
        assertEquals(activity.getString(R.string.duplicate_removed, 2), ((TextView) activity.findViewById(R.id.result)).getText().toString());
    }

    @Test
    public void deepCleanResultClickRunsItsActionWhenOneIsSet() {
        DeepCleanResultView view = new DeepCleanResultView(RuntimeEnvironment.getApplication());
        // A click with no action set must do nothing and not throw; only the click after setting
        // it is counted.
        view.performClick();
        AtomicInteger runs = new AtomicInteger();
        view.clickAction = () -> {
            runs.incrementAndGet();
            return null;
        };
        view.performClick();
        assertEquals(1, runs.get());
    }

    @Test
    public void scanPermissionConfirmCallsBackThenDismissesAndSendsPopClick() throws Exception {
        try (StubServer server = TestSupport.startAnalyticsServer()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ScanPermissionDialog dialog = new ScanPermissionDialog(activity);
            AtomicBoolean showingAtConfirm = new AtomicBoolean();
            // Records whether the dialog was still showing when the callback ran, to check that
            // the callback comes before dismissal.
            dialog.callback = () -> showingAtConfirm.set(dialog.isShowing());
            dialog.show();
            dialog.findViewById(R.id.confirm).performClick();
            assertTrue(showingAtConfirm.get());
            assertFalse(dialog.isShowing());

            ScanPermissionDialog withoutCallback = new ScanPermissionDialog(activity);
            withoutCallback.show();
            withoutCallback.findViewById(R.id.confirm).performClick();
            assertFalse(withoutCallback.isShowing());
            // Both confirms, with and without a callback, post the same pop_click event, so two
            // are expected.
            assertTrue(TestSupport.waitFor(() -> TestSupport.postedEvents(server).stream()
                    .filter(e -> e.equals("pop_click ck_module=开启权限 pop_title=摄像头权限说明")).count() == 2));
        }
    }

    @Test
    public void appIconLoaderPutsEachListedAppsIconOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(), new ColorDrawable());
        // iconCache is static, so it is cleared to make this test's load observable.
        AppInfoCache.iconCache.clear();
        AppInfoCache cache = new AppInfoCache(context);
        // Creating the cache loads icons asynchronously, so the test waits for the app's own icon
        // to appear.
        assertTrue(TestSupport.waitFor(() -> AppInfoCache.iconCache.containsKey(context.getPackageName())));
        Drawable icon = AppInfoCache.iconCache.get(context.getPackageName());
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(), new ColorDrawable());
        new AppIconLoader(cache).run();
        // A new icon was set before the loader ran, yet the cached one stays, so the loader skips
        // apps already in the cache.
        assertSame(icon, AppInfoCache.iconCache.get(context.getPackageName()));
    }
}
