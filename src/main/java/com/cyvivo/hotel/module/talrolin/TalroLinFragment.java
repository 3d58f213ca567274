/*
 * Hosts a tabbed page made of a ViewPager with three AritleAndDynamicFragment pages, plus a
 * CarSexFragment page when PrefsCache enables it. A floating button expands two publishing
 * shortcuts. initView sizes a spacer to the status bar. initData then builds the pages, attaches
 * custom tab views and adds a tab listener that requires a logged-in session for tabs past the
 * second. Lazy loading fetches the first page's data once and refreshes the message icon, which
 * onResume also refreshes while the fragment is visible.
 */
package com.cyvivo.hotel.module.talrolin;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import app.cache.PrefsCache;
import app.api.callback.LifecycleResultCallback;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.data.bean.mine.PersonalHomePageUserInfo;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.hotel.module.mine.MessageActivity;
import com.cyvivo.library.base.module.LazyLoadFragment;
import com.cyvivo.library.widget.CustomViewPager;
import com.androidkun.xtablayout.XTabLayout;
import com.github.clans.fab.FloatingActionButton;

import app.api.feed.ReportApi;
import screen.ScreenUtils;
import app.widget.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱情圈
 */
public class TalroLinFragment extends LazyLoadFragment {

    /**
     * Forwarded to the visible child fragments in onActivityResult, together with the literal
     * 10000.
     */
    private static final int REQUEST_CODE_CHAT = 10001;

    @BindView(R.id.view_status_bg)
    View mStatusBgView;
    @BindView(R.id.xtab_titles)
    XTabLayout mXtabTitle;
    @BindView(R.id.vp_love_circle)
    CustomViewPager mVpTalroLin;
    @BindArray(R.array.array_aiquan)
    String[] titles;
    @BindView(R.id.iv_msg)
    ImageView imgMsg;
    // 悬浮菜单
    @BindView(R.id.fab_menu)
    FloatingActionButton mFabMenu;
    @BindView(R.id.tv_dynamic)
    TextView mTvDynamic;
    @BindView(R.id.tv_post)
    TextView mTvPost;

