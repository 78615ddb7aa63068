package unnamed;

/**
 * Whether this run of the app has yet to open the tab that resets it.
 */
public final class LaunchState {
    private static boolean firstStart = true;

    private LaunchState() {
    }

    public static boolean isFirstStart() {
        return firstStart;
    }

    public static void resetFirstStart() {
        firstStart = false;
    }
}
