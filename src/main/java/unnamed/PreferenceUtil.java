/*
 * Reads and writes strings in the private "cleaner" preferences file, fetched on each call from
 * AppGlobals' context.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's kept settings.
 */
public final class PreferenceUtil {
    private PreferenceUtil() {
    }

    private static SharedPreferences preferences() {
        return AppGlobals.getContext().getSharedPreferences("cleaner", Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, while the new value can be read in-process at
        // once.
        preferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return preferences().getString(key, null);
    }
}
