/*
 * Checks whether the app currently holds camera, storage, phone-state or call-phone permission,
 * and can ask the system for any that is missing. Each method returns true only when everything it
 * checks is granted. Otherwise it returns false at once and, if asked to, fires a runtime request.
 * The answer to that request reaches the activity's onRequestPermissionsResult under the given
 * requestCode.
 */
package com.cyvivo.hotel.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {

    public static boolean checkCameraPermission(Activity activity, int requestCode, boolean requestPermissions) {

        String permission = Manifest.permission.CAMERA;
        // A false return does not mean refusal: with requestPermissions true, the request has only
        // been started, and the caller must wait for the result callback.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (requestPermissions) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkStoragePermission(Activity activity, int requestCode, boolean requestPermission) {

        // Only the write permission is checked here; checkStorageReadWritePermission covers read
        // as well.
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (requestPermission) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkPhoneStatePermission(Activity activity, int requestCode, boolean requestPermissions) {

        String permission = Manifest.permission.READ_PHONE_STATE;
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (requestPermissions) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkStorageReadWritePermission(Activity activity, int requestCode, boolean requestPermissions) {

        String storageWritePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String storageReadPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // hasStorageReadPermission holds the write result and hasStorageWritePermission holds the
        // read result. If either is missing, the method returns false and requests both together
        // under one requestCode.
        int hasStorageReadPermission = ContextCompat.checkSelfPermission(activity, storageWritePermission);
        int hasStorageWritePermission = ContextCompat.checkSelfPermission(activity, storageReadPermission);
        if (hasStorageReadPermission != PackageManager.PERMISSION_GRANTED ||
                hasStorageWritePermission != PackageManager.PERMISSION_GRANTED) {
            if (requestPermissions) {
                ActivityCompat.requestPermissions(activity, new String[]{
                        storageWritePermission, storageReadPermission}, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }

    //是否有拨打电话权限
    public static boolean checkCallPhonePermission(Activity activity, int requestCode, boolean requestPermission) {

        String permission = Manifest.permission.CALL_PHONE;
        // Granted state is read on every call, so a permission revoked in settings shows up as
        // false on the next check.
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            if (requestPermission) {
                ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
            }
            return false;
        } else {
            return true;
        }
    }
}
