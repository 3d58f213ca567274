/*
 * Declares one order request carrying goods, size, address and receiver details.
 */
package presenter;

public interface PayApi {
    void pay(String goodNo,int categoryId,String sizeId,String address,String remark,String receiver,String receiverMobile);
}
