package app.request;

import app.widget.DataAdapter;

import com.cyvivo.hotel.data.bean.base.BaseResult;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import retrofit2.Response;

/**
 * One instance is created per execute call; it keeps the page result and chains completion through
 * the parent request's callbacks.
 */
public class RefreshObserver<T> implements Observer {

    public BaseRequest request;

    public T data;
    public Disposable disposable;
    public boolean isRefreshing;
    public boolean isCompleted;
    public boolean isFirstPage;

    public RefreshObserver(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Subscribing re-enables the request and keeps the disposable.
        if (!request.isEnabled()) {
            request.setEnabled(true);
        }
        this.disposable = disposable;
    }

    @Override
    public void onNext(Object o) {
        handleResponse((Response<BaseResult<T>>) o);
    }

    public void handleResponse(Response<BaseResult<T>> response) {
        // The result is stored in data so that onComplete can pass it to the next waiting callback.
        data = response.body().getResult();
        // The request's callback is the host when it shows pages; other requests only store data.
        if (request.getCallback() instanceof RefreshHostView) {
            RefreshHostView host = (RefreshHostView) request.getCallback();
            DataAdapter adapter = host.getAdapter();
            SmoothRefreshLayout refreshLayout = host.getRefreshLayout();
            switch (request.getLoadMode()) {
                case SINGLE_FRAGMENT:
                    if (refreshLayout.isRefreshing()) {
                        adapter.replaceAll((List) response.body().getResult());
                    } else {
                        adapter.add((Object) (List) response.body().getResult());
                    }
                    return;
                case SINGLE_ACTIVITY:
                    break;
                default:
                    return;
            }

            if (refreshLayout.isRefreshing()) {
                adapter.replaceAll((List) response.body().getResult());
            } else {
                adapter.add((Object) (List) response.body().getResult());
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        request.notifyError();
    }

    @Override
    public void onComplete() {
        // The observer removes itself from the request's list, then either completes the request
        // (first page, or no callbacks left) or hands data to the first remaining callback.
        isCompleted = true;
        request.callbacks.remove(this);
        if (isFirstPage || request.callbacks.size() <= 0) {
            request.notifyComplete();
        } else {
            ((Observer) request.callbacks.get(0)).onNext(this.data);
        }
    }

}
