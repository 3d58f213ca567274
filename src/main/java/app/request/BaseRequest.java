package app.request;

import if_.ae_2;
import if_.y_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an observable factory together with an action callback, a list of waiting observers and
 * load settings.
 */
public abstract class BaseRequest<T> {

    private ActionCallback callback;
    /**
     * On completion, RefreshObserver.q_ removes entries from this list and reads its first
     * element.
     */
    public List<ae_2<T>> callbacks = new ArrayList<>();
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
     * Private constructor: subclasses must be nested in this class, and Builder.build creates the
     * anonymous one.
     */
    private BaseRequest() {
    }

    public abstract y_2 createObservable();

    /**
     * Requires the callback to be set; both notify methods dereference it without a check.
     */
    public void notifyError() {
        callback.onMessage("");
    }

    public void notifyComplete() {
        callback.onStart();
    }

    public List<ae_2<T>> getCallbacks() {
        return callbacks;
    }

    public void setCallbacks(List<ae_2<T>> callbacks) {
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

    public BaseRequest addCallback(ae_2<T> callback) {
        callbacks.add((ae_2<T>) callback);
        return this;
    }

    /**
     * Each call subscribes a fresh RefreshObserver bound to this request.
     */
    public void execute() {
        createObservable()
                .c(jh.a_2.b())
                .a(ii.a_2.a())
                .d(new RefreshObserver(this));
    }


    public static class Builder<T> {

        /**
         * RefreshObserver handles SINGLE_FRAGMENT and SINGLE_ACTIVITY; any other mode returns
         * before the adapter is updated.
         */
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
         * Same as setCallback; both assign the same field.
         */
        public Builder withCallback(ActionCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * createObservable always returns this same call, so executing twice subscribes to it
         * again.
         */
        public BaseRequest build(final y_2 call) {
            BaseRequest request = new BaseRequest() {
                @Override
                public y_2 createObservable() {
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
