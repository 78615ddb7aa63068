package unnamed;

public final class AdConstants {
    private AdConstants() {
    }

    /** The group of the strategy server's last answer, before the one being read now. */
    public static AdStrategyGroup getCachedGroup() {
        return AdStrategyRegistry.getGroup();
    }
}
