package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad strategies the strategy server gave: flash items came with their tables, address items
 * name the url to fetch them from.
 */
public class AdStrategyGroup {
    public ArrayList<StrategyItem> flashList;
    private ArrayList<StrategyItem> addressList;

    public ArrayList<StrategyItem> getFlashList() {
        return flashList;
    }

    public ArrayList<StrategyItem> getAddressList() {
        return addressList;
    }

    public void setAddressList(ArrayList<StrategyItem> addressList) {
        this.addressList = addressList;
    }

    /** The strategy of one ad position. */
    public static class StrategyItem {
        private String strategyId;
        private String positionType;
        private ArrayList<StrategyTable> tables;
        public String url;

        public String getStrategyId() {
            return strategyId;
        }

        public void setStrategyId(String strategyId) {
            this.strategyId = strategyId;
        }

        public String getPositionType() {
            return positionType;
        }

        public void setPositionType(String positionType) {
            this.positionType = positionType;
        }

        public ArrayList<StrategyTable> getTables() {
            return tables;
        }

        public void setTables(ArrayList<StrategyTable> tables) {
            this.tables = tables;
        }

        public String getUrl() {
            return url;
        }
    }

    /** One bid band of a strategy: its prices, the ad codes to try and their platforms. */
    public static class StrategyTable {
        public int abscissa;
        private int bidPriceHigh;
        public int bidPriceLow;
        public ArrayList<String> details;
        private List<String> platforms;

        public int getBidPriceHigh() {
            return bidPriceHigh;
        }

        public void setBidPriceHigh(int bidPriceHigh) {
            this.bidPriceHigh = bidPriceHigh;
        }

        public List<String> getPlatforms() {
            return platforms;
        }

        public void setPlatforms(List<String> platforms) {
            this.platforms = platforms;
        }
    }
}
