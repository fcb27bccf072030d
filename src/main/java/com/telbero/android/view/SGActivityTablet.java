/*
 * Tablet entry activity that mirrors the smartphone one. It runs the shared SGActivityMain setup,
 * inflates the tablet layout, and binds the inherited containers to its tablet views. It then
 * handles a notification id in the launching intent and registers a lifecycle handler. In
 * development mode, a fresh start may show the server config dialog and return before
 * setAppVersion; otherwise the stored server URL and app identifier are applied first.
 */
package com.telbero.android.view;

import android.os.Bundle;

import com.telbero.android.app11374.R;
import com.telbero.android.lib.controller.Interface.SGMainActivityInterface;
import com.telbero.android.lib.controller.SGActivityLifecycleHandler;
import com.telbero.android.lib.view.custom.dialog.SGServerConfigDialog;

public class SGActivityTablet extends SGActivityMain implements SGMainActivityInterface{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_tablet_main_layout);
		this.mainContentContainer = this.findViewById(R.id.flMainContentTablet);
		this.navigationBarContainer = this.findViewById(R.id.flNavigationBarTablet);
		this.menuBarContainer = this.findViewById(R.id.flMenuBarTablet);
		this.navigationBarAndContentContainer = this.findViewById(R.id.navigationBarAndContentContainerTablet);
		this.splashScreenContainer = this.findViewById(R.id.sgSplashScreenContainerTablet);
		this.pushOverlayContainer = this.findViewById(R.id.sgPushOverlayContainerTablet);
        
		// Only the launching intent is checked here; onNewIntent in SGActivityMain covers later
		// notification taps.
		this.checkPushMessage();
        this.getApplication().registerActivityLifecycleCallbacks(new SGActivityLifecycleHandler(this));
		if (isDevelopmentMode()) {
			// Defaults to 1, so the dialog is shown unless the stored preference holds another
			// value.
			int showServerConfigDialog = getIntPreference("show_server_config_dialog", 1);
	            // savedInstanceState is null only on a fresh start, so the dialog is not shown
	            // again after recreation. Returning here skips setAppVersion.
	            if (showServerConfigDialog == 1 && savedInstanceState == null) {
	                new SGServerConfigDialog().show(this.getSupportFragmentManager(), "SGServerConfigDialog");
	                return;
	            }
	            SGServerConfigDialog.setApiServerUrl(this, getStringPreference("sg_api_server_url"));
	            SGServerConfigDialog.setAppIdentifier(getStringPreference("sg_app_identifier"));
		}
                
	    this.setAppVersion();
	}

}
