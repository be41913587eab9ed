/*
 * Static entry point for permission handling that forwards to one shared PermissionRequester.
 * NOTIFICATION is checked through GAndroidUtils and is left out of runtime requests. The Activity
 * must pass its permission result to onRequestPermissionsResult so that the pending request
 * completes.
 */
package com.gg.android.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.gg.android.GAndroidUtils;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    /**
     * A single shared requester holds the pending state, so only one request is tracked at a time;
     * a second request made before the first result arrives replaces the first listener.
     */
    private static final PermissionRequester requester = new PermissionRequester();

    public static boolean checkPermission(Activity context, PermissionType permissionType) {
        if (permissionType == PermissionType.NOTIFICATION) {
            return GAndroidUtils.checkNotification(context);
        }
        return requester.checkPermission(context, permissionType);
    }

    public static void requestPermissions(Activity activity, PermissionType[] permissionTypes, RequestPermissionListener listener) {
        List<PermissionType> permissions = new ArrayList<>();
        for (PermissionType p : permissionTypes) {
            // If NOTIFICATION is the only type passed, the filtered array is empty and the
            // listener receives true right away.
            if (p != PermissionType.NOTIFICATION) {
                permissions.add(p);
            }
        }
        requester.requestPermissions(activity, permissions.toArray(new PermissionType[0]), new RequestPermissionListener() {
            @Override
            public void onRequest(boolean pass) {
                listener.onRequest(pass);
            }
        });
    }

    /**
     * Call this from the Activity's own onRequestPermissionsResult.
     */
    public static void onRequestPermissionsResult(int requestCode,
                                                  @NonNull String[] permissions,
                                                  @NonNull int[] grantResults) {
        requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static void openNotificationSetting(Activity activity) {
        GAndroidUtils.openNotificationSetting(activity);
    }
}
