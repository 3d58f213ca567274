/*
 * Base for presenters that hold a DataView and move every view update onto the Android main
 * thread. The message and loading helpers go through runOnMainThread, which runs the task inline
 * on the main thread and posts it there otherwise. runOnBackground does the reverse and starts a
 * new thread only when called from the main thread. The names cross over: showMessage and
 * showMessageRes call view.showError, while showErrorMessage calls view.showMessage.
 */
package app.base;

import android.os.Looper;
import android.support.annotation.StringRes;

import app.base.view.DataView;

import com.cyvivo.hotel.app.MyApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;

public abstract class BasePresenter {
    protected DataView view;

    public BasePresenter(DataView view) {
        this.view = view;
    }

    /**
     * This checks the thread itself instead of calling runOnMainThread, with the same effect.
     */
    protected void showMessage(final String message){
        if(isMainThread()){
            view.showError(message);
        }else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    view.showError(message);
                }
            });
        }
    }

    protected void showMessageRes(final @StringRes int resId){
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The string is resolved inside the task on the main thread; showErrorRes resolves
                // it on the calling thread first.
                String errorMessage = MyApplication.getInstance().getResources().getString(resId);
                view.showError(errorMessage);
            }
        });
    }

    protected void hideLoading(){
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
            }
        });
    }

    protected void showErrorMessage(final String errorMessage){
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                view.showMessage(errorMessage);
            }
        });

    }

    protected void showErrorRes(final @StringRes int resId){
        String errorMessage = MyApplication.getInstance().getResources().getString(resId);
        showErrorMessage(errorMessage);
    }

    /**
     * Off the main thread both tasks are posted in this order, so the loading indicator is hidden
     * before the message appears.
     */
    protected void hideLoadingAndShowError(final String errorMessage){
        hideLoading();
        showErrorMessage(errorMessage);
    }

    protected void hideLoadingAndShowErrorRes(final @StringRes int resId){
        hideLoading();
        showErrorRes(resId);
    }

    protected boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper();
    }

    // Runs the task directly on the main thread, otherwise posts it there through an empty stream
    protected void runOnMainThread(final Runnable runnable){
        if(isMainThread()){
            runnable.run();
        }else {
            // The empty stream completes at once. observeOn moves that completion to the main
            // thread, where doOnComplete runs the task. The subscription is not kept, so the post
            // cannot be cancelled.
            Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    runnable.run();
                }
            }).subscribe();
        }
    }

    /**
     * From a worker thread the task runs inline and blocks that thread. From the main thread each
     * call starts a new, unpooled thread.
     */
    protected void runOnBackground(final Runnable runnable){
        if(isMainThread()){
            new Thread(runnable).start();
        }else {
            runnable.run();
        }
    }
}
