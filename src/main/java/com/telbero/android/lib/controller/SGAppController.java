/*
 * Holds the app's settings in one object for the whole process, which other classes read and
 * update, and builds push page links from its API URL and app identifier.
 */
package com.telbero.android.lib.controller;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** One per process: the app's values, and the context it was given last. */
public class SGAppController {

	private static SGAppController instance;

	private Context context;
	/**
	 * These fields are package-private, so SGCrashHandler, in the same package, reads them
	 * directly.
	 */
	String apiKey;
	String shopNumber;
	String libVersion;
	boolean debugMode;
	boolean tablet;
	String appIdentifier;
	String apiUrl;
	String appVersion;

	public static synchronized SGAppController getInstance() {
		if (instance == null) {
			instance = new SGAppController();
		}
		return instance;
	}

	public static synchronized SGAppController getInstance(Context context) {
		// Each call replaces the stored context; the last caller wins, and the singleton keeps it
		// referenced.
		getInstance().context = context;
		return instance;
	}

	public void initialize(String apiKey, String shopNumber, String libVersion, boolean debugMode,
			boolean tablet, String appIdentifier, String apiUrl) {
		this.apiKey = apiKey;
		this.shopNumber = shopNumber;
		this.libVersion = libVersion;
		this.debugMode = debugMode;
		this.tablet = tablet;
		this.appIdentifier = appIdentifier;
		this.apiUrl = apiUrl;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public void setAppIdentifier(String appIdentifier) {
		this.appIdentifier = appIdentifier;
	}

	/** Opens the tapped push message, which the API server keeps under the app. */
	public void handlePushNotificationTap(String notificationId) {
		Uri page = Uri.parse(apiUrl + appIdentifier + "/push/" + notificationId);
		// Needs a context stored by getInstance(Context) first; the most recently stored one
		// starts the viewer.
		context.startActivity(new Intent(Intent.ACTION_VIEW, page));
	}
}
