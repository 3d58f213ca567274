package app.order;

/**
 * Order operations. In OrderPresenterImpl the last submitPayment argument is sent to the server as
 * the cancellation policy.
 */
public interface OrderPresenter{

    /**
     * 获取订单
     */
    void getOrderList(String userId, int type, int pageNumber, int pageSize, boolean toastMsg);

    /**
     * 获取订单详情
     */
    void getOrderDetail(String orderId);

    /**
     * 取消订单接口
     */
    void cancelOrder(String userId, String orderId);

    /**
     * 删除订单接口
     */
    void deleteOrder(String userId, String orderId);

    /**
     * 提交支付信息
     * @param hotelID 酒店ID
     * @param roomTypeId 房间ID
     * @param userId 用户ID
     * @param orderUnitPrice 单价
     * @param checkIn 入住时间
     * @param currencyCode 币种 */
    void submitPayment(String hotelID, String roomTypeId, String userId, String orderUnitPrice, String checkIn, String currencyCode, String time);

}
