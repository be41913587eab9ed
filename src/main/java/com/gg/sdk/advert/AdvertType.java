/*
 * Two constants with no data of their own; their ordinals follow declaration order.
 */
package com.gg.sdk.advert;

/**
 * 广告类型：激励/插屏
 */
public enum AdvertType {
    REWARDED,
    INTERSTITIAL
}
