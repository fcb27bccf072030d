/*
 * Launch activity. It picks the tablet or smartphone main activity with the same three-part screen
 * test used by the other classes, starts it, and finishes itself.
 */
package com.telbero.android.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.telbero.android.app11374.R;

public class SGStartupPage extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isTablet = (getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& getResources().getBoolean(R.bool.isTabletApp);
		if (isTablet) {
			// Show tablet layout
			this.launchActivity(new Intent(getBaseContext(), SGActivityTablet.class), null);
		} else {
			// Show smartphone layout
			this.launchActivity(new Intent(getBaseContext(), SGActivitySmartphone.class), null);
		}
	}
	private void launchActivity(Intent i, Bundle extras) {
		if (i != null) {
			// finish() follows the start, so pressing back in the started activity does not return
			// to this page.
			startActivityForResult(i, 0);
			finish();
		}
	}
}
