package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.RequestQueue;
import com.gmiles.cleaner.R;
import com.android.volley.toolbox.Volley;

public final class AppGlobals {
    /** The extra that carries the event of a broadcast sent by sendEvent. */
    public static final String EXTRA_EVENT = "event";

    private static RequestQueue requestQueue;

    private AppGlobals() {
    }

    public static Context getContext() {
        return AppHolder.Holder.application.context;
    }

    /** The app's one Volley queue, started on first use. */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        return requestQueue;
    }

    /** The base address of the app's servers, a setting. */
    public static String getServerHost() {
        return getContext().getString(R.string.server_host);
    }

    /** Sends event to whatever listens for tag, as a local broadcast whose action is the tag. */
    public static void sendEvent(String tag, String event) {
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(tag).putExtra(EXTRA_EVENT, event));
    }
}
