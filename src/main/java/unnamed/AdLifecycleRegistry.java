package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners that hear of every ad request, in the order they were added.
 */
public final class AdLifecycleRegistry {
    private static final AdLifecycleRegistry INSTANCE = new AdLifecycleRegistry();

    public final List<AdLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    public static AdLifecycleRegistry getInstance() {
        return INSTANCE;
    }
}
