/*
 * A process-wide singleton with a single callback slot. request stores the callback, then either
 * answers at once or asks the system only for the missing permissions. handlePermissionResult
 * later reports on that same slot. If request is called again before the result arrives, the new
 * callback replaces the old one, and the earlier caller hears nothing.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页启动时一次申请应用要用的运行时权限（定位、存储、相机）。系统的结果由 Activity 的
 * onRequestPermissionsResult 交给 handlePermissionResult，再回调给最近一次 request 传入的 callback。
 */
public class PermissionManager {

    /**
     * Activities forward results here when onRequestPermissionsResult sees this code;
     * handlePermissionResult does not check the code itself.
     */
    public static final int REQUEST_CODE = 100;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private PermissionCallback callback;

    private PermissionManager() {
    }

    public static PermissionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 已全部授予时直接回调 onGranted，否则只为尚未授予的权限弹出系统申请。
     */
    public void request(Activity activity, PermissionCallback callback) {
        this.callback = callback;
        List<String> needed = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        ActivityCompat.requestPermissions(activity, needed.toArray(new String[needed.size()]), REQUEST_CODE);
    }

    public void handlePermissionResult(String[] permissions, int[] grantResults) {
        if (callback == null) {
            return;
        }
        boolean allGranted = true;
        // The loop is bounded by both arrays, so arrays of unequal length cannot index past either
        // one. Each denied entry triggers its own onDenied, and onGranted follows only when no
        // entry was denied.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                callback.onDenied(permissions[i]);
            }
        }
        if (allGranted) {
            callback.onGranted();
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, and the JVM does that exactly
     * once and thread-safely, so no locking is needed.
     */
    private static class InstanceHolder {
        private static final PermissionManager INSTANCE = new PermissionManager();
    }
}
