package api;

import com.cyvivo.hotel.data.bean.base.BaseResult;
import com.cyvivo.hotel.data.bean.mine.Coupon;
import com.cyvivo.hotel.data.bean.mine.Transaction;
import com.cyvivo.hotel.data.bean.mine.WalletBanlance;
import com.cyvivo.hotel.data.bean.pay.PayMent;

import if_.y_2;

import java.util.List;

import kn.ad_2;

import lj.a_2;
import lj.c_2;
import lj.e_2;
import lj.k_2;
import lj.o_2;

import retrofit2.Response;

/**
 * Balance, transactions, coupons, withdrawal and recharge. addWalletRecharge is the only call here
 * that sets a Content-Type header, "application/json;charset=utf-8", and it sends one prebuilt
 * body instead of named values. sendCodeWithWithdrawal takes only phone, while addWithdrawal sends
 * code, phone and userId together.
 */
public interface WalletApi {
    /**
     * One WalletBanlance object per userId.
     */
    @e_2
    @o_2(a = "account/getAccountBalance")
    y_2<Response<BaseResult<WalletBanlance>>> getAccountBalance(@c_2(a = "userId") String userId);

    /**
     * Paged, but yields a single Transaction object rather than a List.
     */
    @e_2
    @o_2(a = "account/getTradingRecordInfo")
    y_2<Response<BaseResult<Transaction>>> getTradingRecordInfo(@c_2(a = "userId") String userId,
                                                                @c_2(a = "pageNumber") int pageNumber,
                                                                @c_2(a = "pageSize") int pageSize);

    /**
     * status is sent as a String beside the paging fields; the values it accepts are set by the
     * server.
     */
    @e_2
    @o_2(a = "coupon/getCouponUserList")
    y_2<Response<BaseResult<List<Coupon>>>> getCouponUserList(@c_2(a = "userId") String userId,
                                                              @c_2(a = "status") String status,
                                                              @c_2(a = "pageNumber") int pageNumber,
                                                              @c_2(a = "pageSize") int pageSize);

    /**
     * 提现
     */
    @e_2
    @o_2(a = "account/addWithdrawal")
    y_2<Response<BaseResult<Object>>> addWithdrawal(@c_2(a = "code") String code,
                                                    @c_2(a = "phone") String phone,
                                                    @c_2(a = "userId") String userId,
                                                    @c_2(a = "withdrawalAmount") double withdrawalAmount,
                                                    @c_2(a = "type") int type);

    /**
     * 钱包充值
     */
    @k_2(a = "Content-Type:application/json;charset=utf-8")
    @o_2(a = "walletPay/addWalletRecharge")
    y_2<Response<BaseResult<PayMent>>> addWalletRecharge(@a_2 ad_2 body);

    /**
     * 发送提现验证码
     */
    @e_2
    @o_2(a = "account/sendCodeWithWithdrawal")
    y_2<Response<BaseResult<List<Object>>>> sendCodeWithWithdrawal(@c_2(a = "phone") String phone);
}
