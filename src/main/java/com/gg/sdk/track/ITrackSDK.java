/*
 * Declares a tracking SDK that takes a tracker id and records TrackInfo events.
 */
package com.gg.sdk.track;

import com.gg.sdk.ISDK;

public interface ITrackSDK extends ISDK {
    void setTrackerId(String trackerId);

    void track(final TrackInfo trackInfo);
}
