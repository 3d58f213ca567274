/*
 * Contract the verify screen calls to send a code, then apply a withdrawal.
 */
package com.cyvivo.hotel.module.mine.wallet;

public interface WithdrawVerifyPresenter {
    void sendVerifyCode(String phoneNum);

    void applyWithdraw(String phoneNum, String authCode, double money, int channelId);
}
