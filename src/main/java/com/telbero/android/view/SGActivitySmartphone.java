/*
 * Phone entry activity. After the shared setup in SGActivityMain, it inflates the smartphone
 * layout and binds the inherited containers to its views. It checks whether it was opened from a
 * notification and registers a lifecycle handler with the application. In development mode, on a
 * fresh start, it may show the server config dialog and return early. Otherwise it applies the
 * stored server URL and app identifier, then sets the app version.
 */
package com.telbero.android.view;

import android.os.Bundle;

import com.telbero.android.app11374.R;
import com.telbero.android.lib.controller.Interface.SGMainActivityInterface;
import com.telbero.android.lib.controller.SGActivityLifecycleHandler;
import com.telbero.android.lib.view.custom.dialog.SGServerConfigDialog;

public class SGActivitySmartphone extends SGActivityMain implements SGMainActivityInterface {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs the shared setup in SGActivityMain before any layout is inflated or view looked up.
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.a_smartphone_main_layout);
		this.mainContentContainer = this.findViewById(R.id.flMainContentSmartphone);
		this.navigationBarContainer = this.findViewById(R.id.flNavigationBarSmartphone);
		this.menuBarContainer = this.findViewById(R.id.flMenuBarSmartphone);
		this.navigationBarAndContentContainer = this.findViewById(R.id.navigationBarAndContentContainerSmartphone);
		this.splashScreenContainer = this.findViewById(R.id.sgSplashScreenContainerSmartphone);
		this.pushOverlayContainer = this.findViewById(R.id.sgPushOverlayContainerSmartphone);
		
		// Handles the "telbero" extra of the launching intent; intents delivered later go through
		// onNewIntent instead.
		this.checkPushMessage();
		
        this.getApplication().registerActivityLifecycleCallbacks(new SGActivityLifecycleHandler(this));
		if (isDevelopmentMode()) {
			// The preference defaults to 1, so the dialog appears unless another value was stored.
			int showServerConfigDialog = getIntPreference("show_server_config_dialog", 1);
	            // A null savedInstanceState means a fresh start, so recreation does not show the
	            // dialog again. The early return skips setAppVersion on this path.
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
