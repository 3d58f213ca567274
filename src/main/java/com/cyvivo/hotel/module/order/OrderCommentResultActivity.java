/*
 * Shown after a review is submitted: it repeats the order header from the OrderDetail extra and,
 * when a Coupon extra is present, fills the coupon card with its background level, label, discount
 * text, validity range and status. Without an order detail the activity finishes. Three click
 * targets open the coupon list, reopen the review through
 * OrderCommentDetailActivity.startWithDetail with the same order, or share a HotelRoomDetail built
 * from the order's hotel and room. The ShareHelper obtained for sharing is released on destroy.
 */
package com.cyvivo.hotel.module.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivo.hotel.util.ImageLoader;
import app.share.ShareHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomInfo;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomType;
import com.cyvivo.hotel.data.bean.mine.Coupon;
import com.cyvivo.hotel.data.bean.order.OrderDetail;
import com.cyvivo.hotel.module.mine.wallet.DiscountCouponActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.library.base.module.BaseTitleActivity;

import java.util.Date;

public class OrderCommentResultActivity extends BaseTitleActivity {

    /**
     * orderDetailKey has the same text as the detail screen's key, but each activity declares its
     * own constant.
     */
    private static final String orderDetailKey = "key_order_detail";
    private static final String couponKey = "key_coupon";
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
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.tv_coupon_name)
    TextView tvCouponName;
    @BindView(R.id.tv_discount_money)
    TextView tvDiscountMoney;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_valid_date)
    TextView tvValidDate;
    @BindView(R.id.tv_valid_hint)
    TextView tvValidHint;
    @BindView(R.id.tv_my_coupon)
    TextView tvMyCoupon;

    private OrderDetail orderDetail;
    private Coupon coupon;

    /**
     * Both extras are parcelables; a null coupon makes the screen hide the coupon card.
     */
    public static void startWithDetailAndCoupon(Context context, OrderDetail orderDetail, Coupon coupon) {
        Intent intent = new Intent(context, OrderCommentResultActivity.class);
        intent.putExtra(orderDetailKey, orderDetail);
        intent.putExtra(couponKey, coupon);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_comment_result;
    }

    @Override
    protected void initData() {
        setTitleWithBack("评价成功");
        titleText.setTextColor(getResources().getColor(R.color.normal_black));
        setTitleBackground(Color.WHITE);
        leftIcon.setImageResource(R.mipmap.ic_black_finish);
    }

    @Override
    protected void readIntentExtras() {

        // onViewClicked reads orderDetail, so finishing here keeps the buttons from running with a
        // null order.
        orderDetail = getIntent().getParcelableExtra(orderDetailKey);
        if (orderDetail == null) {
            finish();
            return;
        }
        // Unlike the detail screen, a null or empty image list loads nothing and leaves the
        // layout's own image.
        if (orderDetail.roomImages != null) {
            if (orderDetail.roomImages.size() > 0) {
                ImageLoader.loadUrl(OrderCommentResultActivity.this, orderDetail.roomImages.get(0).getUrl(), R.mipmap.hotel_loading_banner, ivHotelRoomBg);
            }
        }

        tvHotelName.setText(orderDetail.hotelName);
        tvRoomName.setText(orderDetail.roomName);
        String startDateStr = DateUtils2.formatDate(new Date(orderDetail.arrivalDate), "yyyy/MM/dd");
        String endDateStr = DateUtils2.formatDate(new Date(orderDetail.departureDate), "yyyy/MM/dd");
        tvRoomCheckInTime.setText(startDateStr + " - " + endDateStr +
                "  共" + orderDetail.nightNum + "晚");
        tvPrice.setText("¥" + orderDetail.price);

        // With no coupon the screen shows the already-claimed toast, hides lin_coupon if the
        // layout has it, and returns before any coupon view is touched.
        coupon = getIntent().getParcelableExtra(couponKey);
        if (coupon == null) {
            showToast("您已经领了优惠券哦");
            if (findViewById(R.id.lin_coupon) != null) {
                findViewById(R.id.lin_coupon).setVisibility(View.GONE);
            }
            return;
        }
        // The card background must be a level-list drawable or this cast throws; it is reset to
        // level 0 before the switch picks a level.
        LevelListDrawable drawable = (LevelListDrawable) findViewById(R.id.layout_item_coupon).getBackground();
        drawable.setLevel(0);
        // Coupon id picks the look: 1 gives level 3, 2 and 4 give level 1, 3 gives level 2, and
        // any other id gives level 0 with the description and discount texts left as the layout
        // sets them.
        switch (coupon.couponId) {
            case 1:
                drawable.setLevel(3);
                tvDesc.setText("萌新专享");
                tvDiscountMoney.setText("首单立减 " + coupon.price);
                break;
            case 2:
                drawable.setLevel(1);
                tvDesc.setText("分享专享");
                tvDiscountMoney.setText("预订立减 " + coupon.price);
                break;
            case 3:
                drawable.setLevel(2);
                tvDesc.setText("评论专享");
                tvDiscountMoney.setText("预订立减 " + coupon.price);
                break;
            case 4:
                drawable.setLevel(1);
                // Both placeholders take coupon.price, so a price of 20 reads "预订立减20 满20可使用".
                String money = String.format("预订立减%s 满%s可使用", coupon.price, coupon.price);
                tvDesc.setText("补偿专享");
                tvDiscountMoney.setText(money);
                break;
            default:
                drawable.setLevel(0);
                break;
        }
        tvCouponName.setText(coupon.name);
        // beginTime and endTime are strings of epoch milliseconds, formatted with "." as separator
        // and passed as the two arguments of valid_date_format; non-numeric values make parseLong
        // throw.
        tvValidDate.setText(getString(R.string.valid_date_format, DateUtils2.formatMillis(Long.parseLong(coupon.beginTime), "."), DateUtils2.formatMillis(Long.parseLong(coupon.endTime), ".")));
        // Only status 0 shows 可用; every other value shows 不可用.
        if (coupon.status == 0) {
            tvValidHint.setText("可用");
        } else {
            tvValidHint.setText("不可用");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper that the share button obtains through ShareHelper.with(this).
        ShareHelper.with(this).release();
    }

    /**
     * btn_order_detail shares rather than opening a screen; the shared HotelRoomDetail carries
     * only the hotel name and the room type id and name.
     */
    @OnClick({R.id.tv_my_coupon, R.id.btn_my_comment, R.id.btn_order_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_my_coupon:
                startActivity2(DiscountCouponActivity.class);
                break;
            case R.id.btn_my_comment:
                OrderCommentDetailActivity.startWithDetail(this, orderDetail);
                break;
            case R.id.btn_order_detail:
                HotelRoomDetail detail = new HotelRoomDetail();
                HotelRoomInfo roomInfo = new HotelRoomInfo();
                roomInfo.setHotelName(orderDetail.hotelName);
                detail.setHotelRoomInfo(roomInfo);
                HotelRoomType roomType = new HotelRoomType();
                roomType.setRoomTypeId(orderDetail.roomId);
                roomType.setName(orderDetail.roomName);
                detail.setHotelRoomType(roomType);
                ShareHelper.with(this).share(detail);
                break;
        }
    }
}
