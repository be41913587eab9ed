/*
 * Marker listener type that adds nothing to GListener's callbacks.
 */
package com.tellalor.framework.module.utils;

import com.gg.GListener;

public interface WhaleSetChannelIdListener extends GListener {
}
