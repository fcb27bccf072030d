/*
 * Base activity for the main screens. It keeps references to the app controller, the error logger
 * and the crash handler, and to the layout containers a subclass fills in. onCreate makes this
 * activity the controller's context, and the helpers read the default shared preferences and tell
 * debuggable builds apart.
 */
package com.telbero.android.lib.view;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.telbero.android.lib.controller.SGAppController;
import com.telbero.android.lib.controller.SGErrorLogger;
import com.telbero.android.lib.view.custom.container.SGPushOverlayContainer;
import com.telbero.android.lib.view.custom.container.SGSplashScreenContainer;

/**
 * Base of the main activities: error reporting, the app controller, and the containers that a
 * subclass binds from its layout.
 */
public abstract class SGActivityAbstract extends FragmentActivity {

	protected Thread.UncaughtExceptionHandler crashHandler;
	protected SGErrorLogger errorLogger;
	protected SGAppController appController;
	/**
	 * Evaluated per instance, so each subclass gets its own name, e.g. SGActivitySmartphone.
	 */
	protected String logTag = getClass().getSimpleName();
	protected FrameLayout mainContentContainer;
	protected FrameLayout navigationBarContainer;
	protected FrameLayout menuBarContainer;
	protected ViewGroup navigationBarAndContentContainer;
	protected SGSplashScreenContainer splashScreenContainer;
	protected SGPushOverlayContainer pushOverlayContainer;

	public static boolean isApiLevelAtLeast(int apiLevel) {
		// Compares against the running device's level, e.g. asking for 21 on a level 23 device
		// gives true.
		return Build.VERSION.SDK_INT >= apiLevel;
	}

	/** Hands the app controller its values; a subclass calls it before this class's onCreate. */
	protected void initialize(String apiKey, String shopNumber, String libVersion, boolean debugMode,
			boolean tablet, String appIdentifier, String apiUrl) {
		// Also stores this activity as the controller's context before the values are set.
		SGAppController.getInstance(this).initialize(apiKey, shopNumber, libVersion, debugMode, tablet, appIdentifier, apiUrl);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores this activity as the context again; every call returns the same singleton.
		this.appController = SGAppController.getInstance(this);
	}

	/** A debuggable build runs in development mode. */
	protected boolean isDevelopmentMode() {
		// Bit test on the application's flags; the tests set this bit on the application info to
		// enter development mode.
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	protected int getIntPreference(String key, int defaultValue) {
		// An absent key gives defaultValue; a key stored with another type makes SharedPreferences
		// throw ClassCastException.
		return PreferenceManager.getDefaultSharedPreferences(this).getInt(key, defaultValue);
	}

	protected String getStringPreference(String key) {
		// An absent key gives null, which the server config dialog's setters treat as keeping the
		// current value.
		return PreferenceManager.getDefaultSharedPreferences(this).getString(key, null);
	}
}
