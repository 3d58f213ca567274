/*
 * Shows the outcome of a room booking. The static start method packs room detail, a two-element
 * date array, a total price and an order id into the intent extras. readIntentExtras reads them
 * back, closes the screen if any check fails, and otherwise fills the views that the companion
 * binding class assigns. One click handler serves three buttons: it opens a contact dialog, the
 * order list, or the order detail. The order id is read from the intent at click time rather than
 * kept in a field.
 */
package com.cyvivo.hotel.module.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.util.ImageLoader;
import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomDetail;
import com.cyvivo.hotel.module.MainActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.widget.ContaceUsDialog;
import com.cyvivo.library.base.module.BaseTitleActivity;

public class OrderDestineResultActivity extends BaseTitleActivity {

    /**
     * These keys are shared by start and the readers; KEY_ORDER_ID is read only by onViewClicked.
     */
    private static final String KEY_DATE = "key_date";
    private static final String KEY_PRICE = "key_price";
    private static final String KEY_ORDER_ID = "key_order_id";

    @BindView(R.id.img_room_pic)
    ImageView imgRoomPic;
    @BindView(R.id.tv_room_name)
    TextView tvRoomName;
    @BindView(R.id.tv_hotel_name)
    TextView tvHotelName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_daynight)
    TextView tvDaynight;
    @BindView(R.id.tv_price)
    TextView tvPrice;


    private HotelRoomDetail roomDetail;
    /**
     * Holds the stay's start date at index 0 and its end date at index 1, in dash-separated form.
     */
    private String[] dates;
    private double price;

    /**
     * Receiving side is readIntentExtras; the screen closes at once unless room detail with room info,
     * exactly two dates and a positive price are passed.
     */
    public static void start(Context context, HotelRoomDetail hotelRoomDetail, String[] dates, double price, String orderId) {
        Intent starter = new Intent(context, OrderDestineResultActivity.class);
        Bundle sBundle = new Bundle();
        // This key is a literal, not a constant; it must match the one read in readIntentExtras.
        sBundle.putParcelable("HotelRoomDetail", hotelRoomDetail);
        sBundle.putStringArray(KEY_DATE, dates);
        sBundle.putDouble(KEY_PRICE, price);
        sBundle.putString(KEY_ORDER_ID, orderId);
        starter.putExtras(sBundle);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_destine_result;
    }

    @Override
    protected void initData() {
        setTitleWithBack("酒店预订");
    }

    @Override
    protected void readIntentExtras() {
        roomDetail = getIntent().getParcelableExtra("HotelRoomDetail");
        dates = getIntent().getStringArrayExtra(KEY_DATE);
        // The default of 0 makes a missing price fail the positive-price check below.
        price = getIntent().getDoubleExtra(KEY_PRICE, 0);
        // Each failed check logs, finishes and returns, so the view filling below never
        // dereferences a null room info or indexes a short date array.
        if (roomDetail == null || roomDetail.getHotelRoomInfo() == null) {
            Log.e(className, "not safe launcher");
            finish();
            return;
        }
        if (dates == null || dates.length != 2) {
            Log.e(className, "not safe launcher");
            finish();
            return;
        }
        if (price <= 0) {
            Log.e(className, "not safe launcher");
            finish();
            return;
        }
        // Only the first image is shown; an empty list skips loading and leaves the image view as
        // the layout set it.
        if (roomDetail.getHotelRoomTypeImages().size() > 0)
            ImageLoader.loadUrl(this, roomDetail.getHotelRoomTypeImages().get(0).getUrl(), R.mipmap.hotel_loading_banner, imgRoomPic);
        // Dashes become slashes first, so the hyphen that the format adds between the two dates is
        // the only dash in the text.
        String start = dates[0].replaceAll("-", "/");
        String end = dates[1].replaceAll("-", "/");
        tvDate.setText(String.format("%s-%s", start, end));
        tvRoomName.setText(roomDetail.getHotelRoomType().getName());
        tvHotelName.setText(roomDetail.getHotelRoomInfo().getHotelName());
        // The night count uses the original dash-form strings, not the slash versions built above.
        tvDaynight.setText(DateUtils2.daysBetweenDefault(dates[0], dates[1]) + "晚");
        // The price shows two decimals, so 358.5 displays as 358.50 after the label.
        tvPrice.setText(String.format("总计:¥%.2f", price));
    }

    /**
     * Dispatches on view id; an id outside the three cases does nothing.
     */
    @OnClick({R.id.btn_conact_us, R.id.btn_order_list, R.id.btn_order_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_conact_us:
                ContaceUsDialog dialog = new ContaceUsDialog(this);
                dialog.setCancelable(true);
                dialog.show();
                break;
            case R.id.btn_order_list:
                MainActivity.startForOrderPay(this);
                break;
            case R.id.btn_order_detail:
                // The id comes straight from the extras, so it is null if start was given a null
                // order id.
                OrderDetailActivity.start2(this, getIntent().getStringExtra(KEY_ORDER_ID));
                break;
        }
    }
}
