/*
 * Shows a single hotel order and offers the actions that fit its status. start2 passes the order
 * id in the intent; initViews reads it and asks an OrderPresenterImpl for the detail, and showData
 * fills the page, stores the detail in orderDetail and chooses the buttons by looking up the
 * order's status text in a string array. An unpaid order gets a countdown that switches it to
 * "A10" at the deadline. Paying runs from the shared pay window through a price check, then either
 * presenter.submitPayment or WalletPayActivity, with results coming back through onPaymentLoaded
 * and onActivityResult. orderDetail is shared by every listener and is changed in place (price
 * after a price check, status at the deadline).
 */
package com.cyvivo.hotel.module.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.callback.LifecycleResultCallback;
import app.payment.OrderDetailView;
import com.cyvivo.hotel.util.ImageLoader;
import app.order.OrderPresenter;
import app.order.OrderPresenterImpl;
import app.remote.PaymentService;
import screen.ScreenUtils;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.hotel.HotelTag;
import com.cyvivo.hotel.data.bean.order.Order;
import com.cyvivo.hotel.data.bean.order.OrderDetail;
import com.cyvivo.hotel.data.bean.pay.HotelPriceCheckResult;
import com.cyvivo.hotel.data.bean.pay.PayMent;
import com.cyvivo.hotel.module.RoomPicBrowseActivity;
import com.cyvivo.hotel.module.hotel.HotelDetailActivity;
import com.cyvivo.hotel.module.mine.wallet.WalletPayActivity;
import com.cyvivo.hotel.util.DateUtils2;
import com.cyvivo.hotel.util.DensityUtil;
import com.cyvivo.hotel.util.PayWindowManager;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.widget.ContaceUsDialog;
import com.cyvivo.hotel.widget.GradientTitleBar;
import com.cyvivo.hotel.widget.PayChooseWindow;
import com.cyvivo.library.base.module.BaseActivity;

import java.util.Date;
import java.util.List;

/**
 * 订单详情页
 *
 */

public class OrderDetailActivity extends BaseActivity implements OrderDetailView<OrderDetail> {
    /**
     * Intent extra key; start2 writes it and initViews reads it back, so both must use this same
     * constant.
     */
    private static final String EXTRA_ORDER_ID = "order_id";

