/*
 * Describes one network call as an Observable plus settings, built through the nested Builder.
 * execute subscribes on an IO thread, delivers on the main thread and hands every event to a new
 * RefreshObserver. That observer reports back through the ActionCallback and the list of waiting
 * observers.
 */
package app.request;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequest<T> {

    /**
     * Must be set before errors or completion arrive, because notifyError and notifyComplete call
     * it without a null check.
     */
    private ActionCallback callback;
    /**
     * On completion, RefreshObserver.onComplete removes entries from this list and reads its first
     * element.
     */
    public List<Observer<T>> callbacks = new ArrayList<>();
    /**
     * RefreshObserver.onSubscribe sets this to true once subscribed.
     */
    public boolean enabled;
    public Builder.LoadMode loadMode;
    public Class modelClass;

    public ActionCallback getCallback() {
        return callback;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    /**
     * Private, so instances come only from the anonymous subclass in Builder.build.
     */
    private BaseRequest() {
    }

    public abstract Observable createObservable();

    public void notifyError() {
        callback.onMessage("");
    }

    public void notifyComplete() {
        callback.onStart();
    }

    public List<Observer<T>> getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(List<Observer<T>> callbacks) {
        this.callbacks = callbacks;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Builder.LoadMode getLoadMode() {
        return loadMode;
    }

    public void setLoadMode(Builder.LoadMode loadMode) {
        this.loadMode = loadMode;
    }

    public Class getModelClass() {
        return modelClass;
    }

    public void setModelClass(Class modelClass) {
        this.modelClass = modelClass;
    }

    /**
     * Returns this for chaining. Observers are kept in order, and RefreshObserver passes data to
     * the first one left.
     */
    public BaseRequest addCallback(Observer<T> callback) {
        callbacks.add((Observer<T>) callback);
        return this;
    }

    /**
     * Each call subscribes afresh to createObservable's result with a new RefreshObserver; for
     * built requests this is the same Observable each time.
     */
    public void execute() {
        createObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshObserver(this));
    }


    public static class Builder<T> {

        public enum LoadMode {
            SINGLE_FRAGMENT, SINGLE_ACTIVITY, MULT_FRAGMENT, MULT_ACTIVITY
        }

        private boolean enabled;
        private Builder.LoadMode loadMode;
        private Class<T> modelClass;
        private ActionCallback callback;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Builder setLoadMode(Builder.LoadMode loadMode) {
            this.loadMode = loadMode;
            return this;
        }

        public Builder setModelClass(Class<T> modelClass) {
            this.modelClass = modelClass;
            return this;
        }

        public Builder setCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Same effect as setCallback.
         */
        public Builder withCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Copies the builder's settings into the request; createObservable returns the given
         * Observable unchanged.
         */
        public BaseRequest build(final Observable call) {
            BaseRequest request = new BaseRequest() {
                @Override
                public Observable createObservable() {
                    return call;
                }
            };
            request.setEnabled(enabled);
            request.setModelClass(modelClass);
            request.setLoadMode(loadMode);
            request.setCallback(callback);
            return request;
        }

    }

}
