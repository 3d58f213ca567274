/*
 * Shows the app version and shares through ShareHelper, from either the share button or a long
 * press on the code image. The ShareHelper for this activity is released in onDestroy.
 */
package com.cyvivo.hotel.module.mine;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.share.ShareHelper;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;

public class RecommendFriendActivity extends BaseTitleActivity {

    @BindView(R.id.tv_version)
    TextView tvVersion;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_recommend_friend;
    }

    @Override
    protected void initData() {
        setTitleWithBackRes(R.string.recommend_friend);
    }

    @Override
    protected void readIntentExtras() {
        // Writes the label as "V" plus the version name, e.g. "V1.2.0".
        tvVersion.setText("V" + CommonUtils.getVersionName((Context) this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareHelper.with(this).release();
    }

    //分享
    @OnClick(R.id.btn_share)
    public void onShare(View view) {
        ShareHelper.with(this).share();
    }

    @OnLongClick(R.id.img_code)
    public boolean onImageLongClick(View view){
        ShareHelper.with(this).share();
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

}
