/*
 * Collects feedback text and a choice between two types, then submits both for the current user
 * through CouponApi. The radio group listener, set in readIntentExtras, keeps opinionType current.
 * The submit click goes through onViewClicked to submitFeedback, which checks the text before
 * sending. Success closes the screen; failure shows the message and keeps the input.
 */
package com.cyvivo.hotel.module.mine;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.account.CouponApi;
import app.base.view.DataView;
import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.library.base.module.BaseTitleActivity;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseTitleActivity implements DataView{


    @BindView(R.id.rg_opnion_type)
    RadioGroup mRgOpnionType;
    @BindView(R.id.et_opnion)
    EditText mEtOpnion;

    /**
     * Sent as "1" or "2". It stays 1 until the radio group reports a change, whatever button the
     * layout checks at first.
     */
    private int opinionType = 1;

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.feedback);
    }

    @Override
    protected void readIntentExtras() {
        mRgOpnionType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_opnion maps to 1; any other id, including -1 when the group is cleared, maps
                // to 2.
                opinionType = checkedId == R.id.rb_opnion ?1:2;
            }
        });
    }


    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        submitFeedback();
    }

    /**
     * Only empty text is rejected, so whitespace alone passes; a new CouponApi is made for each
     * submit.
     */
    private void submitFeedback(){
        String content = mEtOpnion.getText().toString();
        if(TextUtils.isEmpty(content)){
            showToast("请输入您宝贵的意见");
            mEtOpnion.requestFocus();
            return;
        }
        CouponApi api = new CouponApi();
        api.submitFeedback(MyApplication.getInstance().getCurrentUserId(), String.valueOf(opinionType), content, new LifecycleResultCallback(this) {
            @Override
            public void onSuccess(Object o) {
                onSubmitSuccess((String)o);
            }

            // Ignores the result value; after the toast it hides loading and the keyboard before
            // finishing.
            public void onSubmitSuccess(String result){
                showToast("提交成功");
                hideLoading();
                hideKeyboard();
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
                hideLoading();

            }
        });

    }


    @Override
    public void showData(Object object) {

    }
}
