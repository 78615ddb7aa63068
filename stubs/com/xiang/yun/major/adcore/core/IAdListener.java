/*
 * Stand-in for the ad SDK's ad listener.
 */
package com.xiang.yun.major.adcore.core;

public interface IAdListener {
    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShowed();

    void onAdClosed();
}
