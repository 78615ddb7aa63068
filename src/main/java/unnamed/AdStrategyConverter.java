/*
 * Maps between protobuf strategy group messages and StrategyTable objects. convert copies each
 * group's abscissa, bid bounds and platforms, plus the ad code id of each detail. toMessage builds
 * a message from a table field by field in the same way. The single instance holds no state.
 */
package unnamed;

import com.xiang.yun.component.beans.pb.AdAutoStrategyFileProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns strategy messages into the app's strategy tables and back.
 */
public final class AdStrategyConverter {
    public static final AdStrategyConverter INSTANCE = new AdStrategyConverter();

    private AdStrategyConverter() {
    }

    /**
     * One table per group, in input order; an empty list gives an empty result.
     */
    public ArrayList<AdStrategyGroup.StrategyTable> convert(List<AdAutoStrategyFileProto.AdAutoStrategyGroup> groups) {
        ArrayList<AdStrategyGroup.StrategyTable> tables = new ArrayList<>();
        for (AdAutoStrategyFileProto.AdAutoStrategyGroup group : groups) {
            AdStrategyGroup.StrategyTable table = new AdStrategyGroup.StrategyTable();
            table.abscissa = group.getAbscissa();
            // Both bid bounds are cast to int, so a value int cannot hold exactly is not kept as
            // sent.
            table.setBidPriceHigh((int) group.getBidPriceHigh());
            table.bidPriceLow = (int) group.getBidPriceLow();
            table.details = convertDetails(group.getAutoStrategyDetailsList());
            // Stores the list the message returns, without copying it here.
            table.setPlatforms(group.getAdPlatformsList());
            tables.add(table);
        }
        return tables;
    }

    /** The ad code ids of details, in order. */
    public ArrayList<String> convertDetails(List<AdAutoStrategyFileProto.AutoStrategyDetail> details) {
        ArrayList<String> adCodeIds = new ArrayList<>();
        for (AdAutoStrategyFileProto.AutoStrategyDetail detail : details) {
            adCodeIds.add(detail.getAdCodeId());
        }
        return adCodeIds;
    }

    /**
     * platforms and details must both be set: the first is passed to addAllAdPlatforms and the
     * second is looped over.
     */
    public AdAutoStrategyFileProto.AdAutoStrategyGroup toMessage(AdStrategyGroup.StrategyTable table) {
        AdAutoStrategyFileProto.AdAutoStrategyGroup.Builder group = AdAutoStrategyFileProto.AdAutoStrategyGroup.newBuilder()
                .setAbscissa(table.abscissa)
                .setBidPriceHigh(table.getBidPriceHigh())
                .setBidPriceLow(table.bidPriceLow)
                .addAllAdPlatforms(table.getPlatforms());
        // Each id becomes one detail, in list order, which reverses convertDetails.
        for (String adCodeId : table.details) {
            group.addAutoStrategyDetails(AdAutoStrategyFileProto.AutoStrategyDetail.newBuilder().setAdCodeId(adCodeId));
        }
        return group.build();
    }
}
