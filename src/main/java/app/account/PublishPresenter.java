package app.account;

import android.text.TextUtils;

import com.cyvivo.hotel.data.bean.mine.Artical;
import com.cyvivo.hotel.widget.xrichtext.RichTextEditor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.account.HotelBookingApi;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.photo.PhotoUploader;
import app.photo.Uploader;
import app.talrolin.RichContentView;

/**
 * The signed-in user's own articles (published and drafts), one page at a time, and publishing
 * an article.
 */
public class PublishPresenter extends BasePresenter {
    private HotelBookingApi api;
    private PhotoUploader uploader;

    public PublishPresenter(DataView view) {
        super(view);
        api = new HotelBookingApi();
        uploader = PhotoUploader.getInstance();
    }

    /**
     * 我的文章: the page goes to the view through showData; a failure shows its message.
     */
    public void loadArticles(String userId, int page, int pageSize) {
        api.loadMyArticles(userId, page, pageSize, new LifecycleResultCallback<List<Artical>>(view) {
            @Override
            public void onSuccess(List<Artical> data) {
                view.showData(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    /**
     * 发布文章. Pictures on this device (the cover, and the editor's pictures when the view is a
     * RichContentView) are uploaded one at a time first; the article then goes out with the
     * addresses the picture store gave them, and a RichContentView's items, in order, become its
     * html content. The new article's id goes to the view through showData; a failed upload stops
     * the publish and shows its message.
     */
    public void uploadAndPublish(final String userId, final int topicId, final String title, final String description,
                                 final String content, final String imageUrl, final String isAnonymous) {
        showMessage("");
        List<String> localPaths = new ArrayList<>();
        if (isLocalFile(imageUrl)) {
            localPaths.add(imageUrl);
        }
        if (view instanceof RichContentView) {
            for (String path : ((RichContentView<?>) view).getImagePaths()) {
                if (isLocalFile(path) && !localPaths.contains(path)) {
                    localPaths.add(path);
                }
            }
        }
        uploadNext(localPaths, new HashMap<String, String>(), userId, topicId, title, description, content,
                imageUrl, isAnonymous);
    }

    private void uploadNext(final List<String> localPaths, final Map<String, String> uploaded,
                            final String userId, final int topicId, final String title, final String description,
                            final String content, final String imageUrl, final String isAnonymous) {
        if (uploaded.size() < localPaths.size()) {
            final String path = localPaths.get(uploaded.size());
            uploader.uploadProfilePhoto(path, new Uploader.UploadCallback<String>() {
                @Override
                public void onResult(boolean success, String msg, String url) {
                    if (success) {
                        uploaded.put(path, url);
                        uploadNext(localPaths, uploaded, userId, topicId, title, description, content,
                                imageUrl, isAnonymous);
                    } else {
                        //上传失败
                        hideLoadingAndShowError(msg);
                    }
                }
            });
            return;
        }
        String coverUrl = uploaded.containsKey(imageUrl) ? uploaded.get(imageUrl) : imageUrl;
        String articleContent = content;
        if (view instanceof RichContentView) {
            articleContent = toHtml(((RichContentView<?>) view).getContentItems(), uploaded);
        }
        api.publishArticle(userId, topicId, title, description, articleContent, coverUrl, isAnonymous,
                new LifecycleResultCallback<Artical>(view) {
                    @Override
                    public void onSuccess(Artical data) {
                        hideLoading();
                        view.showData(data == null ? "" : String.valueOf(data.getId()));
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        hideLoadingAndShowError(errorMsg);
                    }
                });
    }

    /**
     * Text items become paragraphs (empty ones are left out), pictures become img tags with their
     * uploaded address.
     */
    private static String toHtml(List<RichTextEditor.EditorItem> items, Map<String, String> uploaded) {
        StringBuilder html = new StringBuilder();
        for (RichTextEditor.EditorItem item : items) {
            if (item.text != null) {
                if (!TextUtils.isEmpty(item.text)) {
                    html.append("<p>").append(TextUtils.htmlEncode(item.text)).append("</p>");
                }
            } else if (item.imagePath != null) {
                String url = uploaded.containsKey(item.imagePath) ? uploaded.get(item.imagePath) : item.imagePath;
                html.append("<img src=\"").append(url).append("\"/>");
            }
        }
        return html.toString();
    }

    private static boolean isLocalFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
