/*
 * Maps each permission group to an int id and to the string used by PermissionRequester's checks.
 * NOTIFICATION carries a settings action string rather than a manifest permission, so
 * PermissionUtils handles it apart from the runtime permission calls.
 */
package com.gg.android.permission;

import android.Manifest;
import android.provider.Settings;

public enum PermissionType {
    CAMERA(1, Manifest.permission.CAMERA),
    STORAGE(2, Manifest.permission.WRITE_EXTERNAL_STORAGE),
    PHONE(3, Manifest.permission.CALL_PHONE),
    CALENDAR(4, Manifest.permission.WRITE_CALENDAR),
    CONTACTS(5, Manifest.permission.WRITE_CONTACTS),
    LOCATION(6, Manifest.permission.ACCESS_FINE_LOCATION),
    SMS(7, Manifest.permission.READ_SMS),
    MICRO_PHONE(8, Manifest.permission.RECORD_AUDIO),
    SENSORS(9, Manifest.permission.BODY_SENSORS),
    NOTIFICATION(10, Settings.ACTION_APP_NOTIFICATION_SETTINGS),
    READ_PHONE_STATE(11, Manifest.permission.READ_PHONE_STATE);

    PermissionType(int id, String permission) {
        this.id = id;
        this.permission = permission;
    }

    /**
     * id is assigned once per constant and is readable through getId.
     */
    private int id;
    private String permission;

    int getId() {
        return this.id;
    }

    String getPermission() {
        return this.permission;
    }
}
