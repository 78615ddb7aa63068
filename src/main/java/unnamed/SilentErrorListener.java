/*
 * Shared Volley error listener that takes failed responses and does nothing with them. The single
 * INSTANCE can be passed to any number of requests.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SilentErrorListener implements Response.ErrorListener {

    public static final SilentErrorListener INSTANCE;

    static {
        INSTANCE = new SilentErrorListener();
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
