/*
 * Lets the user pay a price from the wallet balance after confirming with an SMS code. One of
 * three static starters launches the activity for a result with the price, the wallet balance and
 * one payload, and readIntentExtras reads them into the price and balance labels. The send-code
 * button finds the phone number in the user's oauth list and asks the presenter for a code; its
 * reply comes back through showData, which shows the hint and starts a 60-second lockout. The pay
 * button sends the code and phone through the service that matches the payload, then sets
 * RESULT_OK and finishes on success.
 */
package com.cyvivo.hotel.module.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import hotel.presenter.PriceContract;
import hotel.presenter.PricePresenter;

import app.api.callback.LifecycleResultCallback;
import app.api.talrolin.ArticleOrderApi;
import app.base.view.DataView;
import app.remote.HotelService;
import app.remote.PaymentService;

import log.Logger;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.hotel.OrderRequest;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.data.bean.talrolin.TalroLinLastInfo;
import com.cyvivo.hotel.data.bean.order.Order;
import com.cyvivo.hotel.data.bean.pay.PayMent;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.google.gson.Gson;

import java.util.List;

/**
 * Pays with the wallet balance plus an SMS code. It pays for exactly one of three inputs: an
 * OrderRequest JSON, an existing Order, or a TalroLinLastInfo. If none is supplied, initData
 * finishes the activity.
 */
public class WalletPayActivity extends BaseTitleActivity implements DataView {
    /**
     * Intent extra keys. orderKey is public because the order branch also returns the paid order
     * under it.
     */
    private static final String orderRequestKey = "key_order_request";
    private static final String walletMoneyKey = "key_wallet_money";
    private static final String priceKey = "key_price";
    private static final String infoKey = "key_info";
    public static final String orderKey = "key_order";
    /** The id of the order that a paid OrderRequest created, handed back with RESULT_OK. */
    public static final String orderIdKey = "key_order_id";

    /**
     * Request code that every starter passes to startActivityForResult, for the caller to match
     * when the result arrives.
     */
    public static final int requestCode = 10010;

