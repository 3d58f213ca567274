package com.cyvivo.hotel.data.bean.mine;

/**
 * <pre>
 *     desc   : 钱包余额
 * </pre>
 */

public class WalletBanlance {
    /**
     * Fields are private and filled by Gson by name. balance is the bean count, rechargeBalance
     * the money that can be spent.
     */
    private double balance;
    private double rechargeBalance;

    public WalletBanlance() {
    }

    public double getBalance() {
        return balance;
    }

    public double getRechargeBalance() {
        return rechargeBalance;
    }
}
