/*
 * Permission request callback type; adds nothing to RequestPermissionListener.
 */
package com.tellalor.framework.module.utils;

import com.gg.android.permission.RequestPermissionListener;

public interface WhaleRequestPermissionListener extends RequestPermissionListener {
}
