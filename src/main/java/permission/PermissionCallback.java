package permission;

/**
 * PermissionManager 申请权限的结果。全部授予时回调 onGranted；每个被拒绝的权限回调一次 onDenied。
 */
public interface PermissionCallback {

    void onGranted();

    void onDenied(String deniedPermission);
}
