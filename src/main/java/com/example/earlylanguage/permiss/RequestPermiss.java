package com.example.earlylanguage.permiss;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Runtime permissions: each check returns true when the permission is held and otherwise asks
 * the user for it (the answer applies to the next try).
 */
public class RequestPermiss {
    private static final int REQUEST_STORAGE = 1;
    private static final int REQUEST_RECORD_AUDIO = 2;
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Storage. From Android 11 on the app keeps its files in its own directory, which needs no
     * permission (and the storage permissions can no longer be granted), so it counts as held.
     */
    public static boolean verifyStorgePermissions(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        return verify(activity, PERMISSIONS_STORAGE, REQUEST_STORAGE);
    }

    /** The microphone. */
    public static boolean verifyLuyinPermissions(Activity activity) {
        return verify(activity, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
    }

    private static boolean verify(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(permissions, requestCode);
                return false;
            }
        }
        return true;
    }
}
