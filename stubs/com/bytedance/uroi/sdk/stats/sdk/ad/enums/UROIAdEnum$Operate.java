/*
 * Stand-in for the UROI stats SDK's ad operations.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public enum UROIAdEnum$Operate {
    ad_request
}
