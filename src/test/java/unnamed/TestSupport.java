package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import com.google.common.io.ByteStreams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.util.NetworkUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;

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

    /**
     * The stand-in servers answering the analytics SDK's posts to /sa, with the device on Wi-Fi so
     * that the SDK sends what it stored.
     */
    static StubServer startAnalyticsServer() throws Exception {
        // A device grants the manifest's normal permissions at install; Robolectric leaves that to the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // The SDK keeps the network type it last saw in a static field, which outlives a test's app here.
        NetworkUtils.cleanNetworkTypeCache();
        return startServer().serve("/sa", new byte[0]);
    }

    /**
     * Has the analytics SDK flush what it stored, and gives the events it has posted to server's
     * /sa so far, each as "event property=value ...".
     */
    static List<String> postedEvents(StubServer server) {
        SensorsDataAPI.sharedInstance().flush();
        List<String> events = new ArrayList<>();
        for (String body : server.received("/sa")) {
            for (String field : body.split("&")) {
                if (field.startsWith("data_list=")) {
                    events.addAll(decodeEvents(field.substring("data_list=".length())));
                }
            }
        }
        return events;
    }

    /** A posted data_list: URL-encoded Base64 of a gzipped JSON array of events. */
    private static List<String> decodeEvents(String dataList) {
        try {
            byte[] gzipped = Base64.getDecoder().decode(URLDecoder.decode(dataList, "UTF-8"));
            JSONArray array = new JSONArray(new String(ByteStreams.toByteArray(
                    new GZIPInputStream(new ByteArrayInputStream(gzipped))), StandardCharsets.UTF_8));
            List<String> events = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject event = array.getJSONObject(i);
                JSONObject properties = event.getJSONObject("properties");
                StringBuilder line = new StringBuilder(event.getString("event"));
                for (String key : new String[]{"page_name", "open_entrance", "ck_module", "pop_title"}) {
                    if (properties.has(key)) {
                        line.append(' ').append(key).append('=').append(properties.getString(key));
                    }
                }
                events.add(line.toString());
            }
            return events;
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }
}
