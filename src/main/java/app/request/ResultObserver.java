/*
 * Unwraps Retrofit responses: the BaseResult content of a 200 response goes to an optional inner
 * observer set through setCallback. On error it builds and runs a separate request through
 * BaseRequest.Builder instead of reporting the failure.
 */
package app.request;

import app.api.callback.ApiClient;

import api.information.InformationApi;

import com.cyvivo.hotel.data.bean.base.BaseResult;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import retrofit2.Response;

public class ResultObserver<T> implements Observer {

    private Observer<T> callback;

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onNext(Object o) {
        handleResponse((Response<BaseResult<T>>) o);
    }

    public void handleResponse(Response<BaseResult<T>> response) {
        // Non-200 responses and a missing callback both drop the result.
        if (response.code() == 200) {
            BaseResult<T> result = response.body();
            if (callback != null) {
                callback.onNext(result.getResult());
            }
        }
    }

    @Override
    public void onError(Throwable e) {

        // The new request uses MULT_ACTIVITY and a plain ActionCallback, so RefreshObserver stores
        // its result without touching any adapter. On completion it passes that result to the
        // added no-op observer, the only one in the list.
        new BaseRequest.Builder<>()
                .withCallback(new ActionCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onMessage(String msg) {

                    }
                })
                .setEnabled(true)
                .setLoadMode(BaseRequest.Builder.LoadMode.MULT_ACTIVITY)
                .build(ApiClient.getInstance().createService(InformationApi.class).addThumbsUpForInformation("", 0))
                .addCallback(new Observer() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onComplete() {

                    }
                })
                .execute();
    }

    @Override
    public void onComplete() {

    }

    /**
     * Protected, so only subclasses or package code can attach the receiving observer.
     */
    protected void setCallback(Observer<T> callback) {
        this.callback = callback;
    }
}
