/*
 * Stand-in for the ad SDK's ad request: names the ad position to load.
 */
package com.xiang.yun.common.base.common.ad;

public class XYAdRequest {
    public final String positionId;

    public XYAdRequest(String positionId) {
        this.positionId = positionId;
    }
}
