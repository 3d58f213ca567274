/*
 * Answers whether external storage is mounted, by comparing the platform's current storage state
 * with MEDIA_MOUNTED.
 */
package storage;

import android.os.Environment;

/**
 * 外部存储状态。
 */
public class ExternalStorageUtils {

    /**
     * 外部存储已挂载且可写时返回 true。
     */
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
