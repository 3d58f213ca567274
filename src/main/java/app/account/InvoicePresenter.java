/*
 * Presenter that forwards invoice saves, detail edits and paged invoice loads to OrderListApi and
 * reports back to the view. Saves and edits hand the server reply to showData. A loaded page is
 * delivered only to views that implement app.mvp.hotel.InvoiceView.
 */
package app.account;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.order.Invoice;

import java.util.List;

import app.api.account.OrderListApi;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;

public class InvoicePresenter extends BasePresenter implements InvoiceView {
    private OrderListApi api;

    public InvoicePresenter(DataView view) {
        super(view);
        api = new OrderListApi();
    }

    @Override
    public void saveInvoice(String userId, String carNumber, String licenseNumber, String phone, String balance, int gas) {
        showMessageRes(R.string.saving);
        // All six arguments are passed straight through in order, with gas kept as an int, and
        // nothing is validated here.
        api.addInvoiceAddress(userId, carNumber, licenseNumber, phone, balance, gas, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                view.showData(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    @Override
    public void saveInvoiceDetail(String userId, String order_id, String status, String time, String total_person, String gas) {
        showMessageRes(R.string.saving);
        // The result is typed Object, so the view gets whatever the edit request returns.
        api.editInvoiceAddress(userId, order_id, status, time, total_person, gas, new LifecycleResultCallback<Object>(view) {
            @Override
            public void onSuccess(Object data) {
                hideLoading();
                view.showData(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    @Override
    public void loadInvoices(String carNum, final int page, int pageSize) {
        showMessage("");
        api.loadInvoiceAddresses(carNum, page, pageSize, new LifecycleResultCallback<List<Invoice>>(view) {
            @Override
            public void onSuccess(List<Invoice> data) {
                hideLoading();
                // This fully qualified type is a different interface from the
                // app.account.InvoiceView this class implements. For any other view the page is
                // dropped after hideLoading. The flag is true only when page equals 1.
                if (view instanceof app.mvp.hotel.InvoiceView) {
                    ((app.mvp.hotel.InvoiceView) view).showInvoices(data, (page == 1));
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }
}
