/*
 * Stand-in for the UROI stats SDK, an ad service's stats: it keeps each ad event it is given.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Appends each onAdEvent argument to one static copy-on-write list, which this class never clears.
 */
public final class UROIAdStats {
    public static final List<Event> EVENTS = new CopyOnWriteArrayList<>();

    private UROIAdStats() {
    }

    public static void onAdEvent(Event event) {
        EVENTS.add(event);
    }

    public static final class Event {
        public final String statsKey;
        public final String adCodeId;
        public final UROIAdEnum.Operate operate;
        public final String sourceType;
        public final Map<String, Object> params;

        public Event(String statsKey, String adCodeId, UROIAdEnum.Operate operate, String sourceType, Map<String, Object> params) {
            this.statsKey = statsKey;
            this.adCodeId = adCodeId;
            this.operate = operate;
            this.sourceType = sourceType;
            this.params = params;
        }
    }
}
