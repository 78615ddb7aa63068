package unnamed;

import android.net.Uri;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.StubServer;

/** Helpers for tests that wait on the app's background work. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper's tasks until done holds, for five seconds at most. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(10);
        }
        return true;
    }

    /** The stand-in servers, at the address the app's setting names. */
    static StubServer startServer() throws Exception {
        return new StubServer(Uri.parse(AppGlobals.getServerHost()).getPort());
    }

    /** The events that reach the analytics SDK from now on, each as "event property=value ...". */
    static List<String> recordEvents() {
        List<String> events = new CopyOnWriteArrayList<>();
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                JSONObject properties = event.optJSONObject("properties");
                StringBuilder line = new StringBuilder(event.optString("event"));
                for (String key : new String[]{"page_name", "open_entrance", "ck_module", "pop_title"}) {
                    if (properties.has(key)) {
                        line.append(' ').append(key).append('=').append(properties.optString(key));
                    }
                }
                events.add(line.toString());
            }

            @Override
            public void login() {
            }

            @Override
            public void logout() {
            }

            @Override
            public void identify() {
            }

            @Override
            public void resetAnonymousId() {
            }
        });
        return events;
    }
}
