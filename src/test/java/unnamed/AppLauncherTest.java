/*
 * Launches the activity named by the manifest's launcher intent while a stub server answers the
 * product config request. The test then waits for that config to reach ConfigStore, follows the
 * activity the launcher starts into HomeActivity, and checks the titles of its tabs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gmiles.cleaner.home.HomeActivity;
import com.gmiles.cleaner.home.data.NewTabDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import server.StubServer;

/**
 * Starts the app as Android does, from the manifest's launcher activity, with the config server
 * stand-in serving a product config, and prints the home screen's tabs that it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherKeepsTheConfigAndOpensTheHomeTabs() throws Exception {
        // One config entry whose value is the time window 00:00-23:59.
        String config = "{\"configList\":[{\"key\":\"ad_30018_show_time\",\"value\":\"00:00-23:59\"}]}";
        try (StubServer server = TestSupport.startServer().serve("/product/config", config.getBytes(StandardCharsets.UTF_8))) {
            Context context = RuntimeEnvironment.getApplication();
            // The launcher class is read from the package's launch intent, so the test follows
            // whatever the manifest names.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

            // The config arrives asynchronously, so the test polls until the key appears before
            // checking its value.
            assertTrue(TestSupport.waitFor(() -> ConfigStore.getValue("ad_30018_show_time") != null));
            assertEquals("00:00-23:59", ConfigStore.getValue("ad_30018_show_time"));
            // The intent the launcher started is reused to build HomeActivity, as the app would
            // open it.
            Intent next = shadowOf(start).getNextStartedActivity();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
            StringBuilder tabs = new StringBuilder();
            for (NewTabDataBean tab : home.getTabList()) {
                // Joins the tab titles with ", " and no leading separator.
                tabs.append(tabs.length() == 0 ? "" : ", ").append(tab.title);
            }
            System.out.println("Started " + launcher.getSimpleName() + ", reached " + home.getClass().getSimpleName() + " with tabs: " + tabs);
            // Exactly these four titles, in this order, are expected.
            assertEquals("首页, 抽手机, 工具箱, 我的", tabs.toString());
        }
    }
}
