/*
 * Full-screen image browser. start packs URL and caption lists into the intent, and
 * readIntentExtras reads them back. It fills a ViewPager through ImagePagerAdapter and keeps the
 * caption and page counter in step with the selected page. The title row is pushed below the
 * transparent status bar. With no URLs the pager gets no adapter; with no captions both labels are
 * hidden and no page listener is attached.
 */
package com.cyvivo.hotel.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.adapter.ImagePagerAdapter;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.library.base.module.BaseTitleActivity;
import com.cyvivo.library.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 图片浏览界面
 */
public class PicBrowseActivity extends BaseTitleActivity {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_pos)
    TextView tvPos;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.rl_title_view)
    RelativeLayout rlTitleView;

    /**
     * Both lists are cast to ArrayList, so callers must pass ArrayList instances or null. Any
     * other List type throws ClassCastException.
     */
    public static void start(Context context, List<String> picUrls, List<String> tips) {
        Intent i = new Intent(context, PicBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("PicUrls", (ArrayList<String>) picUrls);
        bundle.putStringArrayList("Tips", (ArrayList<String>) tips);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    protected void initData() {
        setTitleVisible(false);
        setTransparentStatusBar();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_picbrowse;
    }

    @Override
    protected void readIntentExtras() {

        // Uses the status bar height as the top margin, so the title row is not drawn under the
        // transparent status bar.
        int statusbar = StatusBarUtil.getStatusBarHeight((Context) this);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rlTitleView.getLayoutParams();
        layoutParams.topMargin = statusbar;
        rlTitleView.setLayoutParams(layoutParams);
        setTransparentStatusBar();
        final List<String> photoUrls = getIntent().getStringArrayListExtra("PicUrls");
        final List<String> tips = getIntent().getStringArrayListExtra("Tips");

        ViewCompat.setBackground(rlTitleView, new ColorDrawable(0xFF000000));

        if (photoUrls == null || photoUrls.isEmpty()) {
            return;
        }
        // Image height is 5/12 of the screen, with the division done first: a 1920 px screen gives
        // 1920/12 = 160, then 160*5 = 800 px.
        viewPager.setAdapter(new ImagePagerAdapter.Builder(this).
                setImageUrls(photoUrls).
                setUseTouchImage(true).
                setImageHeight(CommonUtils.getScreenHeight(this) / 12 * 5).
                build());
        if (tips == null || tips.size() == 0) {
            tvName.setVisibility(View.GONE);
            tvPos.setVisibility(View.GONE);
            return;
        }
        // Captions repeat by modulo when there are fewer than images. With 2 captions and 5
        // images, index 2 shows caption 0 and index 3 shows caption 1.
        tvName.setText(tips.get(0 % tips.size()));
        tvPos.setText("1/" + photoUrls.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tvName.setText(tips.get(position % tips.size()));
                // The counter is 1-based, so index 0 shows 1/N.
                tvPos.setText(position + 1 + "/" + photoUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.iv_return)
    public void onViewClick(View view) {
        finish();
    }
}
