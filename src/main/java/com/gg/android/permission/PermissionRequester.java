/*
 * Runs Android runtime-permission requests for an Activity and reports the outcome through one
 * listener. requestPermissions collects the permissions not yet granted, answers at once if there
 * are none, and otherwise stores the listener and asks the system with a fixed request code. The
 * Activity must forward its result to onRequestPermissionsResult, which strikes each granted
 * permission from the pending set. The listener gets true only once that set is empty.
 */
package com.gg.android.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gg.log.GLog;

import java.util.HashSet;

final class PermissionRequester {
    private static final String LOG_KEY = "PermissionRequester";
    private static final int REQUEST_PERMISSIONS = 1001;
    /**
     * Permission strings still waiting for a grant in the current request; it is rebuilt on every
     * request.
     */
    private HashSet<String> permissionSet;
    private Activity activity;
    private RequestPermissionListener listener;

    public boolean checkPermission(Activity context, PermissionType permissionType) {
        // Before API 23 permissions are granted at install time, so there is nothing to ask for at
        // runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            GLog.d(LOG_KEY, "系统版本没有超过23，直接允许权限");
            return true;
        }
        String permission = permissionType.getPermission();
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(Activity activity, PermissionType[] permission, RequestPermissionListener listener) {
        if (permissionSet == null) {
            permissionSet = new HashSet<>();
        }
        // Entries left by an earlier request that was denied or only partly granted are dropped.
        permissionSet.clear();
        for (PermissionType p : permission) {
            boolean granted = this.checkPermission(activity, p);
            if (!granted) {
                permissionSet.add(p.getPermission());
            }
        }
        // An empty or fully granted input calls back true synchronously; the listener is not
        // stored in that case.
        if (permissionSet.size() <= 0) {
            GLog.d(LOG_KEY, "所有权限已经申请过");
            listener.onRequest(true);
            return;
        }

        // These fields hold the pending request until its result arrives; a new request overwrites
        // them.
        this.activity = activity;
        this.listener = listener;

        ActivityCompat.requestPermissions(
                activity,
                permissionSet.toArray(new String[0]),
                REQUEST_PERMISSIONS);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results carrying another request code, empty results, or results arriving with no
        // pending listener are ignored.
        if (requestCode != REQUEST_PERMISSIONS || grantResults.length <= 0 || this.listener == null || permissionSet == null) {
            GLog.d(LOG_KEY, "没有申请权限");
            this.activity = null;
            return;
        }

        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                GLog.d(LOG_KEY, "申请权限失败");
                this.listener.onRequest(false);
                return;
            }
            // permissions and grantResults are parallel arrays. Example: a request for CAMERA and
            // STORAGE with CAMERA already granted leaves only the storage permission in the set;
            // granting it empties the set and reports true.
            permissionSet.remove(permissions[i]);
        }

        if (permissionSet.size() <= 0) {
            GLog.d(LOG_KEY, "申请权限成功");
            this.listener.onRequest(true);
            this.listener = null;
            this.activity = null;
        } else {
            GLog.d(LOG_KEY, "权限未处理完成");
            this.listener.onRequest(false);
            this.activity = null;
        }
    }
}
