package com.cyvivo.hotel.module.hotel;

import com.cyvivo.hotel.test.StubServerRule;
import com.cyvivo.hotel.test.Ui;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.callback.ResultCallback;
import app.remote.PaymentService;

@RunWith(RobolectricTestRunner.class)
public class BookingDbgTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void dbg() {
        Hotels.login("13800000001");
        boolean[] done = new boolean[1];
        new PaymentService().fetchPayment("13800000001", new ResultCallback<Object>() {
            @Override
            public void onResult(int code, String msg, Object data) {
                System.out.println("DBG result " + code + " " + msg + " " + data);
                done[0] = true;
            }

            @Override
            public void onFailure(String msg) {
                System.out.println("DBG failure " + msg);
                done[0] = true;
            }
        });
        Ui.waitFor(() -> done[0]);
    }
}
