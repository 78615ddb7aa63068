/*
 * Serialises one StrategyItem into an AdAutoStrategy protobuf message and writes its bytes to the
 * cache file that AdStrategyCache gives for the item's position type. It runs as a Runnable, for
 * example on a background pool.
 */
package unnamed;

import com.google.common.io.Files;
import com.xiang.yun.component.beans.pb.AdAutoStrategyProto;

import java.io.IOException;

/**
 * Keeps a strategy, with the tables it came with, in the cache file of its ad position.
 */
public class StrategyItemTask implements Runnable {
    public final AdStrategyGroup.StrategyItem item;

    public StrategyItemTask(AdStrategyGroup.StrategyItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        AdAutoStrategyProto.AdAutoStrategy.Builder strategy = AdAutoStrategyProto.AdAutoStrategy.newBuilder()
                .setAutoStrategyId(item.getStrategyId())
                .setAdPositionType(Integer.parseInt(item.getPositionType()));
        // An item without tables is still written, with an empty table list.
        if (item.getTables() != null) {
            for (AdStrategyGroup.StrategyTable table : item.getTables()) {
                strategy.addAdAutoStrategyTables(AdStrategyConverter.INSTANCE.toMessage(table));
            }
        }
        try {
            Files.write(strategy.build().toByteArray(), AdStrategyCache.getInstance().getCacheFile(item.getPositionType()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
