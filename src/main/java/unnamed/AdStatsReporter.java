package unnamed;

import android.content.Context;

import com.bytedance.uroi.sdk.stats.sdk.ad.UROIAdStats;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports ad operations to the UROI stats SDK.
 */
public final class AdStatsReporter {
    private static AdStatsReporter instance;

    /** One reporter for the whole app, whatever context asks. */
    public static synchronized AdStatsReporter getInstance(Context context) {
        if (instance == null) {
            instance = new AdStatsReporter();
        }
        return instance;
    }

    /** extra, when given, is added to a copy of params. */
    public void report(String statsKey, String adCodeId, UROIAdEnum.Operate operate, String sourceType,
                       Map<String, Object> params, Map<String, Object> extra) {
        Map<String, Object> all = params == null ? new HashMap<>() : new HashMap<>(params);
        if (extra != null) {
            all.putAll(extra);
        }
        UROIAdStats.onAdEvent(new UROIAdStats.Event(statsKey, adCodeId, operate, sourceType, all));
    }
}
