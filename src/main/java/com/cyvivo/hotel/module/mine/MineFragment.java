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

    private static final int REQUEST_LOGIN = 0;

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAutoLoginResult(Boolean success) {
        refreshUserInfo();
    }

    /**
     * 登录状态改变：退出登录后显示登录入口，登录后显示用户信息
     */
    public void onLoginChange(boolean loggedIn) {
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
        if (!MyApplication.getInstance().isSessionReady() || userInfo == null) {
            showLoggedOut();
            return;
        }
        mTvLogin.setVisibility(View.GONE);
        mTvNickname.setVisibility(View.VISIBLE);
        mTvNickname.setText(userInfo.getNickname());
        loadAvatar(userInfo.avatar);
    }

    private void showLoggedOut() {
        if (mTvNickname == null) {
            return;
        }
        mTvNickname.setVisibility(View.GONE);
        mTvNickname.setText(null);
        mTvLogin.setVisibility(View.VISIBLE);
        loadAvatar(null);
    }

    private void loadAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            mIvAvatar.setImageResource(R.mipmap.ic_headphoto_default);
            return;
        }
        ImageLoader.load(this, url, R.mipmap.ic_headphoto_default, mIvAvatar, new AvatarTransformation());
    }

    @OnClick({R.id.iv_mine_avatar, R.id.tv_mine_login})
    protected void onViewClick(View v) {
        // Without a session both the avatar and the login entry open the login screen.
        if (!MyApplication.getInstance().isSessionReady()) {
            startActivityForResult(new Intent(getActivity(), LoginActivity.class), REQUEST_LOGIN);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_LOGIN && resultCode == LoginActivity.RESULT_LOGIN_SUCCESS) {
            refreshUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
