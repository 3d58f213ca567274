/*
 * Screen for writing a review of one hotel order. The order comes either as a parcelable extra or,
 * if that is absent, is fetched by id, and readIntentExtras then builds the screen from it: room
 * image, dates, price, quick-pick tag chips that fill the text box, a score hint and a word
 * counter. Photos come from the camera through onActivityResult or from the gallery through the
 * PhotoPicker listener, and are held as paths in the grid adapter. Both pickers are refused once
 * the adapter holds 8 items. submitComment checks the input, builds a CommentSumbit and hands it
 * with the photo paths to CommentSubmitPresenter, and the reply comes back through showData into
 * handleSubmitResult.
 */
package com.cyvivo.hotel.module.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import adapter.PicturePublishAdapter;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.hotel.CommentSumbit;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.mine.Coupon;
import com.cyvivo.hotel.data.bean.order.OrderDetail;
import com.cyvivo.hotel.module.ImagePreviewActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.DensityUtils;
import com.cyvivo.hotel.widget.CustomDialog;
import com.cyvivo.hotel.widget.ScroePickerLayout;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.google.gson.Gson;

import media.LocalMedia;
import app.order.CommentSubmitPresenter;
import com.cyvivo.hotel.util.ImageLoader;
import photopicker.PhotoPicker;
import app.remote.HotelService;
import app.base.view.DataView;
import app.widget.GridDividerDecoration;
import app.widget.OnItemClickListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCommentActivity extends BaseTitleActivity implements DataView, PhotoPicker.PhotoPickListener {
    /**
     * Keys for the two launch extras. readIntentExtras looks for the parcelable detail first and
     * uses the id only when no detail was passed.
     */
    private static final String KEY_ORDER_DETAIL = "key_order_detail";
    private static final String KEY_ORDER_ID = "key_order_id";

    /**
     * Passing the whole order lets the screen draw at once, without a network fetch.
     */
    public static void startWithOrderDetail(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, OrderCommentActivity.class);
        intent.putExtra(KEY_ORDER_DETAIL, orderDetail);
        context.startActivity(intent);
    }

    /**
     * Only the id travels in the intent, so the screen must load the detail before it can draw
     * anything.
     */
    public static void startWithOrderId(Context context, String orderId) {
        Intent intent = new Intent(context, OrderCommentActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @BindView(com.cyvivo.hotel.R.id.iv_hotel_room_bg)
    ImageView ivHotelRoomBg;
    @BindView(com.cyvivo.hotel.R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(com.cyvivo.hotel.R.id.tv_price)
    TextView tvPrice;
    @BindView(com.cyvivo.hotel.R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(com.cyvivo.hotel.R.id.tv_room_check_in_time)
    TextView tvRoomCheckInTime;
    @BindView(com.cyvivo.hotel.R.id.tv_commment_hint)
    TextView tvCommmentHint;
    @BindView(com.cyvivo.hotel.R.id.rtb_commenscore)
    RatingBar rtbCommenscore;
    @BindView(com.cyvivo.hotel.R.id.scrpl_score)
    ScroePickerLayout scroePickerLayout;
    @BindView(com.cyvivo.hotel.R.id.lin_tag)
    LinearLayout linTag;
    @BindView(com.cyvivo.hotel.R.id.edt_order_comment_content)
    EditText edtOrderCommentContent;
    @BindView(com.cyvivo.hotel.R.id.tv_words_num)
    TextView tvWordsNum;
    @BindView(com.cyvivo.hotel.R.id.ll_order_comment_content)
    LinearLayout llOrderCommentContent;
    @BindView(com.cyvivo.hotel.R.id.ll_order_comment_tips)
    LinearLayout llOrderCommentTips;
    @BindView(com.cyvivo.hotel.R.id.tv_pic_num)
    TextView tvPicNum;
    @BindView(com.cyvivo.hotel.R.id.rcy_photos)
    RecyclerView rcyPhotos;
    @BindView(com.cyvivo.hotel.R.id.cbx_hidden)
    CheckBox cbxHidden;
    @BindView(com.cyvivo.hotel.R.id.tv_submit)
    TextView tvSubmit;
    @BindView(com.cyvivo.hotel.R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    /**
     * The 10dp resource in pixels, filled in by the binding class and used as the gap between
     * photo cells.
     */
    @BindDimen(com.cyvivo.hotel.R.dimen.dp_10)
    int divideLength;
    private PicturePublishAdapter photoAdapter;
    private CustomDialog picSelectDialog;
    /**
     * Matched in onActivityResult to recognise a returning camera capture.
     */
    private static final int REQUEST_CODE_CAMERA = 100;
    /**
     * Stays null until it is read from the intent or fetched. submitComment returns early while it
     * is null.
     */
    private OrderDetail orderDetail;

    @Override
    protected int getLayoutId() {
        return com.cyvivo.hotel.R.layout.activity_order_comment;
    }


    @Override
    protected void initData() {
        setTitleWithBack("评价");
        leftIcon.setImageResource(com.cyvivo.hotel.R.mipmap.ic_black_finish);
        titleText.setTextColor(getResources().getColor(com.cyvivo.hotel.R.color.normal_black));
        setTitleBackground(Color.WHITE);
    }

    /**
     * In the fetch path this runs twice. The first call finds no parcelable, starts
     * loadOrderDetail and returns before touching any view. The success callback stores the result
     * and calls it again, and because orderDetail is now set, that second call goes straight to
     * building the UI. Each full pass adds tag rows, listeners and an item decoration, so a second
     * full pass would duplicate them.
     */
    @Override
    protected void readIntentExtras() {
        if (orderDetail == null) {

            orderDetail = getIntent().getParcelableExtra(KEY_ORDER_DETAIL);
            if (orderDetail == null) {
                loadOrderDetail();
                return;
            }
        }
        // The scroll view takes focus before its children and requests focus on every touch, which
        // pulls focus away from the EditText when the user touches elsewhere. Returning false lets
        // the touch go on to scroll as usual.
        nestedScrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);

        nestedScrollView.setFocusable(true);
        nestedScrollView.setFocusableInTouchMode(true);
        nestedScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        // A four-column grid with a gap of divideLength between cells.
        rcyPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        photoAdapter = new PicturePublishAdapter(this, true);
        rcyPhotos.setAdapter(photoAdapter);
        rcyPhotos.addItemDecoration(new GridDividerDecoration(this, 0, divideLength, 4));
        photoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object bean) {
                // The preview opens at the tapped position over the adapter's whole path list.
                ImagePreviewActivity.start(OrderCommentActivity.this, photoAdapter.getItems(), position, true);
            }
        });
        // Only the first room image is shown. With a null or empty list, the ImageView keeps
        // whatever its layout gives it.
        if (orderDetail.roomImages != null && orderDetail.roomImages.size() > 0) {
            ImageLoader.loadUrl(this, orderDetail.roomImages.get(0).getUrl(), com.cyvivo.hotel.R.mipmap.hotel_loading_banner, ivHotelRoomBg);
        }
        tvHotelName.setText(orderDetail.hotelName);
        tvRoomName.setText(orderDetail.roomName);
        // Both fields are used as epoch milliseconds. With nightNum 2, the line reads "yyyy/MM/dd
        // - yyyy/MM/dd  共2晚".
        String arrivalDate = DateUtils2.formatDate(new Date(orderDetail.arrivalDate), "yyyy/MM/dd");
        String departureDate = DateUtils2.formatDate(new Date(orderDetail.departureDate), "yyyy/MM/dd");
        tvRoomCheckInTime.setText(arrivalDate + " - " + departureDate + "  共" + orderDetail.nightNum + "晚");
        // The full price is shown, so 199.9 appears as "¥199.9".
        tvPrice.setText("¥" + orderDetail.price);

        // The tags are laid out two per row. For i from 0 to 3, col is i % 2, so new rows start at
        // i=0 and i=2. The second row gets a 10dp top margin, and the right-hand tag in each row
        // gets a 10dp left margin.
        List<String> tags = Arrays.asList("房间不错", "环境好,风景优美", "酒店设备完备", "非常干净卫生");
        int colCount = 2;
        // Stays null only until i=0. That index always has col 0 and creates the first row, so
        // addView never sees null.
        LinearLayout layout = null;
        int padding = DensityUtils.dip2px(this, 10);
        for (int i = 0; i < tags.size(); i++) {
            int col = i % colCount;
            if (col == 0) {
                LinearLayout.LayoutParams linTagLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layout = new LinearLayout(this);
                if (i > 0) {
                    linTagLayoutParams.topMargin = padding;
                }
                layout.setLayoutParams(linTagLayoutParams);
                llOrderCommentTips.addView(layout);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView tag = new TextView(this);
            tag.setLayoutParams(layoutParams);
            // The margin is set on the same params object already attached to the tag, so it still
            // applies when the row is laid out.
            if (col != 0) {
                layoutParams.leftMargin = padding;
            }
            tag.setText(tags.get(i));
            tag.setTextSize(13);
            tag.setPadding(padding, padding, padding, padding);
            tag.setBackgroundResource(com.cyvivo.hotel.R.drawable.comment_status_bg);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tag replaces the whole text box content; it does not append to it.
                    edtOrderCommentContent.setText(tag.getText().toString());
                }
            });
            tag.setTextColor(ContextCompat.getColor(this, com.cyvivo.hotel.R.color.gray_normal));
            layout.addView(tag);
        }
        // The hint tracks the star count: 5 or more gives the top label, then 4, 3 and 2 each have
        // their own label, and 0 or 1 gives the lowest one.
        scroePickerLayout.setmCallBack(new ScroePickerLayout.OnScoreChangedListener() {
            @Override
            public void onScoreChanged(ScroePickerLayout scoreLayout, int selectCount) {
                if (selectCount > 4) {
                    tvCommmentHint.setText("非常满意");
                } else if (selectCount > 3) {
                    tvCommmentHint.setText("满意");
                } else if (selectCount > 2) {
                    tvCommmentHint.setText("一般");
                } else if (selectCount > 1) {
                    tvCommmentHint.setText("凑合");
                } else {
                    tvCommmentHint.setText("差");
                }
            }
        });
        edtOrderCommentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter only displays the length and limits nothing. For example, 42
                // characters show as "42/300字".
                tvWordsNum.setText(String.format("%1$s/300字", s.length()));
            }
        });
    }

    /**
     * With no id there is nothing to review, so the screen closes. On a failed fetch a toast is
     * shown and orderDetail stays null, so the screen stays empty and submit does nothing.
     */
    private void loadOrderDetail() {
        String orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        // The waiting text is shown through showError and is cleared by hideLoading in both
        // callbacks.
        showError(getResources().getString(com.cyvivo.hotel.R.string.get_order_detail_waiting));
        new HotelService().loadOrderDetail(orderId, new LifecycleResultCallback<OrderDetail>(this) {
            @Override
            public void onSuccess(OrderDetail result) {
                hideLoading();
                // The field must be set before readIntentExtras runs again. Otherwise that call
                // would find no parcelable and start another fetch.
                OrderCommentActivity.this.orderDetail = result;
                readIntentExtras();
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showToast(errorMsg);
            }
        });
    }

    /**
     * The binding class routes both views to this one handler, and the view id chooses the action.
     */
    @OnClick({com.cyvivo.hotel.R.id.tv_pic_num, com.cyvivo.hotel.R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.cyvivo.hotel.R.id.tv_pic_num:
                showPicSelectDialog();
                break;
            case com.cyvivo.hotel.R.id.tv_submit:
                submitComment();
                break;
        }
    }

    /**
     * Needs at least one star and non-empty text. Does nothing until orderDetail is bound, and
     * assumes a user is logged in. The photos sent are whatever paths the adapter holds now.
     */
    private void submitComment() {
        if (orderDetail == null) {
            return;
        }

        if (scroePickerLayout.getSelectCount() == 0) {
            showToast("请选择评分");
            return;
        }
        if (TextUtils.isEmpty(edtOrderCommentContent.getText().toString())) {
            showToast("请输入评论内容");
            return;
        }
        CommentSumbit commentSumbit = new CommentSumbit();
        commentSumbit.setContent(edtOrderCommentContent.getText().toString());
        // The star count is sent as text, so 4 stars becomes "4".
        commentSumbit.setCommentNumber(String.valueOf(scroePickerLayout.getSelectCount()));
        commentSumbit.setHotelId(orderDetail.hotelId);
        commentSumbit.setOrderId(orderDetail.orderId);
        commentSumbit.setRoomId(orderDetail.roomId);
        commentSumbit.setRoomName(orderDetail.roomName);
        // Status is 1 when the hide box is checked and 0 otherwise.
        commentSumbit.setStatus(cbxHidden.isChecked() ? 1 : 0);
        LoginResponse.UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        commentSumbit.setUserId(userInfo.id);
        commentSumbit.setUserName(userInfo.getNickname());
        // A new presenter is made for each submit with this activity as its view, so the reply
        // arrives in showData.
        CommentSubmitPresenter submitPresenter = new CommentSubmitPresenter(this);
        submitPresenter.submitComment(commentSumbit, photoAdapter.getItems());
    }

    /**
     * The dialog is built on first use and reused after that. One listener serves all three
     * buttons, and cancel only reaches the dismiss at the end.
     */
    private void showPicSelectDialog() {
        if (picSelectDialog == null) {
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case com.cyvivo.hotel.R.id.tv_from_camera:
                            try {
                                // The camera is refused only at exactly 8 items. If starting the
                                // camera throws IOException, the user sees a toast.
                                if (photoAdapter.getItemCount() == 8) {
                                    showToast("最多只能选择8张");
                                    break;
                                }
                                PhotoPicker.getInstance().startCamera(OrderCommentActivity.this, REQUEST_CODE_CAMERA);
                            } catch (IOException e) {
                                e.printStackTrace();
                                showToast("相机打开失败");
                            }
                            break;
                        case com.cyvivo.hotel.R.id.tv_from_photo:
                            openGallery();
                            break;
                    }
                    // The break statements leave only the switch, so the dialog is dismissed after
                    // every button, including when the limit is hit or the camera fails.
                    if (picSelectDialog.isShowing()) {
                        picSelectDialog.dismiss();
                    }
                }
            };
            View inflate = getLayoutInflater().inflate(com.cyvivo.hotel.R.layout.layout_pic_select, null);
            inflate.findViewById(com.cyvivo.hotel.R.id.tv_from_camera).setOnClickListener(listener);
            inflate.findViewById(com.cyvivo.hotel.R.id.tv_from_photo).setOnClickListener(listener);
            inflate.findViewById(com.cyvivo.hotel.R.id.tv_cancel).setOnClickListener(listener);
            picSelectDialog = new CustomDialog.CustomDialogBuilder(this)
                    .setContentView(inflate)
                    .build();
        }
        picSelectDialog.show();
    }

    private void openGallery() {
        // The maximum is set on the shared picker instance before each pick, so the gallery allows
        // up to 8 selections.
        if (photoAdapter.getItemCount() < 8) {
            PhotoPicker.getInstance().setMaxCount(8);
            PhotoPicker.getInstance().pickPhotos(this, false, this);
        } else {
            showToast("最多只能选择8张");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This activity is removed as listener on the shared picker before the picker is released.
        PhotoPicker.getInstance().setListener((PhotoPicker.PhotoPickListener) null);
        PhotoPicker.getInstance().release();
    }

    @Override
    public void onPhotosSelected(List<LocalMedia> result) {
        // A selection replaces the whole adapter list with the returned paths, including any
        // earlier camera shots. A null or empty result leaves the list as it is.
        if (result != null && result.size() > 0) {
            List<String> photoPathList = new ArrayList<>(result.size());
            for (LocalMedia localMedia : result) {
                photoPathList.add(localMedia.path);
            }
            photoAdapter.replaceAll(photoPathList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Whether a file exists at the picker's camera path
        // decides whether a shot is added, so a capture that left no file adds nothing.
        if (requestCode == REQUEST_CODE_CAMERA) {
            String cameraImagePath = PhotoPicker.getInstance().getCameraPath();
            File file = new File(cameraImagePath);
            if (file.exists()) {
                photoAdapter.add(cameraImagePath);
            }
        }

    }

    @Override
    public void showData(Object result) {
        // The presenter is expected to deliver the raw JSON reply as a String; any other type
        // fails this cast.
        handleSubmitResult((String) result);
    }

    /**
     * An empty reply is ignored. If "object" holds a JSON object, it is parsed into a Coupon.
     * Otherwise "msg" is shown as a toast and the coupon stays null. In both cases a success toast
     * is shown, the result screen opens and this screen closes. A parse error only prints its
     * stack trace, and the screen stays open.
     */
    public void handleSubmitResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                // Every bare null value becomes "" before parsing; quoted text is left as it is.
                JSONObject jsonObject = new JSONObject(result.replaceAll("([:\\[,]\\s*)null(?=\\s*[,}\\]])", "$1\"\"").toString());
                // After the rewrite, {"object":null,"msg":"ok"} becomes {"object":"","msg":"ok"}.
                // optJSONObject then returns null for the string value, so the msg branch runs.
                JSONObject jsonObject1 = jsonObject.optJSONObject("object");
                Coupon coupon = null;
                if (jsonObject1 == null) {
                    showToast(jsonObject.optString("msg"));
                } else {
                    // Gson parses the object's string form again into the Coupon bean.
                    coupon = new Gson().fromJson(jsonObject.optString("object"), Coupon.class);
                }
                showToast("评论成功");
                OrderCommentResultActivity.startWithDetailAndCoupon(this, orderDetail, coupon);
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
