package app.request;

import app.widget.DataAdapter;

import com.cyvivo.hotel.data.bean.base.BaseResult;

import if_.ae_2;

import ik.c_2;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import retrofit2.Response;

/**
 * One instance is created per execute call; it keeps the page result and chains completion through
 * the parent request's callbacks.
 */
public class RefreshObserver<T> implements ae_2 {

    public BaseRequest request;
    public RefreshObserver parentObserver;

    public T data;
    public c_2 disposable;
    public boolean isRefreshing;
    public boolean isCompleted;
    public boolean isFirstPage;

    public RefreshObserver(BaseRequest request) {
        this.request = request;
    }

    @Override
    public void a(c_2 disposable) {
        // Subscribing re-enables the request and keeps the disposable.
        if (!request.isEnabled()) {
            request.setEnabled(true);
        }
        this.disposable = disposable;
    }

    @Override
    public void a_(Object o) {
        handleResponse((Response<BaseResult<T>>) o);
    }

    public void handleResponse(Response<BaseResult<T>> response) {
        // The result is stored in data so that q_ can pass it to the next waiting callback.
        data = response.body().getResult();
        if (request != null) {
            // no host is attached here, so the calls below throw a NullPointerException
            RefreshHostView host = null;
            DataAdapter adapter = host.getAdapter();
            SmoothRefreshLayout refreshLayout = host.getRefreshLayout();
            switch (request.getLoadMode()) {
                case SINGLE_FRAGMENT:
                    if (refreshLayout.d()) {
                        adapter.replaceAll(response.body().getResult());
                    } else {
                        adapter.add((Object) (List) response.body().getResult());
                    }
                    break;
                case SINGLE_ACTIVITY:
                    break;
                default:
                    return;
            }

            if (refreshLayout.d()) {
                adapter.replaceAll(response.body().getResult());
            } else {
                adapter.add((Object) (List) response.body().getResult());
            }
        }
    }

    @Override
    public void a(Throwable e) {

    }

    @Override
    public void q_() {
        // The observer removes itself from the parent's list, then either completes the request
        // (first page, or no callbacks left) or hands data to the first remaining callback.
        isCompleted = true;
        // parentObserver and its request must be non-null by the time the stream completes.
        parentObserver.request.callbacks.remove(this);
        if (isFirstPage || parentObserver.request.callbacks.size() <= 0) {
            request.notifyComplete();
        } else {
            ((ae_2) request.callbacks.get(0)).a_(this.data);
        }
    }

}
