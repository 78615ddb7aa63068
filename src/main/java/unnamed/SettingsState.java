package unnamed;

public final class SettingsState {
    private static final String KEY_OPENED = "APP_OPENED";
    private static Boolean firstOpen;

    private SettingsState() {
    }

    /** Whether this run is the app's first since it was installed; the answer holds for the run. */
    public static synchronized boolean isFirstOpen() {
        if (firstOpen == null) {
            firstOpen = PreferenceUtil.getString(KEY_OPENED) == null;
            PreferenceUtil.putString(KEY_OPENED, "1");
        }
        return firstOpen;
    }
}
