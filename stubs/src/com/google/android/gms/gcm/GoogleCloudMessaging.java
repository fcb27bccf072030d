// Stand-in for Google Play services' GCM client, which no reachable registry serves: only the
// members the app calls. The message type is the intent's "message_type" extra, as GCM sends it.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	public static GoogleCloudMessaging getInstance(Context context) {
		// This stub returns a new object on every call, unlike Play services, which hands back one
		// shared instance.
		return new GoogleCloudMessaging();
	}

	public String getMessageType(Intent intent) {
		String messageType = intent.getStringExtra("message_type");
		return messageType == null ? MESSAGE_TYPE_MESSAGE : messageType;
	}
}
