/*
 * Form for adding an insured person from a name and an ID card number. The number goes through
 * checks in this order: it must be non-empty, it must match the StringUtils format, and it must
 * pass IdCardUtils.validate. It is then rejected if it already appears in the list the caller
 * passed through start(). A number that passes everything goes to presenter.onPublishDraft, and
 * success comes back through showData(), which sets RESULT_OK and closes the screen. A separate
 * link opens the insurance notice page in WebViewActivity.
 */
package com.cyvivo.hotel.module.hotel;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.account.CustomerInsurancePresenter;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;
import com.cyvivo.hotel.module.WebViewActivity;
import com.cyvivo.hotel.util.IdCardUtils;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.util.ToastUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;

import app.base.view.DataView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * des:新增被保人
 */
public class AddInsuranceInfoActivity extends BaseTitleActivity implements DataView<String> {

    @BindView(R.id.edt_name)
    TextView edtName;
    @BindView(R.id.edt_idcard)
    TextView edtIdCard;

    private CustomerInsurancePresenter presenter;
    public static final String EXTRA_INSURANCE_INFO = "INSURANCEINF_EXTRA";

    /**
     * The list is cast to ArrayList to fit the parcelable-list extra, so any other List
     * implementation fails here with ClassCastException. The request code lets the caller match
     * the result.
     */
    public static void start(List<InsuranceInfo> insuranceInfos, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddInsuranceInfoActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_INSURANCE_INFO, (ArrayList<? extends Parcelable>) insuranceInfos);
        activity.startActivityForResult(intent, requestCode);
    }
    @Override
    protected void initData() {
        setTitleWithBack("新增被保人");
    }

    @Override
    protected void readIntentExtras() {
        presenter = new CustomerInsurancePresenter(this);
    }

    @Override
    public void showData(String data) {
        showAddSuccess(data);
    }

    @OnClick({R.id.btn_add, R.id.tv_insurance_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.btn_add:

                String name = edtName.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(this, "请输入姓名");
                    edtName.requestFocus();
                    return;
                }
                // Uppercasing gives the checks below and the comparison in isIdCardAdded one
                // letter case.
                String idCard = edtIdCard.getText().toString().toUpperCase();
                if (TextUtils.isEmpty(idCard)) {
                    ToastUtils.showToast(this, "请输入身份证号");
                    edtIdCard.requestFocus();
                    return;
                }
                if (!StringUtils.isIdCardNumber(idCard)) {
                    ToastUtils.showToast(this, "身份证格式有误");
                    edtIdCard.requestFocus();
                    return;
                }
                try {
                    // validate returns error text, which is empty when the number is valid, or
                    // throws ParseException. Text containing "用户使用年龄" gets a dialog that states
                    // the 16 to 65 age rule, and any other error text is shown as a toast.
                    String idError = IdCardUtils.validate(idCard.toUpperCase());
                    if (!TextUtils.isEmpty(idError)) {
                        if (idError.contains("用户使用年龄")) {
                            new AlertDialog.Builder(this)
                                    .setMessage("被保人须年满16-65周岁(含65周岁)如有疑问可阅读保险告知书")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface p1, int p2) {
                                            p1.dismiss();
                                        }
                                    }).create().show();
                        } else {
                            ToastUtils.showToast(this, idError);
                            edtIdCard.requestFocus();
                        }
                        // Every error path returns here, so the duplicate check and the submission
                        // run only for numbers that validate.
                        return;
                    }
                } catch (ParseException e) {
                    // A ParseException is logged and the number is rejected as malformed.
                    e.printStackTrace();
                    ToastUtils.showToast(this, "身份证格式有误");
                    edtIdCard.requestFocus();
                    return;
                }
                // This duplicate check runs last and uses exact string equality against the
                // numbers the caller passed in.
                if (isIdCardAdded(idCard)) {
                    showToast("该身份证号已添加过哦~");
                    return;
                } else {
                    presenter.onPublishDraft(MyApplication.getInstance().getCurrentUserId(), name, idCard);
                }
                break;
            case R.id.tv_insurance_desc:
                WebViewActivity.start(this,"http://www.company.example/protocol_web/insurance_notification.html","保险告知书");
                break;
        }
    }

    private boolean isIdCardAdded(String idCard) {
        // The list is read again from the Intent on each call; a missing or empty list means
        // nothing counts as a duplicate.
        List<InsuranceInfo> insuranceInfos = getIntent().getParcelableArrayListExtra(EXTRA_INSURANCE_INFO);
        if (insuranceInfos != null && insuranceInfos.size() > 0) {
            for (InsuranceInfo insuranceInfo : insuranceInfos) {
                if (insuranceInfo.getIdCard().equals(idCard)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_insuranceinfo;
    }

    /**
     * The msg argument is not used; the toast shows a fixed text, and the caller receives
     * RESULT_OK with no data.
     */
    public void showAddSuccess(String msg) {
        showToast("添加成功");
        setResult(RESULT_OK);
        finish();
    }
}
