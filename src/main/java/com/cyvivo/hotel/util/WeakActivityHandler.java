/*
 * Handler on the creating thread's Looper holding only a weak Activity reference, so queued
 * messages never keep that Activity reachable; messages get Handler's default handling.
 */
package com.cyvivo.hotel.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakActivityHandler extends Handler {

	private WeakReference<Activity> activityRef;

	public WeakActivityHandler(Activity activity) {
		super();
		activityRef = new WeakReference<Activity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		Activity activity = activityRef.get();
		super.handleMessage(msg);
	}

}
