/*
 * Lets the user write a text post and attach up to 9 images, shown in a 4-column grid that ends
 * with an add tile. Gallery picks replace the adapter's list, while camera shots are appended.
 * Publishing needs non-empty text and hands the text and image paths to TrendPresenter. The
 * presenter answers through showData, which sets RESULT_OK and finishes.
 */
package com.cyvivo.hotel.module.talrolin;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.HeaderAndFooterRecyclerViewAdapter;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.module.ImagePreviewActivity;
import com.cyvivo.hotel.widget.CustomDialog;
import com.cyvivo.hotel.widget.SquareImageView;
import com.cyvivo.library.base.module.BaseActivity;

import app.base.view.DataView;
import adapter.PicturePublishAdapter;
import app.widget.GridDividerDecoration;
import app.widget.OnItemClickListener;
import app.api.TrendPresenter;
import screen.ScreenUtils;

import photopicker.PhotoPicker;
import photopicker.PhotoPicker.PhotoPickListener;
import media.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态
 */

public class PublishDynamicActivity extends BaseActivity implements DataView, PhotoPickListener {

    @BindView(R.id.et_dynamic_content)
    EditText mEtDynamic;//动态内容
    @BindView(R.id.tv_words_num)
    TextView      mTvWordNum;  //字数限制
    @BindView(R.id.rv_pic)
    RecyclerView  mRvPic; //上传图片
    @BindDimen(R.dimen.dp_10)
    int           divideLength;
    @BindString(R.string.word_num_format)
    String        wordNumFormat;
    /**
     * Passed to takePhoto and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 100;
    public static final int REQUEST_CODE_PICK    = 1001;
    private CustomDialog              picDialog;
    private PicturePublishAdapter     picAdapter;
    /**
     * Created on the first publish attempt.
     */
    private TrendPresenter dynamicPresenter;

    @Override
    public void showData(Object data) {
        showPublishSuccess(((String) data));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic;
    }

    @Override
    protected void initViews() {
        // The counter starts at 0 and is rewritten after every edit with the full text length;
        // typing "hello" fills the format with 5.
        mTvWordNum.setText(String.format(wordNumFormat, 0));
        mEtDynamic.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvWordNum.setText(String.format(wordNumFormat, s.length()));
            }
        });
        // One manager with 4 columns is shared by the adapter and the RecyclerView; 4 also matches
        // the decoration's span count and the divisor in createAddPicView.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        picAdapter = new PicturePublishAdapter(this, true);
        picAdapter.setLayoutManager(layoutManager);
        // Wraps the picture adapter so that the add tile can sit as a footer after the images.
        HeaderAndFooterRecyclerViewAdapter headerAdapter = new HeaderAndFooterRecyclerViewAdapter(picAdapter);
        headerAdapter.setHeadersAndFootersEnabled(false);
        View footView = createAddPicView();
        headerAdapter.addFooterView(footView);
        mRvPic.setLayoutManager(layoutManager);
        mRvPic.setAdapter(headerAdapter);
        mRvPic.addItemDecoration(new GridDividerDecoration(this, 0, divideLength, 4));
        //通过clickable，保证点击事件能正常传递
        footView.setClickable(true);
        footView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicSelectDialog();
            }
        });
        picAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // Opens a preview of all current images, starting at the tapped one.
                ImagePreviewActivity.start(PublishDynamicActivity.this, picAdapter.getItems(), position, true);
            }
        });
    }

    private void showPicSelectDialog() {

        // The dialog and its listener are built once and reused.
        if (picDialog == null) {
            View.OnClickListener pickOptionListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_from_camera:
                            try {
                                // With 9 images already present, a new photo is refused; the break
                                // leaves the switch, and the dialog still closes below.
                                if (picAdapter.getItemCount() == 9) {
                                    showToast(getString(R.string.max_select_9));
                                    break;
                                }
                                PhotoPicker.getInstance().takePhoto(PublishDynamicActivity.this, REQUEST_CODE_CAMERA);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            break;
                        case R.id.tv_from_photo:
                            pickPhotos();
                            break;
                    }
                    // Runs after every option, including cancel.
                    if (picDialog.isShowing()) {
                        picDialog.dismiss();
                    }
                }
            };
            View contentView = getLayoutInflater().inflate(R.layout.layout_pic_select, null);
            contentView.findViewById(R.id.tv_from_camera).setOnClickListener(pickOptionListener);
            contentView.findViewById(R.id.tv_from_photo).setOnClickListener(pickOptionListener);
            contentView.findViewById(R.id.tv_cancel).setOnClickListener(pickOptionListener);
            picDialog = new CustomDialog.CustomDialogBuilder(this).setContentView(contentView).build();
        }

        picDialog.show();
    }

    /**
     * Allows picking only while fewer than 9 images are held; the picker's limit is set to 9, and
     * its result is passed to replaceAll in onImagesSelected.
     */
    private void pickPhotos() {
        int max = picAdapter.getItemCount();
        if (max < 9) {
            PhotoPicker.getInstance().setMaxCount(9);
            PhotoPicker.getInstance().pickPhotos(this, false, PublishDynamicActivity.this);
        } else {
            showToast(getString(R.string.max_select_9));
        }
    }

    /**
     * Tile width is (screen width − grid margins and padding − 3 gaps) / 4; a 1080 px screen with
     * 60 px of margins and padding and 30 px gaps gives (1080 − 60 − 90) / 4 = 232. The grid's
     * layout params must be RelativeLayout params, or the cast throws.
     */
    private View createAddPicView() {
        ImageView footView = new SquareImageView(this);
        int screenWidth = ScreenUtils.getScreenWidth(this);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRvPic.getLayoutParams();
        int width = (screenWidth - (lp.leftMargin + lp.rightMargin + mRvPic.getPaddingLeft() + mRvPic.getPaddingRight()) - divideLength * 3) / 4;
        footView.setMinimumWidth(width);
        footView.setMaxHeight(width);
        footView.setBackgroundResource(R.mipmap.ic_upload_pic);
        return footView;
    }

    @OnClick({R.id.tv_publish, R.id.tv_cancel})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_publish:
                publishDynamic();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 发布动态
     */
    private void publishDynamic() {
        // Text is required; when it is empty, focus returns to the field. Images are optional.
        String content = mEtDynamic.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("动态内容不能为空，随便说点什么吧");
            mEtDynamic.requestFocus();
            return;
        }

        if(dynamicPresenter==null){
            dynamicPresenter=new TrendPresenter(this);
        }
        // Sends the adapter's current image paths.
        dynamicPresenter.uploadImages( MyApplication.getInstance().getCurrentUserId(), content, picAdapter.getItems());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the listener before release so that the shared picker no longer calls back into
        // this activity.
        PhotoPicker.getInstance().setListener((PhotoPickListener) null);
        PhotoPicker.getInstance().release();
    }

    @Override
    public void onImagesSelected(List<LocalMedia> images) {
        if (images != null && images.size() > 0) {
            List<String> urlList = new ArrayList<>(images.size());
            for (LocalMedia image : images) {
                urlList.add(image.path);
            }
            picAdapter.replaceAll(urlList);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked here; a camera result is used only if a file exists at the
        // picker's camera path.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                String cameraFilePath = PhotoPicker.getInstance().getCameraFilePath();
                if (new File(cameraFilePath).exists()) {
                    picAdapter.add(cameraFilePath);
                }
                break;
        }
    }

    public void showPublishSuccess(String label) {
        showToast(String.format("%s%s", getString(R.string.publish), getString(R.string.success)));
        // RESULT_OK tells the caller that a post was published.
        setResult(RESULT_OK);
        finish();
    }

}
