/*
 * Drives the "mine" tab. Its header shows the signed-in user's avatar and nickname or a login
 * entry, and below it sit entry rows to other screens. refreshUserInfo redraws the header from the
 * session in MyApplication. It runs from initData, from the EventBus auto-login result, from
 * onLoginChange, and when the login or personal info screen returns its success code. Clicks come
 * through the ButterKnife bindings; without a session they lead to the login screen, which is
 * opened for a result so the header can refresh on return.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.login.LoginResponse;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.hotel.module.mine.setting.AccountSafeActivity;
import com.cyvivo.hotel.module.mine.wallet.WalletActivity;
import com.cyvivo.hotel.util.ImageLoader;
import com.cyvivo.library.base.module.TitleBarFragment;

import transform.AvatarTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的：顶部是用户头像和昵称，未登录时显示登录入口；下面是各个"我的"页面的入口。
 * MainActivity calls onLoginChange on logout and refreshUserInfo each time this tab is selected.
 */
public class MineFragment extends TitleBarFragment {

    /**
     * Tell onActivityResult which screen is returning; both success paths just refresh the header.
     */
    private static final int REQUEST_LOGIN = 0;
    private static final int REQUEST_PERSONAL_INFO = 1;

    /**
     * MineFragment_ViewBinding sets these fields and nulls them again on unbind, which is why the
     * refresh methods check for null.
     */
    @BindView(R.id.iv_mine_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_mine_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_mine_login)
    TextView mTvLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView() {
        setTitleVisible(false);
    }

    @Override
    protected void initData() {
        // The auto login of HotelBackService posts its result (a Boolean) when it finishes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshUserInfo();
    }

    /**
     * Delivered on the main thread, so the views can be touched directly. The Boolean is ignored
     * and the session is read again instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLoginResult(Boolean success) {
        refreshUserInfo();
    }

    /**
     * 登录状态改变：退出登录后显示登录入口，登录后显示用户信息
     */
    public void onLoginChange(boolean loggedIn) {
        // true redraws from the session rather than trusting the flag, so a login without a stored
        // UserInfo still shows the logged-out header.
        if (loggedIn) {
            refreshUserInfo();
        } else {
            showLoggedOut();
        }
    }

    /**
     * 按当前会话刷新头部的头像和昵称。Does nothing before the views exist.
     */
    public void refreshUserInfo() {
        if (mTvNickname == null) {
            return;
        }
        LoginResponse.UserInfo userInfo = MyApplication.getInstance().getUserInfo();
        // Needs both a ready session and a stored UserInfo; if either is missing, the logged-out
        // header is shown.
        if (!MyApplication.getInstance().isSessionReady() || userInfo == null) {
            showLoggedOut();
            return;
        }
        mTvLogin.setVisibility(View.GONE);
        mTvNickname.setVisibility(View.VISIBLE);
        mTvNickname.setText(userInfo.getNickname());
        // An empty avatar URL falls back to the default image in loadAvatar.
        loadAvatar(userInfo.avatar);
    }

    private void showLoggedOut() {
        if (mTvNickname == null) {
            return;
        }
        mTvNickname.setVisibility(View.GONE);
        // The text is cleared as well as hidden, so the last user's nickname is not kept in the
        // hidden view.
        mTvNickname.setText(null);
        mTvLogin.setVisibility(View.VISIBLE);
        // null takes the default-image branch below.
        loadAvatar(null);
    }

    private void loadAvatar(String url) {
        // Null and empty URLs never reach ImageLoader.
        if (TextUtils.isEmpty(url)) {
            mIvAvatar.setImageResource(R.mipmap.ic_headphoto_default);
            return;
        }
        ImageLoader.load(this, url, R.mipmap.ic_headphoto_default, mIvAvatar, new AvatarTransformation());
    }

    @OnClick({R.id.iv_mine_avatar, R.id.tv_mine_login})
    protected void onViewClick(View v) {
        // Without a session both the avatar and the login entry open the login screen; with one,
        // the avatar opens the personal info screen.
        if (!MyApplication.getInstance().isSessionReady()) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
        } else if (v.getId() == R.id.iv_mine_avatar) {
            startActivityForResult(new Intent(getActivity(), PersonalInfoActivity.class), REQUEST_PERSONAL_INFO);
        }
    }

    @OnClick({R.id.siv_mine_info, R.id.siv_mine_collect, R.id.siv_mine_footprint, R.id.siv_mine_article,
            R.id.siv_mine_message, R.id.siv_mine_letter, R.id.siv_mine_wallet, R.id.siv_mine_account_safe,
            R.id.siv_mine_feedback, R.id.siv_mine_recommend})
    protected void onEntryClick(View v) {
        // Recommending the app is open to everyone. Every other entry needs a session and otherwise
        // opens login after 500 ms.
        if (v.getId() != R.id.siv_mine_recommend && !MyApplication.getInstance().isSessionReady()) {
            showMessage("您还未登录,请先登录");
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
                }
            }, 500);
            return;
        }
        switch (v.getId()) {
            case R.id.siv_mine_info:
                // Opened for a result, like the avatar, so saving personal info refreshes the
                // header.
                startActivityForResult(new Intent(getActivity(), PersonalInfoActivity.class), REQUEST_PERSONAL_INFO);
                break;
            case R.id.siv_mine_collect:
                navigateTo(CollectActivity.class);
                break;
            case R.id.siv_mine_footprint:
                navigateTo(FootPrintActivity.class);
                break;
            case R.id.siv_mine_article:
                navigateTo(MineArticleActivity.class);
                break;
            case R.id.siv_mine_message:
                navigateTo(MessageActivity.class);
                break;
            case R.id.siv_mine_letter:
                // The letter list takes the current user id through its own start method instead
                // of navigateTo.
                PrivateLetterActivity.start(getActivity(), MyApplication.getInstance().getCurrentUserId());
                break;
            case R.id.siv_mine_wallet:
                navigateTo(WalletActivity.class);
                break;
            case R.id.siv_mine_account_safe:
                navigateTo(AccountSafeActivity.class);
                break;
            case R.id.siv_mine_feedback:
                navigateTo(FeedbackActivity.class);
                break;
            case R.id.siv_mine_recommend:
                navigateTo(RecommendFriendActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled login, leave the header unchanged.
        if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGIN_SUCCESS) {
            refreshUserInfo();
        } else if (requestCode == REQUEST_PERSONAL_INFO && resultCode == PersonalInfoActivity.RESULT_SAVED) {
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register in initData, so no auto-login event reaches the fragment while
        // its views are unbound.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
