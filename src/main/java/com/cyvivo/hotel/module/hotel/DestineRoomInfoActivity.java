/*
 * Shows the booking form for one hotel room and takes it through payment. start() packs the room,
 * stay dates, price and rate plan into the Intent, and initData reads them back and checks them.
 * readIntentExtras then fills the views, wires the listeners and creates the price presenter.
 * Guests, insurance, coupon and invoice are picked in child activities, and onActivityResult
 * writes each choice back to the fields that the labels, the cost popup and the order JSON read.
 * Reserving opens PayChooseWindow, which leads to a server price check and then to payByType; the
 * order id is recorded by showData or by the wallet result, and onPaySucceeded uses it to open the
 * result screen.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.hotel.adapter.RoomFacilityAdapter;
import app.hotel.adapter.TransactionAdapter;
import app.hotel.adapter.TransactionAdapter.Transaction2;

import butterknife.BindView;
import butterknife.OnClick;

import app.base.view.DataView;

import com.cyvivo.hotel.util.ImageLoader;

import app.remote.PaymentService;

import hotel.presenter.PriceContract;
import hotel.presenter.PricePresenter;

import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.AvatarColors;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.hotel.HotelRoomDetail;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.hotel.OrderRequest;
import com.cyvivo.hotel.data.bean.hotel.ThemeRoomList;
import com.cyvivo.hotel.data.bean.mine.Coupon;
import com.cyvivo.hotel.data.bean.mine.Customer;
import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;
import com.cyvivo.hotel.data.bean.order.Invoice;
import com.cyvivo.hotel.data.bean.pay.HotelPriceCheckResult;
import com.cyvivo.hotel.data.bean.pay.PayMent;
import com.cyvivo.hotel.module.MainActivity;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.module.mine.wallet.WalletPayActivity;
import com.cyvivo.hotel.module.order.OrderDestineResultActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.DensityUtils;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.widget.AddInsuranceView;
import com.cyvivo.hotel.widget.BasePopupWindow;
import com.cyvivo.hotel.widget.CustomDialog;
import com.cyvivo.hotel.widget.ItemClickListener;
import com.cyvivo.hotel.widget.PayChooseWindow;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.google.gson.Gson;

import app.widget.GridDividerDecoration;

import screen.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class DestineRoomInfoActivity extends BaseTitleActivity implements DataView<PayMent> {

    /**
     * Request codes handed to the picker activities. onActivityResult matches on them to tell
     * which choice came back.
     */
    private static final int REQUEST_INSURANCE = 10001;
    private static final int REQUEST_PERSON = 10002;
    private static final int REQUEST_COUPON = 10003;
    private static final int REQUEST_INVOICE = 10004;

    /**
     * Bundle keys that start() writes and initData reads. Both sides must use the same key.
     */
    private static final String DATE_KEY = "key_date";
    private static final String PRICE_KEY = "key_price";
    private static final String RATE_PLAN_ID_KEY = "key_rateplanid";

    /**
     * Room shown on this screen; its name and roomTypeId are used in the labels, the price check
     * and the order.
     */
    private ThemeRoomList themeRoomList;
    private HotelRoomDetail roomDetail;
    /**
     * Holds exactly two entries when valid: arrival at index 0 and departure at index 1, as
     * initData checks and every later reader assumes.
     */
    private String[] stayDates;
    /**
     * Starts as the launch price. checkPriceAndPay overwrites it when the server returns a
     * different total, so every later label and order uses the new value.
     */
    private double roomPrice;
    private String ratePlanId;
    private List<InsuranceInfo> insuranceList;
    /**
     * Selected guests from the guest picker. After a pick it can hold a single placeholder whose
     * id is -1, which reserving treats the same as no guest.
     */
    private List<Customer> customerList;
    private Invoice invoice;
    private Coupon coupon;

    /**
     * Built once on first use and kept, so the tags and facilities are filled only once.
     */
    private CustomDialog roomDialog;


    /**
     * Overlay that is made visible while the cost popup is open and hidden again when the popup
     * closes.
     */
    @BindView(R.id.vw_float)
    View whiteBg;
    @BindView(R.id.img_room)
    ImageView imgRoom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_day_count)
    TextView tvDayCount;

    @BindView(R.id.ll_person_info_list)
    LinearLayout llPersonInfoList;


    @BindView(R.id.cbx_insurance_add)
    CheckBox cbxInsuranceAdd;

    @BindView(R.id.aiv_insurance_list)
    AddInsuranceView addInsuranceView;

    @BindView(R.id.edt_living_name)
    TextView edtLivingName;

    @BindView(R.id.edt_living_phone)
    TextView edtLivingPhone;

    @BindView(R.id.tv_choose_invoice)
    TextView tvChooseInvoice;

    @BindView(R.id.tv_life_accident_invoice)
    TextView tvLifeAccidentInvoice;

    @BindView(R.id.cbx_sevcice)
    CheckBox cbxService;

    @BindView(R.id.tv_service)
    TextView tvService;


    @BindView(R.id.tv_choose_coupon)
    TextView tvChooseCoupon;

    @BindView(R.id.tv_cancel_invoice)
    TextView tvCancelInvoice;

    @BindView(R.id.btn_reserve)
    Button btnReserve;

    @BindView(R.id.tv_transaction_detail)
    TextView tvTransactionDetail;

    @BindView(R.id.tv_room_price)
    TextView tvRoomPrice;

    @BindView(R.id.ll_bottom_room_order)
    LinearLayout llBottomRoomOrder;

    /**
     * Both windows are created lazily on first use and then reused; payWindow is released and
     * cleared in onDestroy.
     */
    BasePopupWindow detailPopup;
    PayChooseWindow payWindow;

    private PriceContract orderPresenter;

    /**
     * Callers must pass a two-entry date array, a price above zero and a non-empty rate plan id,
     * or initData finishes the screen.
     */
    public static void start(Context context, ThemeRoomList themeRoomList
            , HotelRoomDetail roomDetail, String[] stayDate, double roomPrice, String ratePlanId) {
        Intent intent = new Intent(context, DestineRoomInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("ThemeRoomList", themeRoomList);
        bundle.putParcelable("HotelRoomDetail", roomDetail);
        bundle.putStringArray(DATE_KEY, stayDate);
        bundle.putDouble(PRICE_KEY, roomPrice);
        bundle.putString(RATE_PLAN_ID_KEY, ratePlanId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The two Parcelable extras use literal keys, which must match the strings written in
        // start().
        themeRoomList = getIntent().getParcelableExtra("ThemeRoomList");
        roomDetail = getIntent().getParcelableExtra("HotelRoomDetail");
        stayDates = getIntent().getStringArrayExtra(DATE_KEY);
        roomPrice = getIntent().getDoubleExtra(PRICE_KEY, 0);
        ratePlanId = getIntent().getStringExtra(RATE_PLAN_ID_KEY);

        if (themeRoomList == null) {
            Log.e(className, "not safe launcher");
            finish();
        }
        if (roomDetail == null || roomDetail.getHotelRoomInfo() == null) {
            Log.e(className, "not safe launcher");
            finish();
        }

        if (stayDates == null || stayDates.length != 2) {
            Log.e(className, "not safe launcher");
            finish();
        }

        if (roomPrice <= 0) {
            Log.e(className, "not safe launcher");
            finish();
        }

        if (TextUtils.isEmpty(ratePlanId)) {
            Log.e(className, "not safe launcher");
            finish();
        }

        // 设置title
        String hotelName = roomDetail.getHotelRoomInfo().getHotelName();
        setTitleWithBack(hotelName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_destine;
    }

    /**
     * Reads the fields that initData filled, then creates the presenter with this activity as its
     * DataView, so payment replies from submitOrder come back through showData.
     */
    @Override
    protected void readIntentExtras() {

        bindRoomInfo(); // 绑定房间信息

        bindListeners(); // 绑定观察者

        orderPresenter = new PricePresenter(this);
    }

    /**
     * 绑定房间信息
     */
    private void bindRoomInfo() {
        // 颜色span
        String lifeInsurace = tvLifeAccidentInvoice.getText().toString();
        // Turns the text from its first 【 to the end into a clickable, colored link that opens the
        // insurance notice page. LinkMovementMethod on the next line is needed for the span to get
        // the click.
        tvLifeAccidentInvoice.setText(StringUtils.applyClickSpan(lifeInsurace
                , lifeInsurace.indexOf("【"), lifeInsurace.length()
                , Color.parseColor("#4493f5"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.start(DestineRoomInfoActivity.this
                                , "http://www.hotel-booking.example/protocol_web/insurance_notification.html"
                                , "保险告知书");
                    }
                }));
        tvLifeAccidentInvoice.setMovementMethod(LinkMovementMethod.getInstance());


        // 颜色span
        String service = tvService.getText().toString();
        // Same as above for the service agreement text, linking from the first 《 to the end of the
        // text.
        tvService.setText(StringUtils.applyClickSpan(service
                , service.indexOf("《"), service.length()
                , ContextCompat.getColor(this, R.color.select_circle_color), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebViewActivity.start(DestineRoomInfoActivity.this
                                , "http://www.hotel-booking.example/protocol_web/hotel_notes.html"
                                , "酒店预订须知");
                    }
                }));
        tvService.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the first room image is loaded; with no images the view keeps what the layout gives
        // it.
        if (roomDetail.getHotelRoomTypeImages().size() > 0) {
            ImageLoader.loadUrl(this
                    , roomDetail.getHotelRoomTypeImages().get(0).getUrl()
                    , R.mipmap.hotel_loading_banner, imgRoom);
        }
        // Each hyphen in both dates becomes a slash for display, and the two are joined with a
        // hyphen between them.
        String date1 = stayDates[0].replaceAll("-", "/");
        String date2 = stayDates[1].replaceAll("-", "/");
        tvDate.setText(String.format("%s-%s", date1, date2));

        // Highlights take priority; the bed type is the fallback, and with neither the description
        // keeps its layout text.
        if (!TextUtils.isEmpty(roomDetail.getHotelRoomType().getHighLights())) {
            tvDesc.setText(roomDetail.getHotelRoomType().getHighLights());
        } else if (!TextUtils.isEmpty(roomDetail.getHotelRoomType().getBedType())) {
            tvDesc.setText(roomDetail.getHotelRoomType().getBedType());
        }
        tvName.setText(themeRoomList.name);

        // The number of nights comes from DateUtils2 over the arrival and departure strings,
        // followed by the nights suffix.
        tvDayCount.setText(DateUtils2.daysBetweenDefault(stayDates[0], stayDates[1]) + "晚");

        tvRoomPrice.setText(String.format("¥%.2f", roomPrice));


        // The agreement box starts checked, so reserving is blocked only if the user unchecks it.
        cbxService.setChecked(true);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        cbxInsuranceAdd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                addInsuranceView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        // Insurance can be added only after at least one guest is chosen. The current
        // insuranceList is passed to the picker, and the reply arrives in onActivityResult under
        // REQUEST_INSURANCE.
        addInsuranceView.setOnAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerList == null || customerList.size() == 0) {
                    showMessage("请选择入住人");
                    return;
                }
                CustomersActivity.start(DestineRoomInfoActivity.this, 102
                        , insuranceList, REQUEST_INSURANCE);
            }
        });

        // Removing an insured person in the view also drops that item from insuranceList, so the
        // cost popup count and the order JSON follow the view.
        addInsuranceView.setOnSubViewClickListener(new ItemClickListener<InsuranceInfo>() {
            @Override
            public void onItemClick(View itemView, int position, InsuranceInfo item) {
                insuranceList.remove(item);
            }
        });
    }


    /**
     * Also reached from the add button inside each guest row, because addPersonViews forwards
     * those clicks here.
     */
    @OnClick({R.id.tv_room_detail, R.id.img_add_person, R.id.btn_reserve
            , R.id.tv_choose_coupon, R.id.tv_choose_invoice, R.id.tv_transaction_detail})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_room_detail:
                showRoomDialog();
                break;
            case R.id.img_add_person:
                CustomersActivity.start(this, 101
                        , customerList, REQUEST_PERSON);
                break;
            case R.id.tv_choose_coupon:
                CouponsActivity.start(this, REQUEST_COUPON, roomPrice);
                break;
            case R.id.tv_choose_invoice:
                startActivityForResult2(InvoiceActivity.class, REQUEST_INVOICE);
                break;
            case R.id.btn_reserve:
                // A guest list that is empty, or that holds only the id -1 placeholder made by
                // onActivityResult, counts as no guest chosen.
                if (customerList == null || customerList.size() == 0) {
                    showMessage("请选择入住人");
                    return;
                }

                if (customerList.size() == 1 && customerList.get(0).getId() == -1) {
                    showMessage("请选择入住人");
                    return;
                }

                // The agreement box must be checked before the payment window opens.
                if (!cbxService.isChecked()) {
                    showMessage("您需要阅读并同意《酒店预订须知》");
                    return;
                }
                showPayWindow();
                break;
            case R.id.tv_transaction_detail:
                toggleDetailPopup(view);
                break;
        }
    }

    /**
     * Toggles the cost breakdown popup under the cost label. The rows are rebuilt on every call
     * from roomPrice, coupon and insuranceList, so later picks show up.
     */
    private void toggleDetailPopup(View view) {

        if (detailPopup == null) {
            // On first build the rows are created in onContentViewSet. Example: room "X", 2
            // nights, no coupon, 3 insured gives the rows "Xx2晚", the no-coupon row with 0.0, and
            // the insurance row with a count of 3.
            detailPopup = new BasePopupWindow(this, R.layout.item_rcy) {
                @Override
                public void onContentViewSet(View contentView) {
                    super.onContentViewSet(contentView);
                    RecyclerView rcySimple = (RecyclerView) contentView.findViewById(R.id.rcy_simple);
                    rcySimple.setOverScrollMode(View.OVER_SCROLL_NEVER);
                    rcySimple.setLayoutManager(new LinearLayoutManager(DestineRoomInfoActivity.this));
                    List<Transaction2> transactions = new ArrayList<Transaction2>();
                    String temp = String.format("%sx%d晚", themeRoomList.name
                            , DateUtils2.daysBetweenDefault(stayDates[0], stayDates[1]));
                    transactions.add(new Transaction2(temp, String.valueOf(roomPrice)));
                    if (coupon == null) {
                        transactions.add(new Transaction2("无优惠", "0.0"));
                    } else {
                        transactions.add(new Transaction2(coupon.name, String.valueOf(coupon.price)));
                    }

                    String temp2 = insuranceList == null ? "0"
                            : String.valueOf(insuranceList.size());
                    transactions.add(new Transaction2("意外险 x" + temp2 + "份", "免费"));

                    TransactionAdapter transactionAdapter = new TransactionAdapter(
                            DestineRoomInfoActivity.this
                            , transactions);
                    rcySimple.setAdapter(transactionAdapter);
                }
            };
            // Outside touches do not close it; it closes only through this toggle, and the dismiss
            // listener then hides the overlay and turns the arrow back up.
            detailPopup.setOutsideTouchable(false);
            detailPopup.setDimBackground(false);
            detailPopup.setAnimationStyle(-1);
            detailPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    whiteBg.setVisibility(View.GONE);

                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_gray_arrow_up);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    tvTransactionDetail.setCompoundDrawables(null, null, drawable, null);
                }
            });
        } else {
            // The popup already exists, so the adapter set at first build is reused and its rows
            // are replaced in place.
            RecyclerView rcySimple = (RecyclerView) detailPopup.getContentView().findViewById(R.id.rcy_simple);
            List<Transaction2> transactions = new ArrayList<Transaction2>();
            String temp = String.format("%sx%d晚", themeRoomList.name
                    , DateUtils2.daysBetweenDefault(stayDates[0], stayDates[1]));
            transactions.add(new Transaction2(temp, String.valueOf(roomPrice)));
            if (coupon == null) {
                transactions.add(new Transaction2("无优惠", "0.0"));
            } else {
                transactions.add(new Transaction2(coupon.name, String.valueOf(coupon.price)));
            }

            String temp2 = insuranceList == null ? "0"
                    : String.valueOf(insuranceList.size());
            transactions.add(new Transaction2("意外险 x" + temp2 + "份", "0.0"));
            TransactionAdapter transactionAdapter = (TransactionAdapter) rcySimple.getAdapter();
            transactionAdapter.replaceAll(transactions);
        }


        // An open popup is closed; a closed one is shown 1dp above the label with the arrow turned
        // down and the overlay visible.
        if (detailPopup.isShowing()) {
            detailPopup.dismiss();
            whiteBg.setVisibility(View.GONE);
        } else {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_gray_arrow_down);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            tvTransactionDetail.setCompoundDrawables(null, null, drawable, null);
            detailPopup.showAboveView(view, ScreenUtils.dpToPx(this, 1));
            whiteBg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示房间信息
     */
    private void showRoomDialog() {
        // Not cancelable, so the close image wired in fillRoomDialog is the only way it is
        // dismissed.
        if (this.roomDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_room_info, null);
            fillRoomDialog(view);

            this.roomDialog = new CustomDialog.CustomDialogBuilder(this)
                    .setContentView(view)
                    .setGravity2(Gravity.CENTER)
                    .build();
            this.roomDialog.setCancelable(false);
        }
        this.roomDialog.show();
    }

    /**
     * Fills the room dialog with the name, price, tag chips and the facility grid. It runs once
     * per dialog because showRoomDialog caches the dialog.
     */
    private void fillRoomDialog(View view) {

        ((TextView) view.findViewById(R.id.tv_room_name)).setText(themeRoomList.name);
        ((TextView) view.findViewById(R.id.tv_price)).setText(String.format("¥%.2f", roomPrice));
        LinearLayout lin_tag_parent = (LinearLayout) view.findViewById(R.id.lin_tag_parent);
        List<HotelTag> tagList = roomDetail.getHotelTags();

        if (tagList != null && !tagList.isEmpty()) {
            for (int i = 0; i < tagList.size(); i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                TextView tagView = new TextView(this);
                tagView.setLayoutParams(lp);
                // Every tag after the first gets a 10dp left margin, so chips are spaced apart
                // without a gap before the first one.
                if (i != 0) {
                    lp.leftMargin = DensityUtils.dpToPx(this, 10);
                }
                tagView.setText(tagList.get(i).getName());
                tagView.setTextSize(11);
                tagView.setBackgroundResource(R.drawable.shape_tab_white_corner);
                tagView.setLayoutParams(lp);
                // Each tag's text color is picked by AvatarColors from its name.
                tagView.setTextColor(AvatarColors.pickColor(tagList.get(i).getName()));
                lin_tag_parent.addView(tagView);
            }
        }
        lin_tag_parent.setPadding(0, 0, 0, 0);
        RecyclerView rvHotelRoomFacility = (RecyclerView) view.findViewById(R.id.rv_hotel_room_facility);
        // Four facility columns; the adapter is set compact and collapsed with a count of 8.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rvHotelRoomFacility.setLayoutManager(layoutManager);
        rvHotelRoomFacility.setNestedScrollingEnabled(false);
        rvHotelRoomFacility.setFocusable(false);
        rvHotelRoomFacility.setFocusableInTouchMode(false);
        RoomFacilityAdapter adapter = new RoomFacilityAdapter(this);
        adapter.setCompact(true);
        adapter.setCollapsedCount(8);
        adapter.setCollapsed(true);
        rvHotelRoomFacility.setAdapter(adapter);

        GridDividerDecoration decoration = new GridDividerDecoration(this, 0, (int) getResources().getDimension(R.dimen.dp_10), 4);
        decoration.setOrientation(1);
        decoration.setDrawMode(11);
        rvHotelRoomFacility.addItemDecoration(decoration);

        adapter.addAll(roomDetail.getHotelRoomInfo().getRoomFacilty());

        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (roomDialog != null) {
                    roomDialog.dismiss();
                }
            }
        });

    }

    /**
     * Creates the payment window once with listeners that feed back into this screen, then toggles
     * it on each reserve tap.
     */
    private void showPayWindow() {


        // 显示支付窗口

        if (payWindow == null) {
            // onPayRequested does not pay at once: it checks the price first and only then calls
            // payByType.
            payWindow = new PayChooseWindow(DestineRoomInfoActivity.this, new PayChooseWindow.PayChooseListener() {
                @Override
                public void onPayRequested(int payType) {
                    checkPriceAndPay(payType);

                }

                @Override
                public void onPaySucceeded(int payType) {
                    payWindow.dismiss();
                    showMessage(getResources().getString(R.string.pay_success));
                    // The activity finishes before the result screen starts. orderId is the value
                    // showData, or the wallet's result, stored from the server's payment reply.
                    finish();
                    // 跳转到预订结果界面
                    OrderDestineResultActivity.start(DestineRoomInfoActivity.this, roomDetail, stayDates, roomPrice, orderId);
                }

                @Override
                public void onPayFailed(int payType) {
                    // On payment failure the app goes to the main screen through its order-pay
                    // entry point, and this screen is not finished.
                    MainActivity.startForOrderPay(DestineRoomInfoActivity.this);
                }

            });
            payWindow.setAnimationStyle(-1);
            payWindow.setLoadingHandler(this);
            payWindow.setOutsideTouchable(true);
            payWindow.setDimBackground(true);

        }
        if (payWindow.isShowing()) {
            payWindow.dismiss();
        } else {
            // The amount is set on every show so a price updated by checkPriceAndPay is used. It
            // is roomPrice less the coupon, as payByType charges.
            payWindow.setPayAmount(priceAfterCoupon());
            payWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Asks the server for the current total of this room, dates, room type and rate plan before
     * paying. A total that differs from roomPrice is stored and shown, and payment waits for the
     * user to confirm.
     */
    private void checkPriceAndPay(final int payType) {

        PaymentService service = new PaymentService();
        showError("");
        service.checkHotelPrice(roomDetail == null ? "" : roomDetail.getHotelRoomInfo().getId(),
                stayDates[0], stayDates[1], themeRoomList.roomTypeId,
                ratePlanId, new LifecycleResultCallback<HotelPriceCheckResult>(this) {
                    @Override
                    public void onErrorData(int errorCode, String field, HotelPriceCheckResult data) {
                        // An error reply can still carry a price result; only when it has none is
                        // the error field shown as the message.
                        super.onErrorData(errorCode, field, data);
                        hideLoading();
                        if (data == null) {
                            showMessage(field);
                        } else {
                            // Exact double comparison. Example: roomPrice 300, server total 320,
                            // coupon 50: roomPrice becomes 320, the label shows ¥270.00, and
                            // payByType runs only if the dialog is confirmed.
                            if (data.getTotalPrice() != roomPrice) {
                                roomPrice = data.getTotalPrice();
                                tvRoomPrice.setText(String.format("¥%.2f", priceAfterCoupon()));
                                new AlertDialog.Builder(DestineRoomInfoActivity.this)
                                        .setMessage(String.format(getResources().getString(R.string.price_changed), data.getTotalPrice()))
                                        .setTitle("预订提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        payByType(payType);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                            } else {
                                payByType(payType);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorEvent) {
                        hideLoading();
                        showMessage(errorEvent);
                    }

                    @Override
                    public void onSuccess(HotelPriceCheckResult data) {
                        hideLoading();
                        // The success reply follows the same rule as the error reply above: a
                        // changed total is stored and must be confirmed before paying.
                        if (data.getTotalPrice() != roomPrice) {
                            roomPrice = data.getTotalPrice();
                            tvRoomPrice.setText(String.format("¥%.2f", priceAfterCoupon()));
                            new AlertDialog.Builder(DestineRoomInfoActivity.this)
                                    .setMessage(String.format(getResources().getString(R.string.price_changed), data.getTotalPrice()))
                                    .setTitle("预订提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    payByType(payType);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                        } else {
                            payByType(payType);
                        }
                    }
                });

    }

    /** roomPrice less the chosen coupon, the amount the order is paid at. */
    private double priceAfterCoupon() {
        // Example: roomPrice 300 and a coupon of 50 give 250; with no coupon it returns 300.
        return coupon == null ? roomPrice : roomPrice - coupon.price;
    }

    /**
     * Maps the window's pay type to a path: 0 pays from the wallet, 1 submits with vendor id 1, 2
     * submits with vendor id 3.
     */
    private void payByType(int type) {
        switch (type) {
            case 0:
                double payAmount = priceAfterCoupon();
                // If the balance is below the amount after the coupon, nothing happens and no message is shown.
                if (payWindow.getWalletBalance() < payAmount) {
                    return;
                }
                // The wallet order is built with vendor id 5. An empty string means a guest row
                // failed validation, and the message has already been shown.
                String orderJson = buildOrderJson(5);
                if (TextUtils.isEmpty(orderJson)) return;
                // The wallet screen gets the order JSON, the balance and the amount;
                // onActivityResult's 10010 case reads the order id it returns.
                WalletPayActivity.startWithRequest(
                        this,
                        orderJson,
                        payWindow.getWalletBalance(),
                        payAmount
                );
                break;
            case 1:
                submitOrder(1);
                break;
            case 2:
                submitOrder(3);
                break;
        }
    }

    /**
     * An empty JSON means buildOrderJson already showed a validation message. Otherwise the
     * presenter sends the order with the current user's token, and the reply reaches showData.
     */
    private void submitOrder(int payType) {
        String orderJson = buildOrderJson(payType);
        if (TextUtils.isEmpty(orderJson)) return;
        orderPresenter.pay(orderJson,
                MyApplication.getInstance().getTokenInfo().token);
    }

    @NonNull
    private String buildOrderJson(int payType) {

        OrderRequest request = new OrderRequest();
        request.setArrivalDate(stayDates[0]);
        request.setCountry("china");
        // No coupon gives an empty coupon id; otherwise the id is turned into its string form.
        request.setCouponId(String.valueOf(coupon == null ? "" : coupon.id));
        request.setDepartureDate(stayDates[1]);
        request.setHotelId(roomDetail == null ? "" : roomDetail.getHotelRoomInfo().getId());
        request.setHotelName(roomDetail.getHotelRoomInfo().getHotelName());
        request.setHotelType("");
        request.setOpenid("");
        request.setPayDriverType("APP");

        request.setPayVendorId(payType);
        request.setRatePlanId(ratePlanId);
        request.setRoomName(themeRoomList.name);
        request.setRoomTypeId(themeRoomList.roomTypeId);

        // roomCost is the full room price and totalCost is the price after the coupon. Example:
        // 300.0 and a coupon of 50 give "300.0" and "250.0".
        request.setRoomCost(String.valueOf(roomPrice));
        String totalCost = String.valueOf(priceAfterCoupon());
        String userId = MyApplication.getInstance().getCurrentUserId();
        request.setTotalCost(totalCost);
        request.setUserId(userId);

        List<OrderRequest.ContactsBean> contacts = new ArrayList<>();

        View childAt;
        boolean legal = true;
        if (customerList != null) {
            // Guest i is paired with row i of llPersonInfoList. addPersonViews builds one row per
            // customer in the same order, so the counts match.
            for (int i = 0; i < customerList.size(); i++) {
                childAt = llPersonInfoList.getChildAt(i);
                Customer customer = customerList.get(i);
                OrderRequest.ContactsBean bean = new OrderRequest.ContactsBean();
                EditText editName = (EditText) childAt.findViewById(R.id.edt_living_name);
                EditText editPhone = (EditText) childAt.findViewById(R.id.edt_living_phone);

                String name = editName.getText().toString();
                String phone = editPhone.getText().toString();

                // The typed name and phone are checked only for being non-empty. The contact
                // written below takes its name and phone from the stored Customer.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                    showMessage("入住人手机号码或者姓名不能为空");
                    legal = false;
                    break;
                }
                bean.setEmail("");
                // Without a full name the contact name is the last name, two spaces, then the
                // first name, as addPersonViews also shows it.
                if (TextUtils.isEmpty(customer.getName())) {
                    bean.setName(customer.getLastName() + "  " + customer.getFirstName());
                } else {
                    bean.setName(customer.getName());
                }

                bean.setMobile(customer.getPhone());
                bean.setPhone(customer.getPhone());
                contacts.add(bean);
            }
            request.setContacts(contacts);
        }

        // A failed row stops the build before invoice and insurance are added.
        if (!legal) return "";

        if (invoice != null) {
            OrderRequest.InvoiceBean invoiceBean = new OrderRequest.InvoiceBean();
            invoiceBean.setAddrInvoiceId(invoice.getId());
            invoiceBean.setInvoiceTitle(invoice.getInvoiceTitle());
            invoiceBean.setTaxNumber(invoice.getTaxNumber());
            // The invoice type is "1" when a tax number is present and "0" otherwise.
            if (TextUtils.isEmpty(invoice.getTaxNumber())) {
                invoiceBean.setType("0");
            } else {
                invoiceBean.setType("1");
            }
            request.setInvoice(invoiceBean);
        } else {

            // With no invoice an empty InvoiceBean is still set, so the field is always present in
            // the JSON.
            request.setInvoice(new OrderRequest.InvoiceBean());
        }

        if (insuranceList != null) {

            List<OrderRequest.InsuranceBean> insuranceBeans = new ArrayList<>();
            // Each insured person becomes one entry with fixed idtype, flag and serialno values
            // and their own name and ID card number.
            for (InsuranceInfo insuranceInfo : insuranceList) {
                OrderRequest.InsuranceBean insuranceBean = new OrderRequest.InsuranceBean();
                insuranceBean.setIdtype("1");
                insuranceBean.setFlag(2);
                insuranceBean.setSerialno(0);
                insuranceBean.setUsername(insuranceInfo.getName());
                insuranceBean.setIdno(insuranceInfo.getIdCard());
                insuranceBeans.add(insuranceBean);
            }
            request.setInsurance(insuranceBeans);
        } else {
            // No insurance gives an empty list rather than leaving the field unset.
            request.setInsurance(new ArrayList<OrderRequest.InsuranceBean>());
        }

        return new Gson().toJson(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The window is dismissed and released here, and cleared so no later call reaches the old
        // instance.
        if (payWindow != null) {
            payWindow.dismiss();
            payWindow.release();
            payWindow = null;
        }
    }

    /**
     * Presenter reply for submitOrder. The payment is started from whichever pay info block is
     * present, and the order id is kept for onPaySucceeded.
     */
    @Override
    public void showData(PayMent data) {
        if (data.getWxPayInfo() != null) {
            payWindow.startWechatPay(data);
        } else if (data.getAlipayAppInfo() != null) {
            payWindow.startAlipayPay(data);
        }
        orderId = data.getOrderId();

    }

    /**
     * Set by showData or by the wallet result, then passed to the result screen when payment
     * succeeds.
     */
    private String orderId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks change nothing, so earlier choices remain.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 10010:
                // 通知支付成功
                orderId = data.getStringExtra(WalletPayActivity.orderIdKey);
                // The wallet path reports success through the same window callback as the other
                // pay types, so it finishes the same way.
                payWindow.getCallback().onPaySucceeded(0);
                break;
            case REQUEST_INSURANCE:
                List<InsuranceInfo> tempInfo = data.getParcelableArrayListExtra("INSURANCEINFO_EXTAR");
                // The list is replaced even when the result is null, but the view is refreshed
                // only for a non-null list.
                this.insuranceList = tempInfo;
                if (tempInfo != null) {
                    addInsuranceView.clearInsurances();
                    addInsuranceView.setInsurances(tempInfo);
                }
                break;
            case REQUEST_PERSON:
                List<Customer> customers = data.getParcelableArrayListExtra("PERSON_EXTAR");
                // A missing result becomes an empty list, and an empty list then gets one
                // placeholder with id -1 so a blank guest row is still shown. The reserve check
                // treats that placeholder as no guest.
                if (customers == null) {
                    customers = new ArrayList<>();
                }
                customerList = customers;
                // Rows are removed before re-adding so row indexes keep matching customerList, as
                // buildOrderJson requires.
                llPersonInfoList.removeAllViews();
                if (customers == null || customers.size() == 0) {
                    Customer customer = new Customer();
                    customer.setId(-1);
                    customers.add(customer);
                }
                addPersonViews(customers);
                break;
            case REQUEST_COUPON:
                // A reply without data clears the coupon. The price label is then redrawn from
                // priceAfterCoupon either way; for example 300 with a coupon of 50 shows ¥250.00.
                if (data != null) {
                    coupon = data.getParcelableExtra("COUPON_EXTAR");
                    tvChooseCoupon.setText(coupon.name);
                } else {
                    tvChooseCoupon.setText("");
                    coupon = null;
                }
                tvRoomPrice.setText(String.format("¥%.2f", priceAfterCoupon()));
                break;
            case REQUEST_INVOICE:
                // A reply without data clears the invoice and its label.
                if (data != null) {
                    invoice = data.getParcelableExtra("INVOICE_EXTAR");
                    tvChooseInvoice.setText(invoice.getInvoiceTitle());
                } else {
                    tvChooseInvoice.setText("");
                    invoice = null;
                }
                break;
        }

    }

    /**
     * Inflates one editable row per customer in list order. A placeholder (id -1) leaves the name
     * blank, and a customer without a full name shows last name, two spaces, first name.
     */
    private void addPersonViews(List<Customer> customers) {
        for (int i = 0; i < customers.size(); i++) {
            View pView = getLayoutInflater().inflate(R.layout.item_person_info, null);
            EditText editName = (EditText) pView.findViewById(R.id.edt_living_name);
            EditText editPhone = (EditText) pView.findViewById(R.id.edt_living_phone);
            Customer customer = customers.get(i);

            // 空余的
            if (customer.getId() != -1) {
                if (!TextUtils.isEmpty(customer.getName())) {
                    editName.setText(customer.getName());
                } else {
                    editName.setText(customer.getLastName() + "  " + customer.getFirstName());
                }
            }

            editPhone.setText(customer.getPhone());

            // The add button in each row goes through onViewClick, which opens the guest picker
            // with the current list.
            pView.findViewById(R.id.img_add_person).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onViewClick(v);
                }
            });
            llPersonInfoList.addView(pView);
        }
    }
}
