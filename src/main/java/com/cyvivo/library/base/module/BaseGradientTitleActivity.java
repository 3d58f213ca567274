/*
 * Screen base whose frame layout carries a gradient title. initViews, called at the end of
 * BaseActivity.onCreate after ButterKnife binding, sets up the title and gradient through subclass
 * hooks and then inflates getContentLayoutId() into fl_content.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.view.ViewGroup;


public abstract class BaseGradientTitleActivity extends BaseActivity {

    @Override
    protected void initViews() {
        initTitleView();
        initGradient();
        getTitleRes();

        int resId = getContentLayoutId();
        // A zero or negative id skips content inflation and leaves only the title frame.
        if (resId > 0) {
            ViewGroup vcContent = (ViewGroup) findViewById(R.id.fl_content);
            getLayoutInflater().inflate(resId, vcContent, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_gradient_title;
    }

    protected abstract int getTitleRes();

    protected abstract int getContentLayoutId();

    protected abstract void initTitleView();

    protected abstract void initGradient();
}
