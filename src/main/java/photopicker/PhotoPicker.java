package photopicker;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import media.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared photo picker. Pictures come from the system gallery (ACTION_GET_CONTENT for images, several
 * at once when the max count allows); each picked picture is copied into the app's cache so callers
 * get a plain file path, and the list goes to the PhotoPickListener. The camera is the system
 * camera app writing into a file of this app, whose path getCameraPath() gives back once the
 * caller's onActivityResult sees its request code.
 */
public class PhotoPicker {

    /**
     * Callers name the result callback onImagesSelected, onPhotosSelected, onImagesPicked or
     * showData. The picker calls onImagesSelected; each name hands on to the next, so whichever one
     * a caller overrides receives the picked pictures.
     */
    public interface PhotoPickListener {
        default void onImagesSelected(List<LocalMedia> images) {
            onPhotosSelected(images);
        }

        default void onPhotosSelected(List<LocalMedia> images) {
            onImagesPicked(images);
        }

        default void onImagesPicked(List<LocalMedia> images) {
            showData(images);
        }

        default void showData(List<LocalMedia> images) {
        }

        /**
         * A decoded preview of a picked picture and its width/height ratio; PersonalInfoActivity
         * overrides it and ignores it.
         */
        default void onBitmapReady(android.graphics.Bitmap bitmap, float ratio) {
        }
    }

    /**
     * The same callback under the name PersonalInfoActivity implements.
     */
    public interface ImagePickerResultListener extends PhotoPickListener {
    }

    static final int REQUEST_PICK = 0x7A01;
    private static final String FRAGMENT_TAG = "photopicker.PickFragment";
    private static final String FILE_PROVIDER_AUTHORITY = "com.cyvivo.hotel.fileProvider";

    private static PhotoPicker instance;

    private int maxCount = 9;
    private PhotoPickListener listener;
    private final List<String> selected = new ArrayList<>();
    private String cameraPath;
    /** File the camera offered in the gallery chooser writes to, if that was asked for. */
    private String chooserCameraPath;

    public static synchronized PhotoPicker getInstance() {
        if (instance == null) {
            instance = new PhotoPicker();
        }
        return instance;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setListener(PhotoPickListener listener) {
        this.listener = listener;
    }

    public void setPhotoPickListener(PhotoPickListener listener) {
        setListener(listener);
    }

    /**
     * Opens the gallery for up to the max count of pictures. With showCamera the chooser offers
     * the camera app as well.
     */
    public void pickPhotos(Activity activity, boolean showCamera, PhotoPickListener listener) {
        this.listener = listener;
        startPick(activity, showCamera, maxCount);
    }

    public void openGallery(Activity activity, boolean showCamera, PhotoPickListener listener) {
        pickPhotos(activity, showCamera, listener);
    }

    /**
     * Opens the gallery for exactly one picture.
     */
    public void pickSinglePhoto(Activity activity, boolean showCamera, PhotoPickListener listener) {
        this.listener = listener;
        startPick(activity, showCamera, 1);
    }

    public void pickPhoto(Activity activity, boolean showCamera, PhotoPickListener listener) {
        pickSinglePhoto(activity, showCamera, listener);
    }

    /**
     * Starts the camera app for one picture written to a new file; the caller's onActivityResult
     * gets requestCode and reads the file at getCameraPath().
     */
    public void takePhoto(Activity activity, int requestCode) throws IOException {
        Intent intent = cameraIntent(activity);
        activity.startActivityForResult(intent, requestCode);
    }

    public void openCamera(Activity activity, int requestCode) throws IOException {
        takePhoto(activity, requestCode);
    }

    public void startCamera(Activity activity, int requestCode) throws IOException {
        takePhoto(activity, requestCode);
    }

    public String getCameraPath() {
        return cameraPath;
    }

    public String getCameraImagePath() {
        return getCameraPath();
    }

    public String getCameraFilePath() {
        return getCameraPath();
    }

    public String getPhotoPath() {
        return getCameraPath();
    }

    /**
     * Drops a picture from the current selection.
     */
    public void remove(String path) {
        selected.remove(path);
    }

    /**
     * Forgets the listener and the selection; the instance stays usable.
     */
    public void release() {
        listener = null;
        selected.clear();
    }

    private Intent cameraIntent(Context context) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        if (!file.createNewFile()) {
            throw new IOException("cannot create " + file);
        }
        cameraPath = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private void startPick(Activity activity, boolean showCamera, int count) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (count > 1) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent intent = pick;
        chooserCameraPath = null;
        if (showCamera) {
            intent = Intent.createChooser(pick, null);
            String ownCameraPath = cameraPath;
            try {
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{cameraIntent(activity)});
                chooserCameraPath = cameraPath;
            } catch (IOException e) {
                e.printStackTrace();
            }
            cameraPath = ownCameraPath;
        }

        // A fragment without a view receives the gallery's result, so callers need not pass it on.
        FragmentManager fm = activity.getFragmentManager();
        PickFragment fragment = (PickFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        fragment.maxCount = count;
        fragment.startActivityForResult(intent, REQUEST_PICK);
    }

    void onPicked(Context context, Intent data, int count) {
        List<LocalMedia> result = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && chooserCameraPath != null && new File(chooserCameraPath).length() > 0) {
            // Taken with the camera offered in the chooser.
            result.add(new LocalMedia(chooserCameraPath));
        }
        for (Uri uri : uris) {
            if (result.size() >= count) {
                break;
            }
            String path = copyToCache(context, uri, result.size());
            if (path != null) {
                result.add(new LocalMedia(path));
            }
        }
        selected.clear();
        for (LocalMedia media : result) {
            selected.add(media.path);
        }
        if (listener != null) {
            listener.onImagesSelected(result);
        }
    }

    private static String copyToCache(Context context, Uri uri, int index) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Receives the gallery's result for the activity it is attached to.
     */
    public static class PickFragment extends Fragment {
        int maxCount = 1;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK) {
                getInstance().onPicked(getActivity(), data, maxCount);
            }
        }
    }
}
