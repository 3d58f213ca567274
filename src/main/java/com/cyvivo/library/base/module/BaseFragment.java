/*
 * Gives subclasses one fragment lifecycle. The fragment inflates the layout the subclass names,
 * can bind ButterKnife views to it, logs each lifecycle callback under a shared tag, and runs the
 * subclass's initData once the host activity is created. onCreateView stores the inflated view in
 * rootView before onActivityCreated calls initData, so initData can read it. The Unbinder kept
 * from onCreateView is released in onDestroyView. The toast, main-thread, keyboard and navigation
 * helpers all go through getActivity(), so they need the fragment to be attached.
 */
package com.cyvivo.library.base.module;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import utils.ActivityNavigator;
import log.Logger;

public abstract class BaseFragment extends Fragment {

    protected static final String TAG = "life_cycle";

    Unbinder unbinder;
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(TAG, "onCreate:" + getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView:" + getClass().getSimpleName());
        // The layout is inflated with a null parent, so its root is not attached here; the
        // fragment manager adds the returned view to the container itself.
        rootView = inflater.inflate(getLayoutId(), null);
        if (useButterKnife()) {
            // The binding is kept in unbinder so onDestroyView can release it; when useButterKnife
            // returns false the field stays null.
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(TAG, "onStart:" + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(TAG, "onResume:" + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(TAG, "onPause:" + getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(TAG, "onStop:" + getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug(TAG, "onActivityCreated:" + getClass().getSimpleName());
        // Runs after onCreateView has set rootView and bound any views, so initData can use both.
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(TAG, "onDestroyView:" + getClass().getSimpleName());
        if (unbinder != null) {
            // Unbinding and then clearing the field keeps bound views from outliving the
            // hierarchy; the null check covers fragments that never bound.
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "onDestroy:" + getClass().getSimpleName());
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData();

    /**
     * Empty hook that subclasses may override to react to a keyed message.
     */
    public void onMessage(String key) {
        // empty
    }

    /**
     * Empty hook that subclasses may override to react when loading completes.
     */
    public void onLoadFinish() {
        // empty
    }

    public void showToast(final String message) {
        // A toast has to be made on the UI thread; runOnMainThread runs it at once when already
        // there and posts it otherwise.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            // Called from a background thread, the runnable is queued on the activity's UI thread,
            // so the fragment must still be attached.
            getActivity().runOnUiThread(runnable);
        }
    }

    protected void hideSoftInput() {
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or no view has
        // focus; the focused view's window token is what hideSoftInputFromWindow needs.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    protected boolean isMainThread() {
        // True only when the calling thread's Looper is the main one; a thread with no Looper gets
        // null and counts as a background thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    protected void navigateTo(Class activity) {
        ActivityNavigator.start(getActivity(), activity);
    }

    /**
     * Subclasses return false to skip ButterKnife binding in onCreateView.
     */
    protected boolean useButterKnife() {
        return true;
    }
}
