/*
 * Hosts the home screen: a pager of four tab fragments that cannot be swiped, tied to a bottom
 * TabLayout, plus a connectivity receiver and a version check that initViews starts. Other screens
 * steer this activity through the static start helpers. Each helper puts a type extra on the
 * intent, and onNewIntent routes it to logout handling, an order-tab refresh, or finish. The
 * adapter, the page listener and the intent handlers all share the fragments list, and its order
 * matters: index 2 is cast to OrderFragment and the last index to MineFragment. onDestroy undoes
 * the listener, adapter, static instance and receiver that initViews set up.
 */
package com.cyvivo.hotel.module;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.BindArray;
import butterknife.BindView;

import app.base.view.DataView;
import app.api.callback.LifecycleResultCallback;
import app.zennedex.TalroLinPresenter;
import permission.PermissionCallback;
import permission.PermissionManager;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.update.Update;
import com.cyvivo.hotel.module.broadcast.NetworkBroadCastReceiver;
import com.cyvivo.hotel.module.hotel.HotelFragment;
import com.cyvivo.hotel.module.login.LoginActivity;
import com.cyvivo.hotel.module.talrolin.TalroLinFragment;
import com.cyvivo.hotel.module.mine.MineFragment;
import com.cyvivo.hotel.module.order.OrderFragment;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.DensityUtil;
import com.cyvivo.hotel.util.DialogUtils;
import com.cyvivo.library.base.module.BaseActivity;
import com.cyvivo.library.widget.CustomViewPager;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity implements DataView {

    /**
     * Extras read by onNewIntent and its handlers. EXTRA_TYPE carries one of the three TYPE_
     * values, and onNewIntent ignores an intent carrying none of them.
     */
    public static final String EXTRA_LOGOUT = "key_logout";//是否要退出登录
    public static final String EXTRA_RELOGIN = "key_relogin";//退出登录后是否重新登录
    public static final String EXTRA_TYPE = "key_type";//启动类型
    public static final String TYPE_LOGOUT = "type_logout";
    public static final String TYPE_ORDER_PAY = "type_order_pay";//支付成功,刷新订单数据
    public static final String TYPE_FINISH_ALL = "type_finish_all";//结束所有页面

    @BindView(R.id.vp_launch_main)
    CustomViewPager mVpMainPager;
    @BindView(R.id.tbl_launch_bot)
    TabLayout mTabLayout;
    @BindArray(R.array.main_activity_tabs)
    String[] mTabTexts;

    /**
     * The order is Hotel, TalroLin, Order, Mine. handleOrderPayIntent and handleLogoutIntent cast
     * by position, so reordering breaks those casts.
     */
    private List<Fragment> fragments;//底部tab页面
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    /**
     * One selector per tab, kept in step with fragments and mTabTexts by index. initViewPager
     * loops over this array's length.
     */
    private int[] tabIcons = {R.drawable.selector_main_hotel_tab, R.drawable.selector_main_community_tab,
            R.drawable.selector_main_order_tab, R.drawable.selector_mian_mine_tab};
    private NetworkBroadCastReceiver networkReceiver;
    /**
     * Points at the live activity from initViews until onDestroy sets it back to null.
     */
    public static MainActivity instance;

    @Override
    public void showData(Object o) {
        // Casts the payload to String, so any other payload type throws ClassCastException.
        handleMessage((String) o);
    }

    /**
     * EXTRA_LOGOUT is always true here, which makes the Mine tab switch to logged-out. relogin
     * decides whether the login screen opens afterwards.
     */
    public static void startWithLogout(Context context, boolean relogin) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_LOGOUT);
        intent.putExtra(EXTRA_LOGOUT, true);
        intent.putExtra(EXTRA_RELOGIN, relogin);
        context.startActivity(intent);
    }

    public static void startForOrderPay(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_ORDER_PAY);
        context.startActivity(intent);
    }

    /**
     * Used by both the forced-update path and the double back press. onNewIntent answers it by
     * finishing this activity.
     */
    public static void startFinishAll(Context context){
        Intent intent = new Intent(context,MainActivity.class);
        intent.putExtra(EXTRA_TYPE,TYPE_FINISH_ALL);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    public void handleMessage(String s) {
    }

    @Override
    protected void initViews() {

        setTransparentStatusBar();

        // initViewPager runs before instance is set and before the receiver is registered, and it
        // also triggers the permission request.
        initViewPager();
        instance = this;
        registerNetworkReceiver();

        // Checks for a newer version, passing 1 and the current version code. A failure is ignored
        // and shows nothing.
        new TalroLinPresenter().checkNewVersion(1, CommonUtils.getVersionCode(this), new LifecycleResultCallback<Update>(this) {
            @Override
            public void onSuccess(final Update o) {
                final Update update = o;
                // An enforce value of 2 skips the dialog entirely, and every other value shows it.
                if (update.getEnforce() == 2) {
                    return;
                }
                DialogUtils.showConfirmDialog(MainActivity.this, getString(R.string.hint), update.getUpdateDescription(), false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Forced update: any button closes the main screen via startFinishAll.
                        // Only the tv_ok button also opens the download URL in a browser. For
                        // values other than 1, a click does nothing here.
                        if (update.getEnforce() == 1) {
                            //强制更新,退出所有页面
                            startFinishAll(MainActivity.this);
                            if (v.getId() == R.id.tv_ok) {
                                try {
                                    Uri uri = Uri.parse(update.getDownloadUrl());//打开浏览器
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(it);
                                } catch (ActivityNotFoundException anf) {
                                    showMessage("无可用浏览器");
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

    private void registerNetworkReceiver(){
        setTransparentStatusBar();
        networkReceiver = new NetworkBroadCastReceiver();
        // Listens for system connectivity changes. onDestroy unregisters the receiver, so
        // registration and unregistration must stay paired.
        IntentFilter filter=new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver,filter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // type is null when the intent has no extra. The constant-first equals calls keep that
        // from throwing.
        String type = intent.getStringExtra(EXTRA_TYPE);

        if (TYPE_LOGOUT.equals(type)) {
            handleLogoutIntent(intent);
        } else if (TYPE_ORDER_PAY.equals(type)) {
            handleOrderPayIntent(intent);
        } else if (TYPE_FINISH_ALL.equals(type)) {
            finish();
        }
    }

    private void handleLogoutIntent(Intent intent) {
        // A missing extra defaults to false and leaves the Mine tab untouched. When true, the last
        // fragment is cast to MineFragment and told the user is logged out.
        if (intent.getBooleanExtra(EXTRA_LOGOUT, false)) {
            // 登录状态改变
            MineFragment fragment = ((MineFragment) fragments.get(fragments.size() - 1));
            fragment.onLoginChange(false);
        }
        // With relogin, LoginActivity opens for a result under request code 0.
        if (intent.getBooleanExtra(EXTRA_RELOGIN, false)) {
            // 跳转到登录页面
            Intent intent2 = new Intent(this, LoginActivity.class);
            startActivityForResult(intent2, 0);
        }
    }

    private void handleOrderPayIntent(Intent intent) {
        // Guards against a destroyed activity (fragments is null after onDestroy) and an
        // unexpected tab count before indexing position 2.
        if (fragments != null && fragments.size() == 4) {
            // 订单页面
            ((OrderFragment) fragments.get(2)).loadFirstTab();
            // Selecting the tab and setting the pager item together keep both widgets on the Order
            // page.
            mTabLayout.getTabAt(2).select();
            mVpMainPager.setCurrentItem(2);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new HotelFragment());
        fragments.add(new TalroLinFragment());
        fragments.add(new OrderFragment());
        fragments.add(new MineFragment());
        FragmentPagerAdapter fpAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        // Swiping is turned off, so pages change only through the tabs or code.
        mVpMainPager.setScrollble(false);
        // Keeps all four fragments alive off screen, so switching tabs does not recreate their
        // views.
        mVpMainPager.setOffscreenPageLimit(fragments.size());
        mVpMainPager.setAdapter(fpAdapter);
        // setupWithViewPager creates one tab per page. The loop then gives each tab an icon and a
        // title, so tabIcons and mTabTexts need at least as many entries as there are pages.
        mTabLayout.setupWithViewPager(mVpMainPager);

        for (int i = 0; i < tabIcons.length; i++) {
            mTabLayout.getTabAt(i).setCustomView(DensityUtil.createTabView(this, tabIcons[i], mTabTexts[i]));
        }
        mVpMainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each time the last (Mine) tab is shown, its user info is refreshed. A
                // ClassCastException, if that slot holds another fragment, is swallowed.
                if (position == fragments.size() - 1) {
                    try {
                        ((MineFragment) fragments.get(position)).refreshUserInfo();
                    } catch (ClassCastException e) {
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both permission callbacks are empty. onRequestPermissionsResult forwards the system
        // result to PermissionManager.
        requestPermissions();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        PermissionManager.getInstance().request(this, new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public void onDenied(String deniedPermission) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses at 0 ms and 5000 ms each show the toast, because the gap exceeds 2000. A press
        // at 5000 followed by one at 6500 (a 1500 ms gap) finishes via startFinishAll. Returning
        // true consumes every back press, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 判断是否在两秒之内连续点击返回键，是则退出，否则不退出
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                MainActivity.this.startFinishAll(MainActivity.this);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors initViewPager and registerNetworkReceiver. Setting fragments to null is
        // what handleOrderPayIntent checks for.
        mVpMainPager.clearOnPageChangeListeners();
        mVpMainPager.setAdapter(null);
        fragments.clear();
        fragments = null;
        instance = null;
        unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Lets PermissionManager see the answer to the request made in requestPermissions.
        PermissionManager.getInstance().handlePermissionResult(permissions, grantResults);
    }

    protected boolean isHomePage() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees Glide's memory cache and pauses image loads while hidden. onResume resumes them.
        Glide.get(this).clearMemory();
        Glide.with(this).pauseRequests();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Glide.with(this).resumeRequests();
    }
}
