/*
 * Lets the user build an article from a topic, a title, a cover image and rich content made of
 * text and image items, then passes it to PublishPresenter. Clicks arrive through onViewClicked.
 * The replacingCover flag is set before the picture dialog opens and is read again when a result
 * comes back, so it decides whether a picture becomes the cover or goes into the editor. Gallery
 * picks return through onImagesSelected, while camera shots and the chosen topic return through
 * onActivityResult. The presenter reports success through showData, and reads the editor through
 * getContentItems and getImagePaths from RichContentView.
 */
package com.cyvivo.hotel.module.talrolin;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.TopicBean;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.util.PermissionUtils;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.util.ToastUtils;
import com.cyvivo.hotel.widget.CustomDialog;
import com.cyvivo.hotel.widget.xrichtext.RichTextEditor;
import com.cyvivo.library.base.module.BaseActivity;

import app.account.PublishPresenter;
import app.talrolin.RichContentView;
import com.cyvivo.hotel.util.ImageLoader;
import log.Logger;

import photopicker.PhotoPicker;
import photopicker.PhotoPicker.PhotoPickListener;
import media.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.XMLReader;

/**
 * 文章发布
 */
public class PublishArticleActivity extends BaseActivity implements RichContentView, RichTextEditor.EditorCallback, PhotoPickListener {

    @BindView(R.id.img_image)
    ImageView              imgImage;
    @BindView(R.id.tv_choose_topic)
    TextView               tvChooseTopic;
    @BindView(R.id.edt_title)
    EditText               edtTitle;
    @BindView(R.id.rte_editor)
    RichTextEditor         rteEditor;
    @BindView(R.id.cbx_use_rules)
    CheckBox               cbxUseRules;
    @BindView(R.id.tv_anonymous)
    TextView               tvAnonymous;
    /**
     * Looked up again in initViews by the same id as rteEditor, so both fields refer to one editor
     * view.
     */
    private RichTextEditor richTextEditor;
    /**
     * Passed to takePhoto and matched again in onActivityResult; REQUEST_CODE_TOPIC does the same
     * for TopicsActivity.
     */
    private static final int REQUEST_CODE_CAMERA = 1000;
    private static final int REQUEST_CODE_TOPIC  = 1002;
    private CustomDialog       picDialog;
    private PublishPresenter   articlePresenter;
    /**
     * Local file path of the cover image, from the gallery or the camera; publishing is refused
     * while it is empty.
     */
    private String             imageUrl;
    /**
     * True when the cover image opened the dialog and false when the add-picture button did; it
     * stays set until the next such click, so the later picker or camera result uses the most
     * recent one.
     */
    private boolean            replacingCover;
    /**
     * -1 means no topic has been chosen yet, and publishArticle stops on it; onActivityResult
     * replaces it with the picked topic's id.
     */
    private int                topicId           = -1;


    @Override
    public void showData(Object data) {
        // The presenter's result must be a String; any other type throws ClassCastException here.
        showPublishSuccess(((String) data));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_article;
    }

