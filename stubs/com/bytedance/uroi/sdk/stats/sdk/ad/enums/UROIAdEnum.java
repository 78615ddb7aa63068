/*
 * Stand-in for the UROI stats SDK's ad enums: the ad operations.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public final class UROIAdEnum {
    private UROIAdEnum() {
    }

    public enum Operate {
        ad_request
    }
}
