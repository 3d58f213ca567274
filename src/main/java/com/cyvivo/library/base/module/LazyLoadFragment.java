/*
 * Delays a subclass's data load until its page is visible, as reported through setUserVisibleHint,
 * and its view has been created. Once the page is marked loaded, the load is skipped. onLazyLoad
 * does not set the flag itself, so subclasses call setLoaded(true).
 */
package com.cyvivo.library.base.module;

import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class LazyLoadFragment extends TitleBarFragment {

    /**
     * 标记viewPager 对应的 Fragment 是否创建 View
     */
    protected boolean viewCreated;
    private boolean loaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set after the parent's onActivityCreated, so only visibility hints that arrive after
        // this point can start onLazyLoad.
        viewCreated = true;
    }

    /**
     * 调用该方法 说明 已经加载 过数据了
     */
    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * isVisibleToUser是否可见状态，就是判断你滑到该页，或不是用viewPager的时候
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 当Fragment已经被用户看见，View已创建，并且还没有被加载过，就开始加载
        if (isVisibleToUser && viewCreated && !loaded) {
            onLazyLoad();
        }
    }

    protected abstract void onLazyLoad();
}
