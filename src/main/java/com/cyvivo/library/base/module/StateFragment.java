/*
 * Puts the subclass layout inside a container that has loading, error and content sections, and
 * state decides which section is visible. setState can be called before the view exists: it only
 * records the value, and onCreateView replays it once the sections are found. Taps on the error
 * section call onRetry.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import log.Logger;

public abstract class StateFragment extends LazyLoadFragment {

    public static final int STATE_LOADING = 100;
    public static final int STATE_ERROR = 101;
    public static final int STATE_CONTENT = 102;

    LinearLayout loadingLayout;
    LinearLayout errorLayout;
    LinearLayout contentLayout;

    protected boolean dataLoaded;
    protected int state;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        // Overrides TitleBarFragment's onCreateView completely, so the title-bar layout is not
        // inflated and initView is not called from here.
        Logger.info(tag, "onCreateView:" + getClass().getSimpleName());

        View view = inflater.inflate(R.layout.layout_base_progress, null);
        rootView = view;

        contentLayout = (LinearLayout) view.findViewById(R.id.lin_content);
        loadingLayout = (LinearLayout) view.findViewById(R.id.lin_loading);
        errorLayout = (LinearLayout) view.findViewById(R.id.lin_networkerror);

        // Passing contentLayout as the root attaches the subclass layout inside the content
        // section.
        inflater.inflate(getLayoutId(), contentLayout);

        // state is reset to 0 first because setState ignores a value equal to the current one;
        // otherwise a STATE_LOADING recorded before the view existed would never show the loading
        // section.
        int pending = state;
        state = 0;
        setState(pending);
        return view;
    }

    protected void showError() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);

        // The listener is set again each time the error section is shown, replacing the previous
        // one.
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetry();
            }
        });
    }

    // 点击重试按钮
    protected void onRetry() {
        //empty
    }

    protected void showLoading() {
        contentLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    protected void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        // Repeating the current state does nothing, which makes repeated calls cheap.
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Before onCreateView the value is stored but no section is touched, since the layouts are
        // not yet found.
        if (rootView == null) {
            return;
        }

        switch (state) {
            case STATE_LOADING:
                showLoading();
                break;
            case STATE_ERROR:
                showError();
                break;
            case STATE_CONTENT:
                showContent();
                break;
            // Other values are stored but leave visibility as it was.
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
