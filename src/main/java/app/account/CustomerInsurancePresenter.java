/*
 * Presenter that turns guest and insurance actions into FavoriteApi requests and routes the
 * replies back to the view it was built with. Each request first shows a saving or blank progress
 * message, and each callback hides it again. On success the data goes to the view, and on failure
 * the error goes to hideLoadingAndShowError. Views that also implement InsuranceSelectView get
 * typed callbacks for deletions and for the insurance list. Any other view receives the raw result
 * through showData.
 */
package app.account;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.mine.Customer;
import com.cyvivo.hotel.data.bean.mine.InsuranceInfo;

import java.util.List;

import app.api.account.FavoriteApi;
import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.callbacks.InsuranceSelectView;

public class CustomerInsurancePresenter extends BasePresenter implements MediaPublishView {
    /**
     * Single FavoriteApi instance created in the constructor and reused for every request this
     * presenter sends.
     */
    private FavoriteApi api;

    public CustomerInsurancePresenter(DataView view) {
        super(view);
        api = new FavoriteApi();
    }

    /**
     * Sends the five form values unchanged, in this order, to addCustomer, and the reply string is
     * passed on to showData.
     */
    @Override
    public void onPublishMedia(String text, String type, String vendor, String startDate, String endDate) {
        showMessageRes(R.string.saving);
        api.addCustomer(text, type, vendor, startDate, endDate, new LifecycleResultCallback<String>(view) {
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

    /**
     * Same flow as onPublishMedia, but with three values and the addInsurance request.
     */
    @Override
    public void onPublishDraft(String type, String vendor, String startDate) {
        showMessageRes(R.string.saving);
        api.addInsurance(type, vendor, startDate, new LifecycleResultCallback<String>(view) {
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

    /**
     * The id stays a string for the request. It is parsed to an int only after success and only
     * for an InsuranceSelectView, so in that case it must be a plain decimal number such as "42";
     * otherwise parseInt throws NumberFormatException inside the callback.
     */
    @Override
    public void deleteCustomer(final String id) {
        showMessage("");
        api.deleteCustomer(id, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                if (view instanceof InsuranceSelectView) {
                    ((InsuranceSelectView) view).onCustomerDeleted(Integer.parseInt(id));
                } else {
                    view.showData(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    @Override
    public void deleteInsurance(final String id) {
        showMessage("");
        api.deleteInsurance(id, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                // Mirrors deleteCustomer: the same id rule applies, and the view drops the insured
                // person instead of the guest.
                if (view instanceof InsuranceSelectView) {
                    ((InsuranceSelectView) view).onInsuranceDeleted(Integer.parseInt(id));
                } else {
                    view.showData(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }

    /**
     * Unlike loadInsurances, the customer list always goes to showData, even when the view is an
     * InsuranceSelectView.
     */
    @Override
    public void loadCustomers(String id) {
        showMessage("");
        api.loadCustomers(id, new LifecycleResultCallback<List<Customer>>(view) {
            @Override
            public void onSuccess(List<Customer> data) {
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
    public void loadInsurances(String id) {
        showMessage("");
        api.loadInsurances(id, new LifecycleResultCallback<List<InsuranceInfo>>(view) {
            @Override
            public void onSuccess(List<InsuranceInfo> data) {
                hideLoading();
                // An InsuranceSelectView receives the list through onListLoaded instead of
                // showData, and an empty list is passed on unchanged.
                if (view instanceof InsuranceSelectView) {
                    ((InsuranceSelectView) view).onListLoaded(data);
                } else {
                    view.showData(data);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                hideLoadingAndShowError(errorMsg);
            }
        });
    }
}
