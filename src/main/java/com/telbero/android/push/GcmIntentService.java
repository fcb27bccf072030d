package com.telbero.android.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.telbero.android.app11374.R;
import com.telbero.android.lib.push.PushConstants;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * When the service is finished, it calls {@code completeWakefulIntent()} to release the wake lock
 * held by {@code GcmBroadcastReceiver}.
 */
public class GcmIntentService extends IntentService implements PushConstants {

	private String logTag = getClass().getSimpleName();
	private NotificationManager notificationManager;
	private boolean isTablet;

	public GcmIntentService() {
		super("GcmIntentService");
	}
	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you received
		// in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);
		if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
			// Filter messages based on message type; unknown message types are ignored.
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Log.e(logTag,"PushMessageType : Error");
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				// deleted messages are ignored
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// A tablet needs all three: a large or bigger screen, API level 11 or higher, and
				// the isTabletApp resource set. A large screen alone still opens the smartphone
				// activity.
				this.isTablet = (getResources().getConfiguration().screenLayout
						& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
						&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
						&& getResources().getBoolean(R.bool.isTabletApp);
				this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
				// A message without a "telbero" extra posts nothing. Its value is the
				// notification tag, and its hash is the request code and the notification id.
				String notificationId = extras.getString("telbero");
				if (notificationId != null) {
					String title = extras.getString("title");
					String text = extras.getString("text");
					Bundle extraParameterObject = new Bundle();
					extraParameterObject.putString("telbero", notificationId);
					Intent notificationIntent;
					if(this.isTablet) {
						notificationIntent = new Intent(this, SGActivityTablet.class);
					} else {
						notificationIntent = new Intent(this, SGActivitySmartphone.class);
					}
					notificationIntent.putExtras(extraParameterObject);
					// CLEAR_TOP with SINGLE_TOP reuses a running instance of the activity, which
					// then gets this intent through onNewIntent instead of being recreated.
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// Each id's hash gives it its own pending intent. FLAG_UPDATE_CURRENT
					// refreshes the extras of an existing one with the same code, and
					// FLAG_ONE_SHOT lets it fire once.
					PendingIntent contentIntent = PendingIntent.getActivity(this, notificationId.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
	      				NotificationCompat.Builder pushNotificationBuilder = new NotificationCompat.Builder(this)
		      				.setSmallIcon(R.drawable.telbero_icon)
		      				.setContentTitle(title)
		      				.setContentText(text)
		      				.setDefaults(Notification.DEFAULT_ALL)
		      				.setAutoCancel(true);
				pushNotificationBuilder.setContentIntent(contentIntent);
				// Tag and id together identify the notification, so a repeated push with the same
				// id replaces the shown one instead of adding another.
				this.notificationManager.notify(notificationId, notificationId.hashCode(), pushNotificationBuilder.build());
				} else {
					Log.w(logTag, "can not perform sendNotificationTest() => notificationId is null.");
				}
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

}
