/*
 * Presenter that validates invoice addresses, sends them to PaymentApi and reports the outcome to
 * the view. Saving and updating check in the same order. Any empty value in the request map stops
 * with input_all_info, then a phone that fails isMobileNumber stops with input_right_phone, and
 * only after both checks pass is the request sent. Paged loading hands each page to the list view
 * together with a first-page flag.
 */
package app.account;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.InvoiceAddress;
import com.cyvivo.hotel.util.CommonUtils;
import com.cyvivo.hotel.util.StringUtils;

import java.util.List;
import java.util.Map;

import app.api.account.PaymentApi;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.callbacks.InvoiceAddressListView;

public class InvoiceAddressPresenter extends BasePresenter implements InvoiceAddressView {
    private PaymentApi api;
    /**
     * Set only by the InvoiceAddressListView constructor, and loadInvoiceAddresses calls it
     * directly, so paging needs a presenter built that way.
     */
    private InvoiceAddressListView view4;

    public InvoiceAddressPresenter(InvoiceAddressListView view) {
        super(view);
        this.view4 = view;
        api = new PaymentApi();
    }

    public InvoiceAddressPresenter(DataView view) {
        super(view);
        api = new PaymentApi();
    }

    @Override
    public void saveInvoiceAddress(String userId, InvoiceAddress invoiceAddress) {
        // The same map is checked for blanks and then sent as the request parameters, so
        // validation covers exactly the fields getParamsMap puts in it.
        Map<String, String> paramMap = invoiceAddress.getParamsMap(userId);
        if (CommonUtils.hasEmptyValue(paramMap)) {
            showErrorRes(R.string.input_all_info);
        } else if (!StringUtils.isMobileNumber(invoiceAddress.phone)) {
            showErrorRes(R.string.input_right_phone);
        } else {
            showMessageRes(R.string.saving);
            api.addInvoiceAddress(paramMap, new LifecycleResultCallback<Object>(view) {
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
    }

    @Override
    public void updateInvoiceAddress(String userId, InvoiceAddress invoiceAddress) {
        // Same checks as saveInvoiceAddress; only the request differs, editInvoiceAddress instead
        // of addInvoiceAddress.
        Map<String, String> paramMap = invoiceAddress.getParamsMap(userId);
        if (CommonUtils.hasEmptyValue(paramMap)) {
            showErrorRes(R.string.input_all_info);
        } else if (!StringUtils.isMobileNumber(invoiceAddress.phone)) {
            showErrorRes(R.string.input_right_phone);
        } else {
            showMessageRes(R.string.saving);
            api.editInvoiceAddress(paramMap, new LifecycleResultCallback<Object>(view) {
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
    }

    @Override
    public void loadInvoiceAddresses(String userId, final int page, int size) {
        showMessage("");
        api.loadInvoiceAddresses(userId, page, size, new LifecycleResultCallback<List<InvoiceAddress>>(view) {
            @Override
            public void onSuccess(List<InvoiceAddress> data) {
                hideLoading();
                // The second argument is true only for page 1. A call with page 2 passes false,
                // which lets the view tell a fresh list from a further page.
                view4.onAddressesLoaded(data, (page == 1));
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }
}
