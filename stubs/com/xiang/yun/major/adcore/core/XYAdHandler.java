/*
 * Stand-in for the ad SDK's ad handler, which is an ad service and is not rebuilt. The service's
 * answer is FILLS: a position listed there loads with that ecpm, any other fails. Only tests fill
 * it. Showing counts the show; close stands for the user closing the ad.
 */
package com.xiang.yun.major.adcore.core;

import android.app.Activity;

import com.xiang.yun.common.base.common.ad.XYAdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XYAdHandler {
    public static final Map<String, Double> FILLS = new HashMap<>();

    public final XYAdRequest request;
    private final IAdListener callback;
    private final IAdListener listener;
    private double ecpm;
    public int loadCount;
    public int showCount;

    public XYAdHandler(Activity activity, XYAdRequest request, IAdListener callback, IAdListener listener) {
        this.request = request;
        this.callback = callback;
        this.listener = listener;
    }

    private List<IAdListener> listeners() {
        List<IAdListener> listeners = new ArrayList<>();
        for (IAdListener each : new IAdListener[]{callback, listener}) {
            if (each != null) {
                listeners.add(each);
            }
        }
        return listeners;
    }

    public void load() {
        loadCount++;
        Double fill = FILLS.get(request.positionId);
        ecpm = fill == null ? 0 : fill;
        for (IAdListener each : listeners()) {
            if (fill == null) {
                each.onAdFailed("no fill");
            } else {
                each.onAdLoaded();
            }
        }
    }

    public double getEcpm() {
        return ecpm;
    }

    /** Shows the ad on activity. */
    public void oO0OOoO0(Activity activity) {
        showCount++;
        for (IAdListener each : listeners()) {
            each.onAdShowed();
        }
    }

    public void close() {
        for (IAdListener each : listeners()) {
            each.onAdClosed();
        }
    }
}
