/*
 * Reacts to connectivity-change broadcasts by reading whether a network is connected and what its
 * type is. It writes both values into the NetworkChangeEvent held by the application object and
 * posts that same object on the default EventBus. Broadcasts with any other action are only
 * logged.
 */
package com.cyvivo.hotel.module.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.settings.NetworkChangeEvent;

import com.cyvivo.hotel.app.MyApplication;
import com.cyvivo.hotel.util.CommonUtils;

import log.Logger;

import org.greenrobot.eventbus.EventBus;

public class NetworkBroadCastReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkBroadCastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.log(TAG, intent.getAction());
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            boolean netwrokEnable = CommonUtils.isNetworkConnected(context);
            int networkType = CommonUtils.getNetworkType(MyApplication.getInstance());
            Logger.log(TAG, "netwrokEnable=" + netwrokEnable + "---networkType=" + networkType);
            // The event is one shared object taken from the application, and it is updated in
            // place rather than created for each broadcast, so subscribers see its fields
            // overwritten on every change.
            NetworkChangeEvent event = MyApplication.getInstance().getLocationHelper();
            event.setNetworkType(networkType);
            event.setNetworkEnable(netwrokEnable);
            // Posted on the default EventBus with the updated event.
            EventBus.getDefault().post(event);
        }
    }
}
