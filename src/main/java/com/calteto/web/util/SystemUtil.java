/*
 * Each entry point first checks the runtime permission it needs. When it is granted, the picker or
 * camera activity starts for a result; otherwise the permission is requested and the method
 * returns, so the caller has to call again once the grant arrives. The album permission depends on
 * the SDK level, and the camera path also creates the photo file's FileProvider URI.
 */
package com.calteto.web.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the album picker and the camera for the pages' file inputs. The results come back to the
 * caller's onActivityResult (camera 1, album 2); a missing permission is asked for first and the
 * answer goes to onRequestPermissionsResult (album 10009, camera 10010).
 */
public class SystemUtil {

    private static final int TAKE_PHOTO = 1;
    private static final int CHOOSE_PHOTO = 2;
    private static final int ALBUM_PERMISSION_CODE = 10009;
    private static final int CAMERA_PERMISSION_CODE = 10010;

    /**
     * From Android 13 on, images need READ_MEDIA_IMAGES; older levels use READ_EXTERNAL_STORAGE.
     */
    private static String albumPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private static Intent albumIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void goPhotoAlbum(Activity activity) {
        if (granted(activity, albumPermission())) {
            activity.startActivityForResult(albumIntent(), CHOOSE_PHOTO);
        } else {
            activity.requestPermissions(new String[]{albumPermission()}, ALBUM_PERMISSION_CODE);
        }
    }

    public static void goPhotoAlbum(Fragment fragment) {
        // The permission is checked against the host activity, while the request and the result go
        // through the fragment so that its own callbacks receive them.
        if (granted(fragment.getActivity(), albumPermission())) {
            fragment.startActivityForResult(albumIntent(), CHOOSE_PHOTO);
        } else {
            fragment.requestPermissions(new String[]{albumPermission()}, ALBUM_PERMISSION_CODE);
        }
    }

    /**
     * The photo is written to a new file in the external Pictures folder, handed to the camera
     * through the FileProvider.
     */
    public static void callCamera(Activity activity) {
        if (!granted(activity, Manifest.permission.CAMERA)) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_CODE);
            return;
        }
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // If the folder is missing and cannot be created, the camera is not started and the caller
        // gets nothing but this log line.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            LogUtil.e("no external files dir for the photo");
            return;
        }
        // The authority has to match the provider's declared authority; the millisecond timestamp
        // gives each shot its own file name.
        Uri output = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider",
                new File(dir, System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // These flags let the camera app write the photo to the content URI and read it back.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, TAKE_PHOTO);
    }
}
