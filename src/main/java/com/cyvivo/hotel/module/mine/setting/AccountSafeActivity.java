/*
 * Account settings screen showing the phone number and the bind state of each third-party login,
 * read from the cached login response's oauthInfos. Tapping a third-party row checks oauthList for
 * an entry with that oauthId and shows a confirm dialog. Confirming either starts a login of that
 * type or hands the existing entry to the presenter. onBindSuccess and onUnbindSuccess update
 * oauthList, the application's stored copy, the row text and bindChanged. On leaving,
 * RESULT_BIND_CHANGED is set only when the caller asked for it and a change happened.
 */
package com.cyvivo.hotel.module.mine.setting;

import android.content.Intent;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.View;

import app.callbacks.LoginView;
import app.account.ThirdPartyLoginPresenter;
import app.account.ThirdPartyLoginView;
import app.cache.PrefsCache;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse.UserOauthsInfo;
import com.cyvivo.hotel.util.DialogUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.cyvivo.library.widget.SettingItemView;
import com.umeng.qq.tencent.Tencent;

import java.util.ArrayList;
import java.util.List;

public class AccountSafeActivity extends BaseTitleActivity implements LoginView<UserOauthsInfo> {

    /**
     * Boolean intent extra. When it is true, the screen reports bind changes to its caller as
     * RESULT_BIND_CHANGED.
     */
    public static final String EXTRA_NEED_NOTIFY_BIND = "key_need_notify_bind_status";
    public static final int RESULT_BIND_CHANGED = 1000;
    @BindView(R.id.siv_phone)
    SettingItemView mSivPhone;
    @BindView(R.id.siv_pwd)
    SettingItemView mSivPwd;
    @BindView(R.id.siv_wx_number)
    SettingItemView mSivWxNumber;
    @BindView(R.id.siv_qq_number)
    SettingItemView mSivQQNumber;
    @BindView(R.id.siv_xl_weibo)
    SettingItemView mSivXlWeibo;
    @BindView(R.id.siv_alipay)
    SettingItemView mSivAlipay;
    @BindString(R.string.binded)
    String bindedStr;
    @BindString(R.string.no_binded)
    String unBindStr;

    private ThirdPartyLoginView presenter;
    /**
     * Working list of bound accounts. findOauthInfo searches it to choose bind or unbind, so the
     * success callbacks keep it in step.
     */
    private List<UserOauthsInfo> oauthList;
    private boolean bindChanged;
    private boolean needNotifyBind;

