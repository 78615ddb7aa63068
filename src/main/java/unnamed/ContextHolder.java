/*
 * Returns the context that AppGlobals gives and does nothing more.
 */
package unnamed;

import android.content.Context;

public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        return AppGlobals.getContext();
    }
}
