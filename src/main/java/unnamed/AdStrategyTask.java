package unnamed;

/**
 * Puts a strategy whose tables were just updated in force for its ad position.
 */
public class AdStrategyTask implements Runnable {
    public final AdStrategyGroup.StrategyItem entry;

    public AdStrategyTask(AdStrategyGroup.StrategyItem entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        AdStrategyRegistry.applied.put(entry.getPositionType(), entry);
    }
}
