package unnamed;

import android.content.Context;

/**
 * Holds the application context, set by CleanerApplication when the app starts.
 */
public class AppHolder {
    public Context context;

    public static class Holder {
        public static final AppHolder application = new AppHolder();
    }
}
