/*
 * OBB download callback type; adds nothing to DownloadObbListener.
 */
package com.tellalor.framework.module.utils;

import com.gg.android.obb.DownloadObbListener;

public interface WhaleDownloadObbListener extends DownloadObbListener {
}