    @Override
    protected void initData() {
        // The title's back action also goes through finishWithResult, so both back paths set the
        // same result.
        setLeftAction(getString(R.string.account_and_safe), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });
    }

    private void finishWithResult() {
        // The result code is set only when the caller asked for it through EXTRA_NEED_NOTIFY_BIND
        // and a bind or unbind happened.
        if (needNotifyBind && bindChanged) setResult(RESULT_BIND_CHANGED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finishWithResult runs first, and the key still goes on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) finishWithResult();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            needNotifyBind = intent.getBooleanExtra(EXTRA_NEED_NOTIFY_BIND, false);
        }

        presenter = new ThirdPartyLoginPresenter(this, this);
        // oauthList holds the response's own list object when present, so later add and remove
        // calls change that object too.
        oauthList = PrefsCache.getInstance(this).getLoginResponse().oauthInfos;
        oauthList = oauthList == null ? new ArrayList<UserOauthsInfo>() : oauthList;

        // Every cached entry counts as bound. Rows with no entry keep their layout text.
        for (UserOauthsInfo info : oauthList) {
            updateBindStatus(info, true);
        }
    }

    /**
     * Maps oauthId to a row. 1 writes openId into mSivPhone. 2, 6, 5 and 4 write the bound or
     * unbound text into mSivWxNumber, mSivXlWeibo, mSivQQNumber and mSivAlipay. Other ids are
     * ignored.
     */
    private void updateBindStatus(UserOauthsInfo info, boolean binded) {
        switch (info.oauthId) {
            case 1:
                mSivPhone.setRightMsg(info.openId);
                break;

            case 2:
                mSivWxNumber.setRightMsg(binded ? bindedStr : unBindStr);
                break;

            case 6:
                mSivXlWeibo.setRightMsg(binded ? bindedStr : unBindStr);
                break;

            case 5:
                mSivQQNumber.setRightMsg(binded ? bindedStr : unBindStr);
                break;

            case 4:
                mSivAlipay.setRightMsg(binded ? bindedStr : unBindStr);
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @OnClick({R.id.siv_phone, R.id.siv_pwd, R.id.siv_wx_number, R.id
            .siv_qq_number, R.id.siv_xl_weibo, R.id.siv_alipay})
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.siv_alipay:
                showBindDialog(4);
                break;

            case R.id.siv_qq_number:
                showBindDialog(5);
                break;

            case R.id.siv_wx_number:
                showBindDialog(2);
                break;

            case R.id.siv_xl_weibo:
                showBindDialog(6);
                break;

            case R.id.siv_phone:
                startActivity2(VertifyOldPhoneActivity.class);
                break;

            case R.id.siv_pwd:
                BindPhoneOrUpdatePwdActivity.start(this, false, mSivPhone.getRightMsg());
                break;
        }
    }

    private void showBindDialog(final int type) {
        final UserOauthsInfo oauthInfo = findOauthInfo(type);
        // No matching entry means the account is not bound, so the dialog offers binding.
        // Otherwise it offers unbinding the found entry.
        final boolean bind = oauthInfo == null;
        DialogUtils.showMessageDialog(this, getString(R.string.hint), buildDialogMessage(type,
                bind), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (bind) {
                    presenter.onLoginTypeSelected(type);
                } else {
                    // With an existing entry, the presenter gets that entry instead of a login
                    // type.
                    presenter.bindOauthInfo(oauthInfo);
                }
            }
        });
    }

    private UserOauthsInfo findOauthInfo(int type) {
        for (UserOauthsInfo userOauthsInfo : oauthList) {
            if (type == userOauthsInfo.oauthId) {
                return userOauthsInfo;
            }
        }
        return null;
    }

    private String buildDialogMessage(int type, boolean needBind) {
        // Starts at the type 2 bind text, so type 2 changes it only when unbinding. An unmatched
        // type also keeps this text.
        @StringRes
        int message = R.string.whether_bind_wx;
        switch (type) {
            case 4:
                message = needBind ? R.string.whether_bind_alipay : R.string.whether_unbind_alipay;
                break;
            case 5:
                message = needBind ? R.string.whether_bind_qq : R.string.whether_unbind_qq;
                break;

            case 6:
                message = needBind ? R.string.whether_bind_sina : R.string.whether_unbind_sina;
                break;

            case 2:
                if (!needBind) {
                    message = R.string.whether_unbind_wx;
                }
                break;
        }
        return getString(message);
    }

    @Override
    public void onBindSuccess(UserOauthsInfo info) {
        MyApplication.getInstance().bindOauthInfo(info);
        // The new entry joins oauthList, so the next tap on that row finds it and offers
        // unbinding.
        oauthList.add(info);
        updateBindStatus(info, true);
        bindChanged = true;
    }

    @Override
    public void onUnbindSuccess(UserOauthsInfo info) {
        // remove matches by equals. The shortened list is then saved whole.
        oauthList.remove(info);
        MyApplication.getInstance().saveOauthInfos(oauthList);
        updateBindStatus(info, false);
        bindChanged = true;
    }

    /**
     * Bind results come through onBindSuccess and onUnbindSuccess; nothing else is shown.
     */
    @Override
    public void showData(UserOauthsInfo data) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        presenter = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code is forwarded to Tencent.onActivityResultData, with the
        // presenter's UI listener. Other results get only the base class handling.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, presenter.getUiListener());
        }
    }
}
