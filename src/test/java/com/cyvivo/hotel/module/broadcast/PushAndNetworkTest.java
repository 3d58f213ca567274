/*
 * Exercises three paths. A register request through XGBackService stores a token in shared
 * preferences, and that token comes back in a FEEDBACK broadcast. A PUSH_MESSAGE broadcast is
 * routed to MyXGPushBaseReceiver. Connectivity broadcasts become NetworkChangeEvent posts on the
 * default EventBus while MainActivity is alive. Each test drives the main looper by hand with
 * idle(), so queued work and broadcast delivery happen only at those points.
 */
package com.cyvivo.hotel.module.broadcast;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.module.MainActivity;
import com.cyvivo.hotel.module.service.XGBackService;
import com.cyvivo.hotel.test.StubServerRule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import app.settings.NetworkChangeEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push registration and messages through the XG stand-in; network changes posted on EventBus. */
@RunWith(RobolectricTestRunner.class)
public class PushAndNetworkTest {

    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * These are broadcast actions that MyXGPushBaseReceiver is expected to match. The tests use
     * these literal strings rather than a constant from the app.
     */
    private static final String FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    private static final String PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Asks the shadow application which registered receivers match the intent, so routing is
     * checked apart from what handling the intent does.
     */
    private boolean reachesThePushReceiver(Intent intent) {
        return shadowOf(app).getReceiversForIntent(intent).stream().anyMatch(r -> r instanceof MyXGPushBaseReceiver);
    }

    @Test
    public void xgBackServiceRegistersAndTheResultReachesTheReceiver() {
        Intent start = new Intent(app, XGBackService.class).putExtra(XGBackService.KEY_OPT, XGBackService.OPT_REGISTER);
        // startCommand(0, 1) passes flags 0 and start id 1. The idle that follows lets work the
        // service queued on the main looper run before stopSelf is checked.
        ServiceController<XGBackService> controller = Robolectric.buildService(XGBackService.class, start).create().startCommand(0, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        String token = app.getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE).getString("token", null);
        assertNotNull(token);
        Intent feedback = null;
        // Keeps the last FEEDBACK broadcast sent. If none was sent, feedback stays null and the
        // next line fails with a NullPointerException instead of an assertion message.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) if (FEEDBACK.equals(sent.getAction())) feedback = sent;
        assertEquals(token, feedback.getStringExtra("token"));
        assertTrue(reachesThePushReceiver(feedback));
    }

    @Test
    public void aPushedTextMessageReachesTheReceiver() {
        // setPackage limits delivery to this app's receivers. The test passes when the receiver
        // matches and handling the message on the looper does not throw.
        Intent push = new Intent(PUSH_MESSAGE).setPackage(app.getPackageName())
                .putExtra("title", "订单提醒").putExtra("content", "您的订单已确认");
        assertTrue(reachesThePushReceiver(push));
        app.sendBroadcast(push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Records each event as enabled/mode/active, so a whole sequence of events can be compared as
     * one list string.
     */
    public static class Subscriber {
        final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onNetworkChange(NetworkChangeEvent event) {
            seen.add(event.isEnabled() + "/" + event.getMode() + "/" + event.isActive());
        }
    }

    @Test
    public void aConnectivityChangeWhileTheMainPageIsOpenIsPostedWithTheNewState() {
        // Location permissions are granted before MainActivity starts, ahead of the location
        // helper check further down.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Subscriber subscriber = new Subscriber();
        // Registered after the activity is set up, so only events caused by the broadcasts below
        // are recorded.
        EventBus.getDefault().register(subscriber);
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network the event reads false/-1/false. With the connected Wi-Fi info
            // set next, it reads true/1/true, where 1 is ConnectivityManager.TYPE_WIFI.
            shadowOf(cm).setActiveNetworkInfo(null);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("[false/-1/false, true/1/true]", subscriber.seen.toString());
            assertTrue(MyApplication.getInstance().getLocationHelper().isEnabled());
            // Other actions are only logged.
            new NetworkBroadCastReceiver().onReceive(app, new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
            assertEquals(2, subscriber.seen.size());
            // Once the main page is gone, nothing listens.
            main.pause().stop().destroy();
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(2, subscriber.seen.size());
        } finally {
            // Unregistering in finally takes the subscriber off the process-wide default EventBus
            // even when an assertion fails, so later tests do not trigger its callback.
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
