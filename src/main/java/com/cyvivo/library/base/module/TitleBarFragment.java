/*
 * A base fragment that inflates a shared title-bar layout and puts the subclass's layout inside
 * its content frame. Inside onCreateView it finds the title-bar widgets and then calls the
 * subclass's initView. onActivityCreated binds ButterKnife again and calls initData, so initView
 * always runs before initData. The class also offers title-bar setters, a loading dialog created
 * on first use, main-thread toasts, keyboard hiding and activity navigation. Lifecycle callbacks
 * are logged under the concrete class's simple name.
 */
package com.cyvivo.library.base.module;

import com.cyvivo.hotel.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvivo.library.widget.LoadingHud;
import log.Logger;

import java.lang.reflect.Field;

public abstract class TitleBarFragment extends Fragment {

    ImageView leftIcon;
    TextView titleText;
    TextView rightText;
    ImageView rightIcon;

    /**
     * Taken from the runtime class of each instance, so each subclass logs under its own name.
     */
    protected final String tag = getClass().getSimpleName();

    protected Unbinder unbinder;
    protected View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.info(tag, "onCreate:" + getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                @Nullable Bundle savedInstanceState) {
        Logger.info(tag, "onCreateView:" + getClass().getSimpleName());
        rootView = inflater.inflate(R.layout.activity_base_title, null);
        int layoutId = getLayoutId();
        // A layout id of 0 leaves only the title bar, with an empty content frame.
        if (layoutId != 0) {
            inflater.inflate(layoutId, (FrameLayout) rootView.findViewById(R.id.fl_content), true);
        }

        if (useButterKnife()) {
            unbinder = ButterKnife.bind(this, rootView);
        }
        // initTitleBar ends by calling initView, so subclasses can set the title there, before
        // initData runs.
        initTitleBar(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug(tag, "onStart:" + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag, "onResume:" + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug(tag, "onPause:" + getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug(tag, "onStop:" + getClass().getSimpleName());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug(tag, "onActivityCreated:" + getClass().getSimpleName());
        if (useButterKnife()) {
            // Binds again against the same rootView; unbinder now holds this later Unbinder, which
            // onDestroyView releases.
            unbinder = ButterKnife.bind(this, rootView);
        }
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.info(tag, "onDestroyView:" + getClass().getSimpleName());
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(tag, "onDestroy:" + getClass().getSimpleName());
    }

    @android.support.annotation.LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView();

    private void initTitleBar(View rootView) {
        leftIcon = (ImageView) rootView.findViewById(R.id.iv_title_left);
        titleText = (TextView) rootView.findViewById(R.id.tv_middle_title_name);
        rightText = (TextView) rootView.findViewById(R.id.tv_title_right);
        rightIcon = (ImageView) rootView.findViewById(R.id.iv_title_right_icon);

        // The title-bar fields are assigned just before initView, so the setters below can be used
        // inside it.
        initView();
    }

    protected void setTitle(String title) {
        titleText.setText(title);
    }

    protected void setTitle(@StringRes int resId) {
        titleText.setText(resId);
    }

    protected void setTitleVisible(boolean visible) {
        // GONE hides the whole title bar and frees its space.
        rootView.findViewById(R.id.title_view).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setTitleWithBack(String title) {
        // Sets the title and makes the left icon finish the host activity.
        setLeftButton(title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    protected void setTitleWithBack(@StringRes int resId) {
        setTitleWithBack(getString(resId));
    }

    protected void setLeftButton(String title, View.OnClickListener onClickListener) {
        titleText.setText(title);
        // Shows the left icon if it was hidden; each call replaces its click listener.
        if (leftIcon.getVisibility() == View.GONE) {
            leftIcon.setVisibility(View.VISIBLE);
        }
        leftIcon.setOnClickListener(onClickListener);
    }

    protected void setRightText(String title) {
        // The right text and the right icon are exclusive: showing one hides the other.
        rightIcon.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(title);
    }

    protected void setRightIcon(int resId) {
        rightText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setImageResource(resId);
    }

    protected void setRightTextAction(String title, View.OnClickListener onClickListener) {
        setRightText(title);
        rightText.setOnClickListener(onClickListener);
    }

    protected void setRightIconAction(@DrawableRes int resId, View.OnClickListener onClickListener) {
        setRightIcon(resId);
        rightIcon.setOnClickListener(onClickListener);
    }

    private LoadingHud loadingDialog;

    public void showLoadingDialog(String msg) {
        // The dialog is created once with the first message; later calls reuse it and do not apply
        // a new msg.
        if (loadingDialog == null) {
            loadingDialog = new LoadingHud(getActivity(), msg);
        }
        loadingDialog.show();
    }

    private void hideDialogLabels() {
        Class dialogClass = loadingDialog.getClass();
        try {
            // getField finds only public fields; a missing field or denied access is printed and
            // ignored. loadingDialog must already exist.
            Field field = dialogClass.getField("mProgressDialog");
            field.setAccessible(true);
            Dialog progressDialog = (Dialog) field.get(loadingDialog);
            if (progressDialog != null) {
                progressDialog.findViewById(R.id.label).setVisibility(View.GONE);
                progressDialog.findViewById(R.id.details_label).setVisibility(View.GONE);
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        // Does nothing if the dialog was never shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void showMessage(final String message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Checked again when the runnable runs, since the fragment may detach between
                // posting and running.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void runOnMainThread(Runnable runnable) {
        // When the fragment is detached the runnable is dropped without running.
        if (getActivity() == null) {
            return;
        }

        if (isMainThread()) {
            runnable.run();
        } else {
            getActivity().runOnUiThread(runnable);
        }
    }

    protected boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    protected void navigateTo(Class activity) {
        // Builds an explicit intent for the given activity class, using the host activity as
        // context.
        startActivity(new Intent(getActivity(), activity));
    }

    protected void navigateToForResult(Class activity, int requestCode) {
        // Started through the fragment, so the result comes back to this fragment's
        // onActivityResult with requestCode.
        startActivityForResult(new Intent(getActivity(), activity), requestCode);
    }

    protected void hideSoftInput() {
        // Does nothing when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN or no view has
        // focus; the focused view's window token is needed to hide the keyboard.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    protected boolean useButterKnife() {
        return true;
    }

}
