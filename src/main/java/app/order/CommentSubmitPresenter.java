/*
 * Submits a hotel comment and can first upload local image paths one at a time through
 * PhotoUploader. It collects the returned URLs, attaches them to the CommentSumbit as image beans
 * and posts through HotelRepository. The fields uploadIndex and uploadedUrls carry progress across
 * the asynchronous upload callbacks. Both are reset after a post or a failed upload, so the next
 * submission starts at the first image.
 */
package app.order;

import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.photo.PhotoUploader;
import app.photo.Uploader;

import com.cyvivo.hotel.data.bean.hotel.CommentSumbit;

import java.util.ArrayList;
import java.util.List;

import net.garrinia.HotelRepository;

public class CommentSubmitPresenter extends BasePresenter {

    private HotelRepository commentModel;
    /**
     * -1 means no upload is in progress. Any other value is the index in paths of the image being
     * uploaded.
     */
    private int uploadIndex = -1;
    /**
     * Holds the URLs in upload order. Each entry is added only after a successful upload.
     */
    private List<String> uploadedUrls = new ArrayList<>();
    private PhotoUploader imageUploader;

    public CommentSubmitPresenter(DataView view) {
        super(view);
        imageUploader = PhotoUploader.getInstance();
        commentModel = new HotelRepository();
    }

    public void submitComment(CommentSumbit sumbit, List<String> paths) {
        // Starts the progress message before any work. It is hidden in postComment's callbacks or
        // when an upload fails.
        showMessage("");
        if (paths != null && paths.size() > 0) {
            uploadNextImage(paths, sumbit);
        } else {
            postComment(sumbit);
        }
    }

    // Uploads the images one after another, then posts the comment with the uploaded urls
    private void uploadNextImage(final List<String> paths, final CommentSumbit sumbit) {
        // Moves to the next image. With two paths the sequence is -1 to 0 (upload), then 0 to 1
        // (upload), then 1 is not below 1, so the index becomes -1 and the comment is posted.
        if (uploadIndex == -1) {
            uploadIndex = 0;
        } else if (uploadIndex < paths.size() - 1) {
            uploadIndex += 1;
        } else {
            uploadIndex = -1;
        }
        if (uploadIndex != -1) {
            String url = paths.get(uploadIndex);
            imageUploader.uploadProfilePhoto(url, new Uploader.UploadCallback<String>() {
                @Override
                public void onResult(boolean success, String msg, String data) {
                    if (success) {
                        uploadedUrls.add(data);
                        uploadNextImage(paths, sumbit);
                    } else {
                        // A failed upload stops the chain and the comment is never posted.
                        // Clearing the state means a retry uploads every image again.
                        hideLoadingAndShowError(msg);
                        uploadIndex = -1;
                        uploadedUrls.clear();
                    }
                }
            });
        } else {
            // Copies the collected URLs into beans before the list is cleared below, so clearing
            // does not affect the submitted comment.
            List<CommentSumbit.HotelCommentImagesBean> beanList = new ArrayList<>();
            for(String data : uploadedUrls){
                CommentSumbit.HotelCommentImagesBean bean = new CommentSumbit.HotelCommentImagesBean(data);
                beanList.add(bean);
            }
            sumbit.setHotelCommentImages(beanList);
            postComment(sumbit);
            uploadedUrls.clear();
            uploadIndex = -1;
        }
    }

    /**
     * Public so it can also be called directly when there are no images. On success the server's
     * String goes to view.showData.
     */
    public void postComment(CommentSumbit sumbit) {
        commentModel.submitComment(sumbit, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String data) {
                view.showData(data);
                hideLoading();
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }
}
