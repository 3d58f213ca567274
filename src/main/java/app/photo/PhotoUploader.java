package app.photo;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import app.api.callback.ResultCallback;
import app.cache.ServiceHolder;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Shared Uploader for profile and post pictures.
 *
 * The file goes as a multipart part "file" to the picture store (PictureApi, on the app's own
 * server); the address the store answers is what callers send on in their profile or post
 * requests. A missing file fails at once, without a request.
 */
public class PhotoUploader extends ServiceHolder implements Uploader {

    private static PhotoUploader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final PictureApi api;

    public static synchronized PhotoUploader getInstance() {
        if (instance == null) {
            instance = new PhotoUploader();
        }
        return instance;
    }

    private PhotoUploader() {
        api = requestManager.create(PictureApi.class);
    }

    @Override
    public void uploadProfilePhoto(String path, final UploadCallback<String> callback) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.exists()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(false, "图片不存在", null);
                }
            });
            return;
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        requestManager.enqueue(api.uploadPicture(part), new ResultCallback<String>() {
            @Override
            public void onResult(int code, String msg, String data) {
                callback.onResult(code == 100, msg, data);
            }

            @Override
            public void onFailure(String msg) {
                callback.onResult(false, msg, null);
            }
        });
    }
}
