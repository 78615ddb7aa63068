package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Reads the product config that ProductConfigListener kept: a list of {"key", "value"} objects.
 */
public final class ConfigStore {
    private ConfigStore() {
    }

    /** The value kept for key, or null when there is none. */
    public static String getValue(String key) {
        String configList = PreferenceUtil.getString("PRODUCT_CONFIG_LIST");
        if (configList == null) {
            return null;
        }
        for (Object item : JSONArray.parseArray(configList)) {
            JSONObject config = (JSONObject) item;
            if (key.equals(config.getString("key"))) {
                return config.getString("value");
            }
        }
        return null;
    }
}
