/*
 * Form screen for adding a guest. It takes a Chinese name or an English first and last name, an
 * area code and a phone number, checks them in submit(), and passes them to
 * CustomerInsurancePresenter. Tapping the area code opens AreaCodeActivity for a result, and the
 * returned code replaces the one on screen. When the presenter reports success through showData(),
 * the screen sets RESULT_OK and closes.
 */
package com.cyvivo.hotel.module.hotel;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.account.CustomerInsurancePresenter;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.util.StringUtils;
import com.cyvivo.hotel.util.ToastUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;

import app.base.view.DataView;

/**
 * des:新增入住人
 */
public class AddCustomerActivity extends BaseTitleActivity implements DataView<String> {

    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.edt_chinese_name)
    EditText edtChineseName;
    @BindView(R.id.edt_last_name)
    EditText edtLastName;
    @BindView(R.id.edt_first_name)
    EditText edtFirstName;
    @BindView(R.id.edt_phone_number)
    EditText edtPhoneNumber;
    @BindView(R.id.btn_save)
    TextView btnSave;

    private CustomerInsurancePresenter presenter;

    @Override
    protected void initData() {
        setTitleWithBack("新增入住人");
    }


    @Override
    protected void readIntentExtras() {
        // The presenter is created here, before any click can reach submit().
        presenter = new CustomerInsurancePresenter(this);

    }

    @Override
    public void showData(String data) {
        showAddSuccess(data);
    }


    @OnClick({R.id.tv_area_code, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_area_code:
                // Request code 16 is sent, but onActivityResult switches on resultCode and never
                // checks it.
                startActivityForResult2(AreaCodeActivity.class, 16);
                break;
            case R.id.btn_save:
                submit();
                break;
        }
    }

    private void submit() {
        String chname = edtChineseName.getText().toString();
        String lastName = edtLastName.getText().toString();
        String firstName = edtFirstName.getText().toString();

        // The name rule passes when the Chinese name is filled in, or when both English parts are
        // filled in. For example, an empty Chinese name with last name "Li" and an empty first
        // name is rejected.
        if (TextUtils.isEmpty(chname) && (TextUtils.isEmpty(lastName) || TextUtils.isEmpty(firstName))) {
            ToastUtils.showToast(this, "中文名/英文名至少需要填写一项");
            edtChineseName.requestFocus();
            return;
        }
        String phone = edtPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(phone))
        {
            ToastUtils.showToastResId(this,R.string.please_input_phone);
            edtPhoneNumber.requestFocus();
            return;
        }
        // The mobile-number format check applies only to "+86"; any other area code accepts any
        // non-empty number.
        if ("+86".equals(tvAreaCode.getText().toString()))
        {
            if (!StringUtils.isMobileNumber(phone))
            {
                ToastUtils.showToastResId(this,R.string.input_right_phone);
                edtPhoneNumber.requestFocus();
                return;
            }
        }
        // The phone number is sent as the area code, a space and the number, so "+852" with "1234"
        // becomes "+852 1234".
        presenter.onPublishMedia(MyApplication.getInstance().getCurrentUserId(), chname, tvAreaCode.getText().toString() + " " + phone, firstName, lastName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_customer;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK changes the code, so a cancelled picker leaves the old one. That case
        // falls through into default, which only breaks.
        switch (resultCode) {
            case RESULT_OK:
                String areaCode = data.getStringExtra(AreaCodeActivity.EXTRA_AREA_CODE);
                tvAreaCode.setText(areaCode);
            default:
                break;
        }
    }

    /**
     * The msg argument is not used; the toast shows a fixed success text instead.
     */
    public void showAddSuccess(String msg) {
        showToast("添加成功");
        setResult(RESULT_OK);
        finish();
    }
}
