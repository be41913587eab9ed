/*
 * Callback that receives the pass or fail outcome of a permission request.
 */
package com.gg.android.permission;

public interface RequestPermissionListener {
    void onRequest(boolean pass);
}