    /**
     * Child pages in tab order, so an index here matches a tab position; the list is null after
     * onDestroyView.
     */
    private List<Fragment> fragments;
    /**
     * 是否展开悬浮按钮
     */
    private boolean isMenuExpanded;
    /**
     * 显示按钮展开菜单的动画
     */
    private Animation showAnim;
    /**
     * 隐藏按钮展开菜单的动画
     */
    private Animation hideAnim;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_love_circle;
    }

    @Override
    protected void initView() {
        setTitleVisible(false);
        // 设置状态栏背景高度
        int statusBarHeight = ScreenUtils.getStatusBarHeight(getActivity());
        ViewGroup.LayoutParams params = mStatusBgView.getLayoutParams();
        params.height = statusBarHeight;
        mStatusBgView.setLayoutParams(params);
    }

    @Override
    protected void initData() {
        fragments = new ArrayList<>(3);
        fragments.add(AritleAndDynamicFragment.newInstance(1));
        fragments.add(AritleAndDynamicFragment.newInstance(2));
        fragments.add(AritleAndDynamicFragment.newInstance(3));
        // When the extra page is disabled, titles is cut to its first three entries so the adapter
        // and the tab loop see one title per page. Otherwise the bound array is used unchanged.
        if (PrefsCache.getInstance(getActivity()).isEnableCarSex()) {
            CarSexFragment carSexFragment = new CarSexFragment();
            fragments.add(carSexFragment);
        } else {
            titles = new String[]{titles[0], titles[1], titles[2]};
        }
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), titles, fragments);
        mVpTalroLin.setAdapter(fragmentListPagerAdapter);
        mVpTalroLin.setScrollble(false);
        // Keeps every page alive off screen, so switching tabs does not recreate the child
        // fragments.
        mVpTalroLin.setOffscreenPageLimit(fragments.size());
        mXtabTitle.setupWithViewPager(mVpTalroLin);
        // Each tab gets a TextView custom view because updateTabStyle casts getCustomView to
        // TextView.
        for (int i = 0; i < titles.length; i++) {
            XTabLayout.Tab tab = mXtabTitle.getTabAt(i);
            TextView title = (TextView) getLayoutInflater().inflate(R.layout.tab_textview, null);
            title.setText(titles[i]);
            tab.setCustomView(title);
        }
        mXtabTitle.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Every tab switch collapses the floating menu first.
                setMenuExpanded(false);
                if (fragments.get(tab.getPosition()) instanceof CarSexFragment) {
                    mFabMenu.setVisibility(View.GONE);
                } else {
                    mFabMenu.setVisibility(View.VISIBLE);
                }
                // Tabs 0 and 1 open without a login. Any later tab needs a ready session. Without
                // one, the user sees a prompt, the login screen opens after 500 ms and tab 0 is
                // selected instead.
                if (tab.getPosition() == 0 || tab.getPosition() == 1) {
                    updateTabStyle(tab, true);
                    mVpTalroLin.setCurrentItem(tab.getPosition());
                } else {
                    if (MyApplication.getInstance().isSessionReady()) {
                        updateTabStyle(tab, true);
                        mVpTalroLin.setCurrentItem(tab.getPosition());
                    } else {
                        showMessage("您还未登录,请先登录");
                        mXtabTitle.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                            }
                        }, 500);
                        // Selecting tab 0 runs this listener again for position 0, which restores
                        // that tab's style and page.
                        mXtabTitle.getTabAt(0).select();
                    }
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Styling otherwise happens only inside the listener, so the starting tab 0 is marked as
        // selected here.
        updateTabStyle(mXtabTitle.getTabAt(0), true);

        initFabMenu();
    }

    private void initFabMenu() {
        showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_float_menu_show);
        hideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_float_menu_hide);

        mFabMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button does nothing on the extra page; the tab listener also hides it there.
                int pos = mXtabTitle.getSelectedTabPosition();
                if (fragments.get(pos) instanceof CarSexFragment) {
                    return;
                }
                setMenuExpanded(!isMenuExpanded);
            }
        });
    }

    /**
     * 设置浮动按钮展开
     *
     * @param expanded
     */
    private void setMenuExpanded(boolean expanded) {
        // Asking for the current state returns early, so the rotation and the animations run only
        // on a real change. For example, collapsing an already collapsed menu does nothing.
        if (expanded == isMenuExpanded) {
            return;
        }

        if (expanded) {
            // Rotates the button from 0 to -45 degrees over 150 ms and plays the show animation on
            // both labels; collapsing runs the reverse rotation with the hide animation.
            ObjectAnimator.ofFloat(mFabMenu, "Rotation", 0F, -45F).setDuration(150).start();
            mTvDynamic.startAnimation(showAnim);
            mTvPost.startAnimation(showAnim);
            mTvDynamic.setVisibility(View.VISIBLE);
            mTvPost.setVisibility(View.VISIBLE);
        } else {
            ObjectAnimator.ofFloat(mFabMenu, "Rotation", -45F, 0F).setDuration(150).start();
            mTvDynamic.startAnimation(hideAnim);
            mTvPost.startAnimation(hideAnim);
            mTvDynamic.setVisibility(View.GONE);
            mTvPost.setVisibility(View.GONE);
        }

        // Saved last, so the early-return check compares against the state from before this call.
        isMenuExpanded = expanded;
    }

    protected void updateTabStyle(XTabLayout.Tab tab, boolean selected) {
        TextView tabTxt = (TextView) tab.getCustomView();
        tabTxt.getPaint().setFakeBoldText(selected);
        // The bold flag is always set again, but setSelected is called only when the selection
        // actually changes.
        if (tabTxt.isSelected() != selected) {
            tabTxt.setSelected(selected);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Collapses the menu whenever the fragment stops being visible to the user.
        if (!isVisibleToUser) {
            setMenuExpanded(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the icon only while this fragment is the one the user sees.
        if (getUserVisibleHint()) {
            refreshMsgIcon();
        }
    }

    @Override
    protected void onLazyLoad() {
        // The first page's data is requested only on the first lazy load, while the message icon
        // is refreshed on every call.
        if (!isLoaded()) {
            AritleAndDynamicFragment aritleAndDynamicFragment = (AritleAndDynamicFragment) fragments.get(0);
            aritleAndDynamicFragment.loadPage(true, 0);
        }
        refreshMsgIcon();
    }

    private void refreshMsgIcon() {
        if (!MyApplication.getInstance().isSessionReady()) {
            imgMsg.setImageResource(R.mipmap.ic_msg_read);
            return;
        }
        // The current user id is passed as both arguments.
        new ReportApi().loadReportSummary(MyApplication.getInstance().getCurrentUserId(), MyApplication.getInstance().getCurrentUserId(), new LifecycleResultCallback<PersonalHomePageUserInfo>(true) {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showMessage(message);
            }

            @Override
            public void onSuccess(PersonalHomePageUserInfo msgInfo) {
                // The session is checked again because it can end while the request is still
                // running. A null result leaves the icon as it was, and a count above zero shows
                // the unread icon.
                if (!MyApplication.getInstance().isSessionReady()) {
                    imgMsg.setImageResource(R.mipmap.ic_msg_read);
                    return;
                }
                if (msgInfo != null) {
                    if (msgInfo.getCount() > 0) {
                        imgMsg.setImageResource(R.mipmap.ic_msg_unread);
                    } else {
                        imgMsg.setImageResource(R.mipmap.ic_msg_read);
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_msg, R.id.tv_dynamic, R.id.tv_post, R.id.tv_search})
    protected void onViewClick(View view) {
        // Search works without a login. Every other button shows a prompt and opens the login
        // screen after 500 ms, with request code 0.
        if (view.getId() != R.id.tv_search && !MyApplication.getInstance().isSessionReady()) {
            showMessage("您还未登录,请先登录");
            view.postDelayed(new Runnable() {

                @Override
                public void run() {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), 0);
                }
            }, 500);
            return;
        }
        switch (view.getId()) {
            case R.id.iv_msg:
                navigateTo(MessageActivity.class);
                break;
            case R.id.tv_dynamic:
                // onActivityResult matches 1001 to show the dynamic page after publishing. The
                // labels are visible only while the menu is expanded, so this toggle collapses it.
                navigateToForResult(PublishDynamicActivity.class, 1001);
                setMenuExpanded(!isMenuExpanded);
                break;

            case R.id.tv_post:
                navigateTo(PublishWebArticleActivity.class);
                setMenuExpanded(!isMenuExpanded);
                break;
            case R.id.tv_search:
                navigateTo(TalroLinSearchActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // fragments is null from here on.
        fragments.clear();
        fragments = null;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CHAT || requestCode == 10000) {
            // Only the child whose user-visible hint is set receives the result.
            for (Fragment fragment : fragments) {
                if (fragment.getUserVisibleHint()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        if (requestCode == 1001) {
            // Switches to page 1 and asks that fragment to load more with the refresh flag. This
            // needs at least three pages.
            if (fragments != null && fragments.size() > 2) {
                mVpTalroLin.setCurrentItem(1);
                ((AritleAndDynamicFragment) fragments.get(1)).loadMore(true, 1);
            }
        }
    }
}