    @Override
    protected void initViews() {
        richTextEditor = (RichTextEditor) findViewById(R.id.rte_editor);
        articlePresenter = new PublishPresenter(this);
        String hint = cbxUseRules.getText().toString();
        cbxUseRules.setSelected(true);
        // Only the part of the checkbox label from the first "《" to the end becomes a colored,
        // clickable span that opens the rules page in a WebViewActivity.
        CharSequence clickSpan = StringUtils.applyClickSpan(hint, hint.indexOf("《"), hint.length(), ContextCompat.getColor(this, R.color.colorPrimary), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.start(PublishArticleActivity.this, "http://www.publisher.example/protocol_web/specification_notes.html", "发布须知");
            }
        });
        cbxUseRules.setText(clickSpan);
    }

    @OnClick({R.id.tv_publish, R.id.tv_cancel, R.id.tv_choose_topic,
            R.id.img_image, R.id.cbx_use_rules, R.id.img_add_pic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                publishArticle();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.img_image:
                // The picture will replace the cover image.
                replacingCover = true;
                showPicDialog();
                break;
            case R.id.img_add_pic:
                // The picture or pictures will be added to the end of the rich-text editor.
                replacingCover = false;
                showPicDialog();
                break;
            case R.id.tv_choose_topic:
                startActivityForResult2(TopicsActivity.class, REQUEST_CODE_TOPIC);
                break;
            case R.id.cbx_use_rules:
                cbxUseRules.setChecked(!cbxUseRules.isChecked());
                break;

        }
    }

    /**
     * Checks, in order, the topic, the title, the keyword, the content and the cover; the first
     * check that fails shows a toast and returns without publishing.
     */
    private void publishArticle() {

        if (topicId == -1) {
            showToast(getString(R.string.choose_artical_topic));
            return;
        }
        final String title = edtTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.input_artical_title));
            return;
        }
        final String keyword = "132";
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.input_artical_title));
            return;
        }
        // Joins each item's text, or its image path when it has no text, only to test for
        // emptiness; an editor holding one empty text item gives "" and is rejected, while one
        // image item passes.
        final StringBuffer content = new StringBuffer();
        int counter = 0;
        for (; counter < getContentItems().size(); counter++) {
            RichTextEditor.EditorItem item = getContentItems().get(counter);
            if (item.text != null) {
                content.append(item.text);
            } else if (item.imagePath != null) {
                content.append(item.imagePath);
            }
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.input_artical_content));
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            showToast(getString(R.string.choose_artical_imageurl));
            return;
        }

        String incentive = "";
        // The user id, topic, title, keyword, an empty incentive, the cover path and "2" go to the
        // presenter, which calls back through showData.
        articlePresenter.uploadAndPublish(MyApplication.getInstance().getCurrentUserId(), topicId, title, keyword, incentive, imageUrl, "2");

        // Parses a fixed HTML string and sets the result as the topic label's text, using an image
        // getter and a tag handler that only log.
        tvChooseTopic.setText(Html.fromHtml("  <head><style>img{background-size:contain|cover;width:100%;height: auto;}</style></head><!DOCTYPE htmlPUBLIC\"-//W3C//DTD HTML 4.01//EN\" \n" +
                "\"http://www.w3.org/TR/html4/strict.dtd\"> <html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"><meta http-\n" +
                "equiv=\"Content-Style-Type\" content=\"text/css\"><title></title><meta name=\"Generator\" content=\"Cocoa HTML Writer\"><style \n" +
                "type=\"text/css\">p.p1 {margin: 0.0px 0.0px 0.0px 0.0px; font: 13.0px '.SF UI Text'}</style></head><body><p>bnnn</p><img src = \n" +
                "'http://picture.cdn.example/profile_photo/android_1527845387732.jpg'><p></p></body></html>", new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // Logs each img source; returning null leaves that image without a drawable.
                Logger.log(className, "source:" + source);
                return null;
            }
        }, new Html.TagHandler() {
            @Override
            public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
                // Logs each closing tag together with the text built so far.
                if (!opening) {
                    Logger.log(className, output.toString() + "---" + tag);
                }
            }
        }));
    }

    /**
     * Builds the picture-source dialog on first use and reuses it afterwards; all three options
     * share pickOptionListener.
     */
    private void showPicDialog() {
        if (picDialog == null) {
            View contentView = getLayoutInflater().inflate(R.layout.layout_pic_select, null);
            contentView.findViewById(R.id.tv_from_camera).setOnClickListener(pickOptionListener);
            contentView.findViewById(R.id.tv_from_photo).setOnClickListener(pickOptionListener);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(pickOptionListener);
            picDialog = new CustomDialog.CustomDialogBuilder(this).setContentView(contentView).build();
        }
        picDialog.show();
    }

    /**
     * Hides the dialog, then checks storage read and write permissions. When they are missing, it
     * requests them and on grant calls itself again with the same view, so the chosen option
     * carries on. The cancel option matches no case and only hides the dialog.
     */
    private View.OnClickListener pickOptionListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (picDialog.isShowing()) {
                picDialog.hide();
            }
            if (!PermissionUtils.hasPermissions(PublishArticleActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.PermissionListener listener = new PermissionUtils.PermissionListener() {
                    @Override
                    public void onGranted(List<String> granted) {
                        pickOptionListener.onClick(v);
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        ToastUtils.showToast(PublishArticleActivity.this, "已拒绝");
                    }
                };
                PermissionUtils.requestPermissions(PublishArticleActivity.this, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            }
            switch (v.getId()) {
                case R.id.tv_from_camera:
                    try {
                        // On IOException the camera is not opened, and only the stack trace is
                        // printed.
                        PhotoPicker.getInstance().takePhoto(PublishArticleActivity.this, REQUEST_CODE_CAMERA);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tv_from_photo:
                    // A cover takes one photo; content accepts several.
                    if (replacingCover) {
                        PhotoPicker.getInstance().pickSinglePhoto(PublishArticleActivity.this, false, PublishArticleActivity.this);
                    } else {
                        PhotoPicker.getInstance().pickPhotos(PublishArticleActivity.this, false, PublishArticleActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Exactly one image in cover mode replaces the cover. In every other case each image is
     * appended to the editor, so two images chosen in cover mode both go into the content. A null
     * list changes nothing.
     */
    @Override
    public void onImagesSelected(List<LocalMedia> images) {
        if (images != null) {
            if (replacingCover && images.size() == 1) {
                imageUrl = images.get(0).path;
                ImageLoader.loadUrl(this, imageUrl, true, R.mipmap.ic_headphoto_default, imgImage);
            } else {
                for (LocalMedia image : images) {
                    richTextEditor.insertImage(richTextEditor.getLastIndex(), image.path);
                }
                // 在图片后追加一个空的文字输入项
                richTextEditor.insertText(richTextEditor.getLastIndex(), (CharSequence) "");
            }
        }
    }

    /**
     * Clears the picker's listener before release so that the shared PhotoPicker instance no
     * longer calls back into this activity, then dismisses the dialog if it was built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        PhotoPicker.getInstance().setListener((PhotoPickListener) null);
        PhotoPicker.getInstance().release();
        if (picDialog != null) {
            picDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                String cameraFilePath = PhotoPicker.getInstance().getCameraFilePath();
                // The path is used only if a file exists there.
                if (new File(cameraFilePath).exists()) {
                    if (replacingCover) {
                        imageUrl = cameraFilePath;
                        ImageLoader.loadUrl(this, imageUrl, true, R.mipmap.ic_headphoto_default, imgImage);
                    } else {
                        // 在图片后追加一个空的文字输入项
                        richTextEditor.insertImage(richTextEditor.getLastIndex(), cameraFilePath);
                        richTextEditor.insertText(richTextEditor.getLastIndex(), (CharSequence) "");
                    }
                }
                break;
            case REQUEST_CODE_TOPIC:
                // A missing topic in the result keeps the earlier choice and its label.
                TopicBean topicBean = data.getParcelableExtra("TOPIC_EXTRA");
                if (topicBean != null) {
                    topicId = topicBean.getId();
                    // The name is wrapped in hashes, so "Travel" shows as "#Travel#".
                    tvChooseTopic.setText(String.format("#%s#", topicBean.getTopicName()));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeleteSuccess(String url) {
        showToast("删除成功：" + url);
    }

    public void showPublishSuccess(String label) {
        // Shows the publish and success strings joined, then closes the activity.
        showToast(String.format("%s%S", getString(R.string.publish), getString(R.string.success)));
        finish();
    }

    @Override
    public List<RichTextEditor.EditorItem> getContentItems() {
        return richTextEditor.getEditItems();
    }

    /**
     * 获取编辑内容中的图片路径
     */
    @Override
    public List<String> getImagePaths() {
        // Collects the image paths of items with no text, in editor order; text items are skipped.
        List<RichTextEditor.EditorItem> dataList = richTextEditor.getEditItems();
        List<String> urlLists = new ArrayList<String>();
        for (RichTextEditor.EditorItem itemData : dataList) {
            if (itemData.text != null) {

            } else if (itemData.imagePath != null) {
                urlLists.add(itemData.imagePath);
            }
        }
        return urlLists;
    }

}
