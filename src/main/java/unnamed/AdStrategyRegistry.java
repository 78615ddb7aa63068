package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The strategy group now in force, and the strategy applied to each ad position.
 */
public final class AdStrategyRegistry {
    public static final Map<String, AdStrategyGroup.StrategyItem> applied = new ConcurrentHashMap<>();
    private static volatile AdStrategyGroup group;

    private AdStrategyRegistry() {
    }

    public static AdStrategyGroup getGroup() {
        return group;
    }

    public static void setGroup(AdStrategyGroup group) {
        AdStrategyRegistry.group = group;
    }
}
