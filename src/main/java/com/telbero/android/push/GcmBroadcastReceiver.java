/*
 * Routes every incoming GCM broadcast to GcmIntentService.
 */
package com.telbero.android.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the GCM message and hands it to {@code GcmIntentService}, holding a wake lock until
 * the service has handled it.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// setComponent alters the received intent and returns it, so the service gets all the
		// original extras; the service is expected to release the wake lock with
		// completeWakefulIntent.
		startWakefulService(context, intent.setComponent(new ComponentName(context, GcmIntentService.class)));
	}
}
