/*
 * Stand-in for the ad SDK's ad loader, which is an ad service and is not rebuilt: load starts a
 * request and hands it to the app's AdRequestCallback.
 */
package com.xiang.yun.major.adcore.ad.loader;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import unnamed.AdRequestCallback;

public class AdLoader {
    public final Context context;
    public final String positionId;
    public final String adCodeId;
    public final String statsKey;
    public final AdSource adSource;
    public Map<String, Object> requestParams;
    public int requestCount;

    public AdLoader(Context context, String positionId, String adCodeId, String statsKey, AdSource adSource) {
        this.context = context;
        this.positionId = positionId;
        this.adCodeId = adCodeId;
        this.statsKey = statsKey;
        this.adSource = adSource;
    }

    public void load() {
        new AdRequestCallback(this).onAdRequest(true, null);
    }

    /** Fills requestParams with what the request names. */
    public void prepareRequest() {
        requestParams = new HashMap<>();
        requestParams.put("position_id", positionId);
        requestParams.put("ad_code_id", adCodeId);
    }

    public static class AdSource {
        private final String sourceType;

        public AdSource(String sourceType) {
            this.sourceType = sourceType;
        }

        public String getSourceType() {
            return sourceType;
        }
    }
}
