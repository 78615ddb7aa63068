package unnamed;

public final class FeatureFlags {
    /** When on, VIP accounts see no ads. */
    public static boolean vipCheckEnabled = true;

    private FeatureFlags() {
    }
}
