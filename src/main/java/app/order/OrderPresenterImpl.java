/*
 * Implements OrderPresenter by passing each call to HotelService with a LifecycleResultCallback
 * bound to the view. Each call shows a progress message first and hides it in both outcomes. When
 * the view is an OrderDetailView, results go to its specific callbacks; otherwise they go to the
 * generic showData. Delete and cancel rebuild a minimal Order from the id the caller passed,
 * because the server returns only a String.
 */
package app.order;

import app.api.callback.LifecycleResultCallback;
import app.base.BasePresenter;
import app.base.view.DataView;
import app.remote.HotelService;

import app.payment.OrderDetailView;

import com.cyvivo.hotel.R;
import com.cyvivo.hotel.data.bean.order.Order;
import com.cyvivo.hotel.data.bean.order.OrderDetail;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import java.util.Collections;
import java.util.List;

public class OrderPresenterImpl extends BasePresenter implements OrderPresenter {
    private HotelService orderApi;

    public OrderPresenterImpl(DataView view) {
        super(view);
        orderApi = new HotelService();
    }
    @Override
    public void submitPayment(String hotelID, String roomTypeId, String userId, String orderUnitPrice, String checkIn, String currencyCode, String cancellationPolicy) {
        showMessage("");
        orderApi.payOrder(hotelID, roomTypeId, userId, orderUnitPrice, checkIn, currencyCode, cancellationPolicy, new LifecycleResultCallback<PayMent>(view) {
            @Override
            public void onFailure(String error) {
                hideLoading();
                showErrorMessage(error);
            }

            @Override
            public void onSuccess(PayMent data) {
                // Only OrderDetailView has onPaymentLoaded, so any other view receives the PayMent
                // object through the generic showData.
                hideLoading();
                // Only OrderDetailView has onPaymentLoaded. Other views receive the PayMent object
                // through the generic showData.
                if (view instanceof OrderDetailView) {
                    ((OrderDetailView) view).onPaymentLoaded(data);
                } else {
                    view.showData(data);
                }
            }
        });
    }

    @Override
    public void deleteOrder(String userId, final String orderId) {
        showMessage("");
        orderApi.deleteOrder(userId, orderId, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                if (view instanceof OrderDetailView) {
                    // Only orderId is set and every other Order field keeps its default, so
                    // onOrderRemoved should identify the order by id alone.
                    Order order = new Order();
                    order.orderId = orderId;
                    ((OrderDetailView) view).onOrderRemoved(order);
                } else {
                    view.showData(data);
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                showErrorMessage(error);
            }
        });
    }

    @Override
    public void getOrderList(String userId, final int status, int pageNumber, int pageSize, final boolean showMsg) {
        // A silent refresh (showMsg false) shows no progress message, so hideLoading is skipped on
        // success as well.
        if (showMsg) {
            showMessageRes(R.string.get_order_list_waiting);
        }
        orderApi.loadOrders(userId, pageNumber, pageSize, new LifecycleResultCallback<List<Order>>(view) {
            @Override
            public void onSuccess(List<Order> list) {
                if (showMsg) {
                    hideLoading();
                }
                // A null body becomes Collections.emptyList(), which is immutable. Views get an
                // empty list instead of null but must not add to it.
                if (list == null) {
                    list = Collections.emptyList();
                }
                if (view instanceof OrderDetailView) {
                    ((OrderDetailView) view).onOrdersLoaded(list, status);
                } else {
                    view.showData(list);
                }
            }

            @Override
            public void onFailure(String error) {
                // Both branches do the same thing, so a failure is reported even during a silent
                // refresh.
                if (showMsg) {
                    hideLoading();
                    showErrorMessage(error);
                } else {
                    hideLoading();
                    showErrorMessage(error);
                }
            }
        });
    }

    @Override
    public void getOrderDetail(String orderId) {
        // Uses a string resource for the message, unlike the other calls, which pass an empty
        // string. The result always goes to showData, even for an OrderDetailView.
        showMessageRes(R.string.get_order_detail_waiting);
        orderApi.loadOrderDetail(orderId, new LifecycleResultCallback<OrderDetail>(view) {
            @Override
            public void onSuccess(OrderDetail data) {
                hideLoading();
                view.showData(data);
            }

            @Override
            public void onFailure(String error) {
                hideLoadingAndShowError(error);
            }
        });
    }


    @Override
    public void cancelOrder(String userId, final String orderId) {
        showMessage("");
        orderApi.cancelOrder(userId, orderId, new LifecycleResultCallback<String>(view) {
            @Override
            public void onSuccess(String data) {
                hideLoading();
                if (view instanceof OrderDetailView) {
                    // A cancelled order stays in the list and is reported as updated, while a
                    // deleted one goes to onOrderRemoved. Only the id is filled in.
                    Order order = new Order();
                    order.orderId = orderId;
                    ((OrderDetailView) view).onOrderUpdated(order);
                } else {
                    view.showData(data);
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                showErrorMessage(error);
            }
        });
    }

}
