/*
 * Stand-in for the ad SDK's video ad worker: loads, shows and closes as the XYAdHandler stand-in
 * does.
 */
package com.gmiles.base.ad.style;

import android.app.Activity;

import com.xiang.yun.common.base.common.ad.XYAdRequest;
import com.xiang.yun.major.adcore.core.IAdListener;
import com.xiang.yun.major.adcore.core.XYAdHandler;

public class VideoAdWorker extends XYAdHandler {
    public VideoAdWorker(Activity activity, XYAdRequest request, IAdListener listener) {
        super(activity, request, null, listener);
    }
}
