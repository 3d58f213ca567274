/*
 * Shows a review the guest already submitted for an order: a header with the room image, hotel,
 * room, stay dates and price, then the review text, submit time, star rating with a text label and
 * a photo grid. The order comes either as a parcelable extra or, when that is absent, from
 * HotelService by order id, after which readIntentExtras runs again with the field now set.
 * HotelDataPresenter is created with this activity, which implements DataView<HotelComment>, and
 * loads the comment by order id. showData then fills the review part of the screen.
 */
package com.cyvivo.hotel.module.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import adapter.PicturePublishAdapter;

import app.base.view.DataView;
import app.api.callback.LifecycleResultCallback;
import com.cyvivo.hotel.util.ImageLoader;
import app.remote.HotelService;
import app.widget.GridDividerDecoration;
import app.widget.OnItemClickListener;

import butterknife.BindDimen;
import butterknife.BindView;

import hotel.presenter.HotelDataPresenter;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelComment;
import com.cyvivo.hotel.data.bean.order.OrderDetail;
import com.cyvivo.hotel.module.ImagePreviewActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.library.base.module.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderCommentDetailActivity extends BaseTitleActivity implements DataView<HotelComment> {

    /**
     * Extra keys: startWithDetail fills orderDetailKey and startWithOrderId fills orderIdKey, and
     * readIntentExtras tries the detail key first.
     */
    private static final String orderDetailKey = "key_order_detail";
    private static final String orderIdKey = "key_order_id";


    @BindView(R.id.iv_hotel_room_bg)
    ImageView ivHotelRoomBg;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(R.id.tv_room_check_in_time)
    TextView tvRoomCheckInTime;
    @BindView(R.id.tv_commment_hint)
    TextView tvCommmentHint;
    @BindView(R.id.rtb_commenscore)
    RatingBar rtbCommenscore;
    @BindView(R.id.rcy_photos)
    RecyclerView rcyPhotos;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_submit_time)
    TextView tvSubmitTime;
    /**
     * Pixel size of dp_10, set by the view binding and used as the photo grid spacing.
     */
    @BindDimen(R.dimen.dp_10)
    int divideLength;

    /**
     * Set either from the intent or by fetchOrderById; readIntentExtras checks it for null so a
     * second call after a fetch skips the intent lookup.
     */
    private OrderDetail orderDetail;
    private PicturePublishAdapter photosAdapter;
    private HotelDataPresenter presenter;

    /**
     * Passes the whole order, so the screen needs no network fetch to build its header.
     */
    public static void startWithDetail(Context context, OrderDetail orderDetail) {
        Intent intent = new Intent(context, OrderCommentDetailActivity.class);
        intent.putExtra(orderDetailKey, orderDetail);
        context.startActivity(intent);
    }

    /**
     * Passes only an id; the activity loads the order itself and finishes at once if the id is
     * empty.
     */
    public static void startWithOrderId(Context context, String id) {
        Intent intent = new Intent(context, OrderCommentDetailActivity.class);
        intent.putExtra(orderIdKey, id);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment_detail;
    }

    @Override
    protected void initData() {
        setTitleWithBack("我的评价");
        leftIcon.setImageResource(R.mipmap.ic_black_finish);
        titleText.setTextColor(getResources().getColor(R.color.normal_black));
        setTitleBackground(Color.WHITE);
    }

    /**
     * Runs twice when only an id was passed: the first call finds no parcel, starts the fetch and
     * returns before any view setup, and the fetch's onSuccess stores the order and calls this
     * again, so the code below only ever runs with a non-null orderDetail.
     */
    @Override
    protected void readIntentExtras() {
        if (orderDetail == null) {
            orderDetail = getIntent().getParcelableExtra(orderDetailKey);
            if (orderDetail == null) {
                fetchOrderById();
                return;
            }
        }
        presenter = new HotelDataPresenter(this);
        presenter.loadCommentDetail(orderDetail.orderId);
        // Four columns; the divider decoration is given the same column count, so the two must
        // change together.
        rcyPhotos.setLayoutManager(new GridLayoutManager(this, 4));
        photosAdapter = new PicturePublishAdapter(this);
        rcyPhotos.setAdapter(photosAdapter);
        rcyPhotos.addItemDecoration(new GridDividerDecoration(this, 0, divideLength, 4));
        // A tap opens the preview with the full list of photo URLs and the tapped index.
        photosAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position, Object data) {
                ImagePreviewActivity.start(OrderCommentDetailActivity.this, photosAdapter.getItems(), position, false);
            }
        });
        // Uses the first room image; a null list still calls the loader with the banner
        // placeholder, while an empty but non-null list loads nothing.
        if (orderDetail.roomImages != null) {
            if (orderDetail.roomImages.size() > 0) {
                ImageLoader.loadUrl(OrderCommentDetailActivity.this, orderDetail.roomImages.get(0).getUrl(), R.mipmap.hotel_loading_banner, ivHotelRoomBg);
            }
        } else {
            ImageLoader.loadUrl(OrderCommentDetailActivity.this, "", R.mipmap.hotel_loading_banner, ivHotelRoomBg);
        }
        tvHotelName.setText(orderDetail.hotelName);
        tvRoomName.setText(orderDetail.roomName);
        // arrivalDate and departureDate are epoch milliseconds; the night count is taken from
        // nightNum, not computed from the two dates.
        String startDateStr = DateUtils2.formatDate(new Date(orderDetail.arrivalDate), "yyyy/MM/dd");
        String endDateStr = DateUtils2.formatDate(new Date(orderDetail.departureDate), "yyyy/MM/dd");
        tvRoomCheckInTime.setText(startDateStr + " - " + endDateStr +
                "  共" + orderDetail.nightNum + "晚");
        // The full price is shown, so 199.9 appears as "¥199.9".
        tvPrice.setText("¥" + orderDetail.price);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * On success it hides loading, stores the order and re-enters readIntentExtras; on failure it
     * hides loading and shows the message, leaving orderDetail null so no header or comment is
     * ever loaded.
     */
    private void fetchOrderById() {
        String orderId = getIntent().getStringExtra(orderIdKey);
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        showLoadingState();
        showError(getResources().getString(R.string.loading));
        HotelService service = new HotelService();

        service.loadOrderDetail(orderId, new LifecycleResultCallback<OrderDetail>(this) {
            @Override
            public void onSuccess(final OrderDetail data) {
                OrderCommentDetailActivity.this.hideLoading();
                OrderCommentDetailActivity.this.showContentState();
                orderDetail = data;
                OrderCommentDetailActivity.this.readIntentExtras();
            }

            @Override
            public void onFailure(String message) {
                OrderCommentDetailActivity.this.hideLoading();
                OrderCommentDetailActivity.this.showToast(message);
            }
        });
    }

    @Override
    public void showData(HotelComment data) {
        // A null comment leaves the review views as the layout defines them.
        if (data == null) {
            return;
        }
        tvContent.setText(data.getAiaiHotelRoomComment().getContent());
        // commentTime is a string of epoch milliseconds, formatted with "/" as separator and
        // suffixed with "发布"; a non-numeric value makes parseLong throw.
        tvSubmitTime.setText(DateUtils2.formatMillis(Long.parseLong(data.getAiaiHotelRoomComment().getCommentTime()),"/")+"发布");
        rtbCommenscore.setRating(Float.parseFloat(data.getAiaiHotelRoomComment().getCommentNumber()));
        // The label is chosen from the value the bar holds, read back after setting it.
        float rate = rtbCommenscore.getRating();
        // Thresholds are strict: 5 gives 非常满意, 4 gives 满意 because 4 is not above 4, 3 gives 一般, 2
        // gives 凑合, and 1 or less gives 差.
        if (rate > 4) {
            tvCommmentHint.setText("非常满意");
        } else if (rate > 3) {
            tvCommmentHint.setText("满意");
        } else if (rate > 2) {
            tvCommmentHint.setText("一般");
        } else if (rate > 1) {
            tvCommmentHint.setText("凑合");
        } else {
            tvCommmentHint.setText("差");
        }
        // Image paths are stored relative, so each gets the fixed host prefix; replaceAll swaps
        // the whole grid, and a null image list leaves it unchanged.
        if (data.getAiaiHotelRoomCommentImages() != null) {
            List<String> list = new ArrayList<>();
            for (HotelComment.AiaiHotelRoomCommentImagesBean images : data.getAiaiHotelRoomCommentImages()) {
                list.add("http://images.example"+images.getImgUrl());
            }
            photosAdapter.replaceAll(list);
        }

    }

}
