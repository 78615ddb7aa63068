package unnamed;

import android.util.Log;

/**
 * The code hides its own strings from a reader; no decoder ships (see DEVELOPERS.md), so decode
 * hands back its input.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String decode(String s) {
        return s;
    }

    public static void log(String s) {
        Log.d("AdStrategy", s);
    }
}
