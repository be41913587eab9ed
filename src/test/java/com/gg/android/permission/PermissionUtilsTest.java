/*
 * Tests PermissionUtils, which maps PermissionType values to Android permissions, asks only for
 * those not yet granted and reports one boolean per request to the callback. The platform's answer
 * is fed in through the static onRequestPermissionsResult, so a request and its answer share state
 * held in PermissionUtils between the two calls. A request whose permissions are all granted is
 * answered at once without asking.
 */
package com.gg.android.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void requestAsksForTheMissingAndReportsTheAnswer() {
        List<Boolean> answers = new ArrayList<>();
        PermissionUtils.requestPermissions(activity,
                new PermissionType[]{PermissionType.CAMERA, PermissionType.NOTIFICATION}, answers::add);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        // No answer until the result comes back.
        assertTrue(answers.isEmpty());

        // Granted in the shadow as well, so a check made while handling the result sees it.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // One true for the whole request, not one per type.
        assertEquals(Arrays.asList(true), answers);

        // already granted: answered at once
        PermissionUtils.requestPermissions(activity, new PermissionType[]{PermissionType.CAMERA}, answers::add);
        // CAMERA is now granted, so the callback runs during the call and no request is made.
        assertEquals(Arrays.asList(true, true), answers);

        PermissionUtils.requestPermissions(activity, new PermissionType[]{PermissionType.LOCATION}, answers::add);
        request = shadowOf(activity).getLastRequestedPermission();
        PermissionUtils.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial answers false.
        assertEquals(Arrays.asList(true, true, false), answers);
        // a denied permission stays pending in the shared requester until it is granted
        PermissionUtils.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(true, true, false, true), answers);
    }

    @Test
    public void aDeniedRequestIsNotAskedAgainWithTheNextOne() {
        List<Boolean> answers = new ArrayList<>();
        PermissionUtils.requestPermissions(activity, new PermissionType[]{PermissionType.LOCATION}, answers::add);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        PermissionUtils.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});

        // The next request asks for the camera alone, though the denied location request is still
        // held.
        PermissionUtils.requestPermissions(activity, new PermissionType[]{PermissionType.CAMERA}, answers::add);
        request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionUtils.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The denial answered false and the camera request true; the location permission was not
        // asked for again with the camera.
        assertEquals(Arrays.asList(false, true), answers);
    }
}
