/*
 * Splash screen. Unless it was opened on top of an existing task, it starts HotelBackService five
 * times with different arguments. After two seconds it opens MainActivity and finishes itself.
 */
package com.cyvivo.hotel.module;

import android.content.Intent;
import android.os.Handler;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.module.service.HotelBackService;
import com.cyvivo.library.base.module.BaseActivity;
import com.tencent.android.tpush.XGPushManager;

public class SplashActivity extends BaseActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * 启动界面
     */
    @Override
    protected void initViews() {
        // When this is not the task root, it just closes in two cases: a non-null result from
        // onActivityStarted, or a plain launcher MAIN launch. The screen already in the task then
        // shows instead of a second start.
        if (!isTaskRoot()) {
            if (XGPushManager.onActivityStarted(this) != null) {
                finish();
                return;
            }
            Intent intent = getIntent();
            String action = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        setTransparentStatusBar();
        HotelBackService.start(this, 3);
        HotelBackService.start(this, 1);
        HotelBackService.start(this, 4);
        HotelBackService.start(this, 5);
        HotelBackService.start(this, 6);
        // The 2000 ms delay runs on the Handler of the thread that created it, here the main
        // thread in initViews.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity2(MainActivity.class);
                finish();
            }
        }, 2000);
    }

}
