/*
 * Callback handed to WhaleManager.init to report whether initialization succeeded.
 */
package com.tellalor.framework;

import com.gg.GListener;

public interface WhaleInitListener extends GListener
{
}
