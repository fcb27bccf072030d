/*
 * Lifecycle callbacks for the whole application that keep the app controller's context pointed at
 * one main activity while it is resumed, and ignore every other activity.
 */
package com.telbero.android.lib.controller;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telbero.android.lib.controller.Interface.SGMainActivityInterface;

/**
 * Follows the main activity it was made with: resumed, it becomes the app controller's context;
 * destroyed, this handler unregisters itself, as each onCreate registers a new one.
 */
public class SGActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

	private final SGMainActivityInterface mainActivity;

	public SGActivityLifecycleHandler(SGMainActivityInterface mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onActivityResumed(Activity activity) {
		// Identity comparison: only the exact instance given to the constructor counts, so events
		// from any other activity fall through.
		if (activity == mainActivity) {
			// Called only for its side effect of storing this activity as the controller's
			// context, which handlePushNotificationTap later starts activities from.
			SGAppController.getInstance(activity);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		if (activity == mainActivity) {
			activity.getApplication().unregisterActivityLifecycleCallbacks(this);
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
	@Override
	public void onActivityStarted(Activity activity) {}
	@Override
	public void onActivityPaused(Activity activity) {}
	@Override
	public void onActivityStopped(Activity activity) {}
	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