    @BindView(R.id.tv_wallet_money)
    TextView tvWalletMoney;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_sendcode_hint)
    TextView tvSendcodeHint;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.btn_send_code)
    TextView btnSendCode;
    @BindString(R.string.have_send_phone_code)
    String sendFormat;

    private String orderRequestJson;
    private PriceContract payPresenter;
    private String phone;
    /**
     * Holds a timer only while a countdown runs; cancelCountDown clears it.
     */
    private CountDownTimer countDownTimer;
    private Order order;
    /**
     * Built from orderRequestJson inside pay; it stays null until the request branch runs.
     */
    private OrderRequest orderRequest;
    private TalroLinLastInfo talroLinInfo;

    /**
     * The order request travels as a JSON string and is parsed only when the user pays.
     */
    public static void startWithRequest(Activity activity, String orderRequest, double walletMoney, double price) {
        Intent intent=new Intent(activity,WalletPayActivity.class);
        intent.putExtra(orderRequestKey,orderRequest);
        intent.putExtra(priceKey,price);
        intent.putExtra(walletMoneyKey,walletMoney);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startWithOrder(Activity activity, Order order, double walletMoney, double price) {
        Intent intent=new Intent(activity,WalletPayActivity.class);
        intent.putExtra(orderKey,order);
        intent.putExtra(priceKey,price);
        intent.putExtra(walletMoneyKey,walletMoney);
        activity.startActivityForResult(intent,requestCode);
    }

    public static void startWithInfo(Activity activity, TalroLinLastInfo info, double walletMoney, double price) {
        Intent intent=new Intent(activity,WalletPayActivity.class);
        intent.putExtra(infoKey,info);
        intent.putExtra(priceKey,price);
        intent.putExtra(walletMoneyKey,walletMoney);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_pay;
    }

    @Override
    protected void initData() {
        setTitleWithBack("钱包支付");
    }

    @Override
    protected void readIntentExtras() {
        payPresenter=new PricePresenter(this);
        orderRequestJson = getIntent().getStringExtra(orderRequestKey);
        order = getIntent().getParcelableExtra(orderKey);
        talroLinInfo = getIntent().getParcelableExtra(infoKey);
        // Each starter puts exactly one payload. With none, the activity logs and finishes before
        // the labels are touched.
        if (TextUtils.isEmpty(orderRequestJson)&&order==null&&talroLinInfo==null){
            Logger.log(className,"not safe launcher");
            finish();
            return;
        }
        // Both doubles default to 0.0 when absent. The labels are bound views, so this must run
        // after view binding.
        tvPayPrice.setText(formatPrice(getIntent().getDoubleExtra(priceKey,0.0)));
        tvWalletMoney.setText("¥"+getIntent().getDoubleExtra(walletMoneyKey,0.0));
    }

    // Enlarges the amount after the currency sign
    private SpannableString formatPrice(double price){
        // For 12.5, str is "12.5" and the text is "¥12.5", so the span covers indexes 1 to 5 and
        // doubles the size of every character after the sign. Both strings come from the same
        // double-to-string conversion, so the end index always matches the text length.
        String str=String.valueOf(price);
        SpannableString spannableString=new SpannableString("¥"+price);
        RelativeSizeSpan sizeSpan=new RelativeSizeSpan(2f);
        spannableString.setSpan(sizeSpan,1,str.length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
    @OnClick({R.id.btn_pay, R.id.btn_send_code})
    public void onViewClicked(View view) {
        // Only the two ids in the @OnClick annotation reach here; any other id falls through with
        // no action.
        switch (view.getId()) {
            case R.id.btn_pay:
                pay();
                break;
            case R.id.btn_send_code:
                requestVerifyCode();
                break;
        }
    }

    private void requestVerifyCode() {
        // Scans every oauth entry and keeps the openId of the last one whose oauthId is 1. With no
        // match, phone keeps whatever an earlier call set.
        List<LoginResponse.UserOauthsInfo> oauthInfos = MyApplication.getInstance().getOauthInfos();
        if(oauthInfos!=null&&oauthInfos.size()>0){
            for (LoginResponse.UserOauthsInfo userOauthsInfo:oauthInfos){
                if (userOauthsInfo.oauthId==1){
                    phone=userOauthsInfo.openId;
                }
            }
        }
        if (TextUtils.isEmpty(phone)){
            showMessage("phone have not regiest");
            return;
        }
        // Asks for the SMS code; the outcome arrives in showData.
        payPresenter.getPrice(phone);
    }

    @Override
    public void showData(Object result) {
        // The presenter's result is cast to String, so any other result type throws
        // ClassCastException.
        showSendCodeHint((String)result);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick calls from touching the button after the activity is
        // destroyed.
        cancelCountDown();
    }
    private void startCountDown(){
        // Disabling the button keeps a second code request, and a second timer, from starting
        // while one countdown runs.
        btnSendCode.setEnabled(false);
        btnSendCode.setSelected(true);
        countDownTimer=new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows 59.
                int intLeft= (int) (millisUntilFinished/1000);
                btnSendCode.setText(intLeft+"s后再次获取");
            }

            @Override
            public void onFinish() {
                btnSendCode.setEnabled(true);
                btnSendCode.setSelected(false);
                btnSendCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown(){
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }

    private void pay() {
        String code=edtCode.getText().toString();
        // Only emptiness is checked here; the server judges whether the code is right.
        if (TextUtils.isEmpty(code)){
            showMessage("请输入验证码");
            return;
        }
        // The branches are checked in this order: request JSON, then order, then info. Because of
        // the initData check, the final else always has a non-null talroLinInfo.
        if (!TextUtils.isEmpty(orderRequestJson)){
            Gson gson=new Gson();
            // Reparsing on every tap and writing the result back to orderRequestJson means a retry
            // starts from JSON that already carries the last code, phone and total.
            orderRequest = gson.fromJson(orderRequestJson, OrderRequest.class);
            // The total cost sent is the price extra, which overrides any total already in the
            // JSON.
            orderRequest.setTotalCost(String.valueOf(getIntent().getDoubleExtra(priceKey,0.0)));
            orderRequest.setCode(code);
            orderRequest.setPhone(phone);
            orderRequestJson=gson.toJson(orderRequest);
            showError("");
            new PaymentService().createPayment(orderRequestJson, MyApplication.getInstance().getTokenInfo().token, new LifecycleResultCallback<Object>(this) {
                @Override
                public void onErrorData(int errCode, String errMsg, Object data) {
                    super.onErrorData(errCode, errMsg, data);
                    // The error payload is shown only when it is a String; otherwise only the base
                    // class's handling applies.
                    if (data instanceof String)
                        showMessage((String) data);
                    hideLoading();
                }

                @Override
                public void onFailure(String errMsg) {
                    showMessage(errMsg);
                    hideLoading();

                }

                @Override
                public void onSuccess(Object obj) {
                    hideLoading();
                    showMessage("支付成功");
                    // The success object is cast to PayMent to read the new order's id.
                    setResult(Activity.RESULT_OK, new Intent().putExtra(orderIdKey, ((PayMent) obj).getOrderId()));
                    finish();
                }
            });
        }else if(order!=null){
            // Unlike the other two branches, this one sends the order's own price rather than the
            // price extra, and calls no showError before the request.
            new HotelService().payOrder(MyApplication.getInstance().getCurrentUserId(),order.orderId,"APP","5",
                    code,phone, String.valueOf(order.price), new LifecycleResultCallback<PayMent>(this) {
                        @Override
                        public void onFailure(String errMsg) {
                            showMessage(errMsg);
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(PayMent payMent) {
                            hideLoading();
                            showMessage("支付成功");
                            Intent result=new Intent();
                            // This branch returns the order itself; the request branch returns the
                            // new order's id and the reward branch the result code alone.
                            result.putExtra(orderKey,order);
                            setResult(RESULT_OK,result);
                            finish();
                        }
                    });
        }else {
            showError("");
            // Sends the info's id and title, with the price extra as the amount.
            new ArticleOrderApi().createArticleOrder(MyApplication.getInstance().getCurrentUserId(),
                    talroLinInfo.getId(),talroLinInfo.getTitle(), String.valueOf(getIntent().getDoubleExtra(priceKey,0.0)),
                    "5", code, phone,
                    new LifecycleResultCallback<PayMent>(this) {
                        @Override
                        public void onFailure(String errMsg) {
                            showMessage(errMsg);
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(PayMent payMent) {
                            hideLoading();
                            showMessage("打赏成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }

    public void showSendCodeHint(String phoneNumber){
        // Puts the last four characters of the phone field into the sendFormat template and then
        // starts the lockout, so the hint and countdown appear only after the presenter has
        // answered.
        tvSendcodeHint.setText(String.format(sendFormat,phone.substring(phone.length() - 4, phone.length())));
        tvSendcodeHint.setVisibility(View.VISIBLE);
        startCountDown();
    }
}