    @BindView(R.id.gradient_titlebar)
    GradientTitleBar gradientTitlebar;
    @BindView(R.id.status_view)
    View vw_status;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tab_scheme)
    TextView mTvTagScheme;
    @BindView(R.id.tv_room_name)
    TextView mTvRoomName;
    @BindView(R.id.tv_room_check_in_time)
    TextView mTvRoomCheckInTime;
    @BindView(R.id.tv_time_length)
    TextView mTvTimeLength;
    @BindView(R.id.tv_hotel_name)
    TextView mTvHotelName;
    @BindView(R.id.tv_hotel_address)
    TextView mTvHotelAddress;
    @BindView(R.id.tv_hotel_commentScore)
    TextView mTvCommentScore;
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.order_num)
    TextView mTvOrderNum;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R.id.tv_order_price)
    TextView mTvOrderPrice;
    @BindView(R.id.tv_invoice_type)
    TextView mTvInvoiceType;
    @BindView(R.id.tv_insurance)
    TextView mTvInsurance;
    @BindView(R.id.tv_order_living_person)
    TextView mTvOrderPerson;
    @BindView(R.id.tv_order_phone)
    TextView mTvOrderPhone;
    @BindView(R.id.iv_hotel_room_bg)
    ImageView mIvRoomBg;
    @BindView(R.id.tv_roompic_count)
    TextView mTvRoomPicCount;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * Loaded from R.array.array_order_status_str in initViews. The position of each entry is the
     * case number in updateActionButtons, so reordering the array changes which buttons each
     * status gets.
     */
    String[] statusNames;

    private String orderId;
    private OrderPresenter presenter;
    private PayChooseWindow payWindow;
    /**
     * Set only at the end of showData. Every click listener, the price check and the payment calls
     * read it, so they assume showData has already run.
     */
    private OrderDetail orderDetail;
    private ContaceUsDialog contactDialog;
    /**
     * Only present while an unpaid order's deadline is still ahead; onDestroy cancels it so a
     * later tick or onFinish cannot write to views of a finished page.
     */
    private CountDownTimer countDownTimer;

    /**
     * Starts the page for one order id; the id is the only input, and everything else is fetched
     * once the page starts.
     */
    public static void start2(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // The page stays in the loading state until showData switches it to STATE_CONTENT.
        setState(STATE_LOADING);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        // Must run before any status lookup, because findStatusIndex and isUnpaid index into this
        // array.
        statusNames = getResources().getStringArray(R.array.array_order_status_str);
        setTransparentStatusBar();
        initTitleBar();
        mIvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter gets this activity as its view, so it can report back through the
        // OrderDetailView methods implemented below.
        presenter = new OrderPresenterImpl(this);
        presenter.getOrderDetail(orderId);
    }

    private void initTitleBar() {
        // The title bar fades in as scrollView scrolls; setDistance gives the 20 dp scroll span
        // for the fade.
        gradientTitlebar.setScrollvew(scrollView);
        gradientTitlebar.setDistance(DensityUtil.dipToPx(this, 20.0F));
        gradientTitlebar.setColor(Color.WHITE);

        // With a transparent status bar the content starts under it, so this spacer view is set to
        // the status bar's height to keep the title bar below it.
        ViewGroup.LayoutParams lp = vw_status.getLayoutParams();
        lp.height = ScreenUtils.getStatusBarHeight(this);
        vw_status.setLayoutParams(lp);
        gradientTitlebar.setmOnAlphaChanged(new GradientTitleBar.AlphaChangeListener() {
            @Override
            public void onAlphaChanged(float alpha) {
                // The title text is shown as soon as the bar starts to fade in (alpha above 0).
                // The spacer only turns black once the bar is fully opaque (alpha 1 or more), so
                // the status icons stay readable.
                tvTitle.setVisibility(alpha > 0 ? View.VISIBLE : View.GONE);
                vw_status.setBackgroundColor(alpha >= 1 ? Color.BLACK : Color.TRANSPARENT);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The pay window comes from a shared manager and was opened with this activity, so it is
        // dismissed here rather than left showing.
        PayWindowManager.getInstance().dismissPayWindow();
    }

    @Override
    public void showData(final OrderDetail detail) {

        final List<HotelTag> tags = detail.tags;
        // Each tag becomes a new TextView added beside mTvTagScheme in its parent. Only the second
        // and later tags get a 10 dp left margin, so three tags give margins 0, 10 and 10 dp.
        if (tags != null && !tags.isEmpty()) {
            for (int i = 0; i < tags.size(); i++) {
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView textView = new TextView(this);
                textView.setLayoutParams(ll);
                if (i != 0) {
                    // The margin is set on the same params object already attached to the view, so
                    // the change takes effect.
                    ll.leftMargin = DensityUtil.dipToPx(this, 10.0F);
                }
                textView.setText(tags.get(i).getName());
                textView.setTextSize(11);
                textView.setBackgroundResource(R.drawable.shape_tab_white_corner);
                textView.setLayoutParams(ll);
                textView.setTextColor(ContextCompat.getColor(this, R.color.zise));
                ViewGroup parent = (ViewGroup) mTvTagScheme.getParent();
                parent.addView(textView);
            }
        }
        mTvTagScheme.setText(detail.theme);
        mTvRoomName.setText(detail.roomName);

        String arrivalDate = DateUtils2.formatDate(detail.arrivalDate, "/");
        String departureDate = DateUtils2.formatDate(detail.departureDate, "/");
        mTvRoomCheckInTime.setText(arrivalDate + "-" + departureDate);

        mTvTimeLength.setText(getString(R.string.stay_time_format, detail.nightNum));

        List<OrderDetail.OrderCustomers> orderCustomers = detail.orderCustomers;
        // Only the first customer is shown. With a null or empty list the phone and name views
        // keep their layout text.
        if (orderCustomers != null && orderCustomers.size() > 0) {
            OrderDetail.OrderCustomers customers = orderCustomers.get(0);
            mTvOrderPhone.setText(customers.phone);
            mTvOrderPerson.setText(customers.name);
        }
        mTvHotelName.setText(detail.hotelName);
        mTvHotelAddress.setText(detail.address);
        // For example, a score of 4.8 is shown as "4.8分".
        mTvCommentScore.setText(detail.commentScore + "分");
        mTvOrderStatus.setText(StringUtils.getOrderStatusText(detail.status));
        mTvOrderNum.setText(detail.orderId);
        // createTime is taken as epoch milliseconds.
        mTvOrderTime.setText(DateUtils2.formatDate(new Date(detail.createTime), "yyyy-MM-dd HH:mm:ss"));
        // The full price is shown, so 199.5 appears as "¥199.5", as it does after a price
        // check.
        mTvOrderPrice.setText("¥" + detail.price);
        mTvInvoiceType.setText(StringUtils.getInvoiceTypeText(detail.invoiceType));
        // An isInsurance of 0 means no insurance. In that case the whole row (the TextView's
        // parent) is hidden; otherwise the count is shown, so 2 reads "意外险x2".
        boolean insurance = detail.isInsurance == 0;
        if (insurance) {
            ViewGroup parent1 = (ViewGroup) mTvInsurance.getParent();
            parent1.setVisibility(View.GONE);
            mTvInsurance.setText("不需要保险");
        } else {

            mTvInsurance.setText("意外险x" + detail.insuranceCount);
        }
        // Once the payment deadline in endTime has passed, an unpaid order's status is forced to
        // "A10" before the buttons are chosen. This is the same value the countdown's onFinish
        // sets, so both paths end in the same button layout.
        if ("A0".equals(detail.status) && detail.endTime <= System.currentTimeMillis()) {
            detail.status = "A10";
        }
        updateActionButtons(detail);

        // A null image list leaves the picture without a click handler or a count. An empty list
        // still makes it clickable and shows "0张", but no image is loaded.
        if (detail.roomImages != null) {
            mIvRoomBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoomPicBrowseActivity.start(OrderDetailActivity.this, detail.roomId);
                }
            });
            if (detail.roomImages.size() > 0) {
                ImageLoader.loadUrl(this, detail.roomImages.get(0).getUrl(),
                        R.mipmap.hotel_loading_banner, mIvRoomBg);
            }

            mTvRoomPicCount.setText(detail.roomImages.size() + "张");
        }

        // Stored only after the views are filled; the listeners set up in updateActionButtons read
        // this field when clicked, not when they are set.
        this.orderDetail = detail;

        setState(STATE_CONTENT);
    }

    /**
     * Gets the button layout in two steps: the status code is turned into display text, then that
     * text's index in statusNames picks the case. A status whose text is not in the array gives
     * -1, and the default branch hides both buttons.
     */
    private void updateActionButtons(final OrderDetail detail) {
        final String statusText = StringUtils.getOrderStatusText(detail.status);
        switch (findStatusIndex(statusText)) {
            // Index 0 is the unpaid status (the same entry isUnpaid compares against). This is the
            // only case with pay and cancel buttons and the only one that starts the countdown.
            case 0: {
                btnRight.setText(R.string.pay_rightnow);
                btnLeft.setText("取消订单");
                btnRight.setOnClickListener(payListener);
                btnLeft.setOnClickListener(cancelListener);
                startCountDown(detail, statusText);
                break;
            }
            case 1: {
                btnLeft.setText(R.string.contact_customer_service);
                btnRight.setText(R.string.look_map_location);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setOnClickListener(hotelDetailListener);
                break;
            }
            case 2: {
                // Adds the refund note to whatever status text is already shown, so calling this
                // twice adds it twice.
                mTvOrderStatus.setText(mTvOrderStatus.getText() + "(您支付的钱款将按渠道退回)");
                btnLeft.setText(R.string.contact_customer_service);
                btnRight.setText(R.string.book_refresh);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setOnClickListener(rebookListener);
                break;
            }
            case 3: {
                btnLeft.setText(R.string.contact_customer_service);
                btnRight.setText(R.string.book_refresh);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setOnClickListener(rebookListener);
                break;
            }
            case 4: {
                btnLeft.setText(R.string.contact_customer_service);
                btnRight.setText(R.string.book_refresh);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setOnClickListener(rebookListener);
                break;
            }
            case 5: {
                btnLeft.setText(R.string.contact_customer_service);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setText(R.string.look_map_location);
                btnRight.setOnClickListener(hotelDetailListener);
                break;
            }
            case 6: {
                btnLeft.setText(R.string.contact_customer_service);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setText(R.string.look_map_location);
                btnRight.setOnClickListener(hotelDetailListener);
                break;
            }
            case 7: {
                btnLeft.setText(R.string.contact_customer_service);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setText(R.string.look_map_location);
                btnRight.setOnClickListener(hotelDetailListener);
                break;
            }
            case 8: {
                btnLeft.setText(R.string.contact_customer_service);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setText(R.string.look_map_location);
                btnRight.setOnClickListener(hotelDetailListener);
                break;
            }
            case 9: {
                // Whether the left button writes a new review or opens the existing one depends on
                // hasComment; case 12 below uses the same rule.
                if (detail.hasComment) {
                    btnLeft.setText(R.string.look_mine_evaluate);
                    btnLeft.setOnClickListener(viewCommentListener);
                } else {
                    btnLeft.setText(R.string.go_evaluate);
                    btnLeft.setOnClickListener(commentListener);
                }
                btnRight.setText("再次预订");
                btnRight.setOnClickListener(rebookListener);
                break;
            }
            case 10: {
                btnLeft.setText(R.string.contact_customer_service);
                btnRight.setText(R.string.book_refresh);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setOnClickListener(rebookListener);
                break;
            }
            case 11: {
                btnLeft.setText(R.string.contact_customer_service);
                btnRight.setText(R.string.book_refresh);
                btnLeft.setOnClickListener(contactListener);
                btnRight.setOnClickListener(rebookListener);
                break;
            }
            case 12: {
                if (detail.hasComment) {
                    btnLeft.setText(R.string.look_mine_evaluate);
                    btnLeft.setOnClickListener(viewCommentListener);
                } else {
                    btnLeft.setText(R.string.go_evaluate);
                    btnLeft.setOnClickListener(commentListener);
                }
                btnRight.setText("再次预订");
                btnRight.setOnClickListener(rebookListener);
                break;
            }
            // Both buttons are hidden here, and none of the cases above sets them visible again.
            default: {
                btnLeft.setVisibility(View.GONE);
                btnRight.setVisibility(View.GONE);
            }
        }
    }

    // 跳转酒店详情
    @OnClick(R.id.view_hotel)
    public void goHotelDetail(View view) {
        // Unlike the listeners below, this passes hotelId without String.valueOf.
        HotelDetailActivity.start(OrderDetailActivity.this, orderDetail.hotelId);
    }

    View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The choice between delete and cancel uses the localized status text, not the status
            // code. An order showing "已离店" is deleted; any other order is cancelled.
            if (StringUtils.getOrderStatusText(orderDetail.status).equals("已离店")) {
                presenter.deleteOrder(MyApplication.getInstance().getCurrentUserId(), orderDetail.orderId);
            } else {
                presenter.cancelOrder(MyApplication.getInstance().getCurrentUserId(), orderDetail.orderId);
            }
        }
    };

    View.OnClickListener payListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The window comes from PayWindowManager's shared instance, so it is set up again for
            // this activity, amount and callback on each click.
            final PayChooseWindow window = PayWindowManager.getInstance().getPayWindow();
            window.initPopup(OrderDetailActivity.this);
            window.setLoadingHandler(OrderDetailActivity.this);
            // The amount shown is the price as it is now; checkPriceAndPay may later change
            // orderDetail.price.
            window.setPayAmount(orderDetail.price);
            window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            // The callback is attached after the window is shown. onActivityResult later reaches
            // this same callback through getCallback, so wallet payments also end in
            // onPaySucceeded.
            window.setCallback(new PayChooseWindow.PayChooseListener() {
                @Override
                public void onPayRequested(int payMethod) {
                    checkPriceAndPay(payMethod);
                }

                @Override
                public void onPaySucceeded(int payMethod) {
                    window.dismiss();
                    showToast(getResources().getString(R.string.pay_success));
                    // After a successful payment the page closes rather than reloading the order.
                    finish();
                }

                @Override
                public void onPayFailed(int payMethod) {

                }
            });
        }
    };

    View.OnClickListener commentListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            OrderCommentActivity.startWithOrderDetail(OrderDetailActivity.this, orderDetail);
        }
    };

    View.OnClickListener viewCommentListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            OrderCommentDetailActivity.startWithDetail(OrderDetailActivity.this, orderDetail);
        }
    };

    View.OnClickListener contactListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The dialog is created on first use and then reused for later clicks.
            if (contactDialog == null) {
                contactDialog = new ContaceUsDialog(OrderDetailActivity.this);
            }
            contactDialog.setCancelable(true);
            contactDialog.show();
        }
    };

    View.OnClickListener hotelDetailListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the hotel page; the rebook listener below does exactly the same thing under a
            // different button label.
            HotelDetailActivity.start(OrderDetailActivity.this, String.valueOf(orderDetail.hotelId));
        }
    };

    View.OnClickListener rebookListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HotelDetailActivity.start(OrderDetailActivity.this, String.valueOf(orderDetail.hotelId));
        }
    };

    private boolean isUnpaid(Order order) {
        // True when the order's status text matches the first entry of statusNames, the same entry
        // that selects case 0 in updateActionButtons.
        return StringUtils.getOrderStatusText(order.status).equals(statusNames[0]);
    }

    private void startCountDown(final OrderDetail detail, final String statusText) {
        // The time left to pay, in milliseconds. If the deadline has passed, no timer starts and
        // the status text is left as showData set it.
        long remaining = detail.endTime - System.currentTimeMillis();
        if (remaining < 0) {
            return;
        }
        // Ticks once a second and passes the time left to onTick, where the views show it as
        // minutes and seconds.
        countDownTimer = new CountDownTimer(remaining, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                String time = DateUtils2.formatDate(new Date(millisUntilFinished), "mm:ss");
                mTvOrderStatus.setText(statusText + " (倒计时:" + time + " )");
            }

            @Override
            public void onFinish() {
                // Puts back the plain status text, marks the order "A10" in the shared detail and
                // rebuilds the buttons for that status.
                mTvOrderStatus.setText(statusText);
                detail.status = "A10";
                updateActionButtons(detail);
            }
        }.start();
    }

    private void checkPriceAndPay(final int payMethod) {
        PaymentService service = new PaymentService();

        showError("");
        // The price check sends dates with "-" as the separator, while the page displays them with
        // "/".
        String arrivalDate = DateUtils2.formatDate(orderDetail.arrivalDate, "-");
        String departureDate = DateUtils2.formatDate(orderDetail.departureDate, "-");
        service.checkHotelPrice(orderDetail.hotelId, arrivalDate, departureDate,
                orderDetail.roomId, orderDetail.ratePlanId,
                new LifecycleResultCallback<HotelPriceCheckResult>(this) {

                    @Override
                    public void onSuccess(HotelPriceCheckResult data) {
                        OrderDetailActivity.this.hideLoading();
                        // The prices are compared exactly. If the server total differs, the stored
                        // price and the price on screen are updated before the user is asked, so
                        // confirming pays the new amount and cancelling leaves the new price shown
                        // without paying.
                        if (data.getTotalPrice() != orderDetail.price) {
                            orderDetail.price = data.getTotalPrice();
                            mTvOrderPrice.setText("¥" + orderDetail.price);
                            new AlertDialog.Builder(OrderDetailActivity.this)
                                    .setMessage(String.format(getResources().getString(R.string.price_changed), data.getTotalPrice()))
                                    .setTitle("预订提示")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            payWithMethod(payMethod);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        } else {
                            payWithMethod(payMethod);
                        }
                    }

                    @Override
                    public void onErrorData(int code, String message, HotelPriceCheckResult data) {
                        super.onErrorData(code, message, data);
                        OrderDetailActivity.this.hideLoading();
                        // An error that has no result data only shows the message. If data is
                        // present it is handled like onSuccess, comparing the price and then
                        // paying or asking the user first.
                        if (data == null) {
                            OrderDetailActivity.this.showToast(message);
                        } else if (data.getTotalPrice() != orderDetail.price) {
                            orderDetail.price = data.getTotalPrice();
                            mTvOrderPrice.setText("¥" + orderDetail.price);
                            new AlertDialog.Builder(OrderDetailActivity.this)
                                    .setMessage(String.format(getResources().getString(R.string.price_changed), data.getTotalPrice()))
                                    .setTitle("预订提示")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            payWithMethod(payMethod);
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        } else {
                            payWithMethod(payMethod);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // Any failure here stops the flow at a toast; no payment is tried.
                        OrderDetailActivity.this.hideLoading();
                        OrderDetailActivity.this.showToast(message);
                    }
                });
    }

    /**
     * Maps the pay window's method to an action: 1 submits pay type 1, 2 submits pay type 3, and 0
     * goes to the wallet. Any other value does nothing.
     */
    private void payWithMethod(int payMethod) {
        switch (payMethod) {
            case 1:
                submitPayment(1);
                break;
            case 2:
                submitPayment(3);
                break;
            case 0:
                double balance = PayWindowManager.getInstance().getPayWindow().getWalletBalance();
                // This only shows a toast; the wallet page below is still started whatever the
                // balance.
                if (balance < orderDetail.price) {
                    showToast("您的余额不足哟");
                }
                // The wallet page gets a minimal Order with just id and price, along with the
                // balance and the price.
                Order order = new Order();
                order.orderId = orderDetail.orderId;
                order.price = orderDetail.price;
                WalletPayActivity.startWithOrder(OrderDetailActivity.this,
                        order, PayWindowManager.getInstance().getPayWindow().getWalletBalance(), orderDetail.price);
                break;

        }
    }

    private void submitPayment(int payType) {
        String orderId = orderDetail.orderId;

        String gid = MyApplication.getInstance().getCurrentUserId();
        String pt = "";
        // Only pay types 1 and 3 give a code; any other value sends an empty pt.
        switch (payType) {
            case 1:
                pt = "1";
                break;
            case 3:
                pt = "3";
                break;
        }
        String tp = "APP";
        String useBalance = "";
        String payCredit = "";
        // The amount is sent as text, so a price of 199.5 becomes "199.5".
        String amount = String.valueOf(orderDetail.price);
        presenter.submitPayment(gid, orderId, tp, pt, useBalance, payCredit, amount);
    }

    private int findStatusIndex(String statusText) {
        // A linear search by exact text match. The first matching index wins, and -1 tells
        // updateActionButtons to use its default case.
        for (int i = 0; i < statusNames.length; i++) {
            if (statusText.equals(statusNames[i])) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 通知支付成功
        if (requestCode == WalletPayActivity.requestCode && resultCode == RESULT_OK) {
            PayWindowManager.getInstance().getPayWindow().getCallback().onPaySucceeded(0);
        }
    }

    @Override
    public void onOrderUpdated(Order data) {
        // Cancelling and deleting (onOrderRemoved below) show the same message and both close the
        // page.
        showToast("取消订单成功");
        finish();
    }

    @Override
    public void onOrderRemoved(Order data) {
        showToast("取消订单成功");
        finish();
    }

    @Override
    public void onOrdersLoaded(List<Order> data, int total) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void onPaymentLoaded(PayMent payment) {
        PayChooseWindow window = PayWindowManager.getInstance().getPayWindow();
        // WeChat payment info is checked first, so if both are present WeChat is used. If neither
        // is present nothing starts.
        if (payment.getWxPayInfo() != null) {
            window.startWechatPay(payment);
        } else if (payment.getAlipayAppInfo() != null) {
            window.startAlipayPay(payment);
        }
    }
}
