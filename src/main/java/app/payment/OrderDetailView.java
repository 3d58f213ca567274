/*
 * Order detail screen callback that receives a loaded order list with a position, a removed or
 * updated order, and payment data.
 */
package app.payment;

import app.base.view.DataView;

import com.cyvivo.hotel.data.bean.order.Order;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import java.util.List;

public interface OrderDetailView<T> extends DataView<T> {

    void onOrdersLoaded(List<Order> list, int position);

    /**
     * 删除
     */
    void onOrderRemoved(Order order);

    /**
     * 刷新
     */
    void onOrderUpdated(Order order);

    void onPaymentLoaded(PayMent payMent);
}
