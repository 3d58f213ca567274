package app.photo;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Shared Uploader for profile and post pictures.
 *
 * The app's service interfaces hold no upload request (no multipart or file endpoint anywhere in
 * api/, app/api/ or app/remote), so there is nowhere to send the file: every upload answers
 * failure, and callers stop as they do on any failed upload.
 */
public class PhotoUploader implements Uploader {

    private static PhotoUploader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized PhotoUploader getInstance() {
        if (instance == null) {
            instance = new PhotoUploader();
        }
        return instance;
    }

    private PhotoUploader() {
    }

    @Override
    public void uploadProfilePhoto(String path, final UploadCallback<String> callback) {
        final String message = (path == null || !new File(path).exists())
                ? "图片不存在" : "图片上传服务不可用";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(false, message, null);
            }
        });
    }
}
