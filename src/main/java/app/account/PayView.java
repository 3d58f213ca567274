/*
 * Operations RechargePresenter offers: start a recharge, and stop receiving payment events.
 */
package app.account;

public interface PayView {
    void recharge(double amount, int pay_type);

    void unregister();
}
