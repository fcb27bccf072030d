/*
 * Shared base for the smartphone and tablet activities. Its onCreate installs a crash handler
 * outside development mode, configures the error logger, works out whether the tablet layout
 * applies, and passes these values to initialize before the superclass onCreate runs.
 * checkPushMessage reads the "telbero" extra of the current intent and hands a new id to the app
 * controller. It remembers that id in a static field so the same id is not handled twice.
 * onNewIntent swaps in the new intent before checking it, and onSetupReady passes the package
 * version name to the app controller.
 */
package com.telbero.android.view;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.telbero.android.app11374.R;
import com.telbero.android.main.SGMainInterface;
import com.telbero.android.controller.provider.SGClientContentProvider;
import com.telbero.android.lib.controller.SGAppController;
import com.telbero.android.lib.controller.SGCrashHandler;
import com.telbero.android.lib.controller.SGErrorLogger;
import com.telbero.android.lib.view.SGActivityAbstract;
import com.telbero.android.lib.view.custom.dialog.ServerConfigDialogListener;

public class SGActivityMain extends SGActivityAbstract implements SGMainInterface, ServerConfigDialogListener {

	/**
	 * Static, so the last handled id is shared by the smartphone and tablet subclasses and
	 * survives activity recreation for the life of the process.
	 */
	private static String lastNotificationId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Crash reporting is only installed outside development mode; in development, uncaught
		// exceptions go to the default handler that was already set.
		if (!isDevelopmentMode()) {
			this.crashHandler = SGCrashHandler.getInstance(this);
			((SGCrashHandler) this.crashHandler).setReportUrl("https://api.vendor.example/applog/crash");
			Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
		}
		
		this.errorLogger = SGErrorLogger.getInstance(this);
	    this.errorLogger.setReportUrl("https://api.vendor.example/applog/error");
	     this.errorLogger.setLogLevel(Log.ERROR);

		// Tablet requires all three conditions: a masked screen size of at least LARGE, API level
		// Honeycomb or later, and the isTabletApp resource set to true. A large screen with
		// isTabletApp false still counts as a smartphone.
		boolean isTablet = (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
				&& SGActivityAbstract.isApiLevelAtLeast(Build.VERSION_CODES.HONEYCOMB)
				&& getResources().getBoolean(R.bool.isTabletApp);
		String appShopNumber = SGClientContentProvider.getShopNumber();
		String libVersion = "1.1.5";
		String appIdentifier = getResources().getString(R.string.appIdentifier);
		String apiUrl = getResources().getString(R.string.apiUrl);

		boolean isDebugMode = getResources().getBoolean(R.bool.debug);
		// initialize is called before super.onCreate, so what it sets up is in place when the
		// superclass onCreate runs.
		initialize("testTesttest", appShopNumber, libVersion, isDebugMode, isTablet, appIdentifier, apiUrl);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Returns true only when the current intent carries a "telbero" id that differs from the last
	 * handled one; only then is the tap passed on. The same intent delivered again, for example
	 * after recreation, is ignored.
	 */
	protected final boolean checkPushMessage() {
        Bundle extras = getIntent().getExtras();
        boolean result = false;
        if (extras != null) {
        	String notificationId = extras.getString("telbero");
        	if (notificationId != null) {
        		// a notification that was already opened is not handled again
        		if (SGActivityMain.lastNotificationId == null ||
        			!notificationId.equals(SGActivityMain.lastNotificationId)) {
	                if (isDevelopmentMode()) {
		                String message = "checkPushMessage => open push notification with notificationId: " + notificationId;
			            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	                }
	                // The id is stored before the controller call, so it counts as handled even if
	                // handlePushNotificationTap does not complete.
	                SGActivityMain.lastNotificationId = notificationId;
	                appController.handlePushNotificationTap(notificationId);
	                result = true;
        		}
            } else {
            	Log.w(logTag, "checkPushMessage => no notification found with id: " + notificationId);
            }
        }
        return result;
    }
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	protected final void setAppVersion() {
		String appVersionName = null;
		// If the package lookup fails, appVersionName stays null and null is passed on to the
		// controller.
		try {
			appVersionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The field may not be set yet when this runs from a subclass onCreate, so it is obtained
		// through SGAppController.getInstance.
		if(appController == null) {
			appController = SGAppController.getInstance(this);
		}
		if(appController != null) {
			this.appController.setAppVersion(appVersionName);
		}
	}
	@Override
	public final void onSetupReady() {
		 setAppVersion();
	}
	@Override
	public final void onBackRequested() {
		onBackPressed();
	}
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before checkPushMessage, because that method reads getIntent().
        // Without it, the previous intent's id would be checked again and ignored as already
        // handled.
        setIntent(intent);
        this.checkPushMessage();
    }
}
