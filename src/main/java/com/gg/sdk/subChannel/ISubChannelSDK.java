/*
 * Declares an SDK that reports a sub-channel id as a string.
 */
package com.gg.sdk.subChannel;

import com.gg.sdk.ISDK;

public interface ISubChannelSDK extends ISDK {
    String getSubChannelId();
}
