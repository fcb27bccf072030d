/*
 * Builds its form in code: two text fields prefilled from the default shared preferences and a
 * checkbox. OK writes all three values, then sets the URL and the identifier on the app
 * controller, then calls onSetupReady on the hosting activity, which must implement
 * ServerConfigDialogListener or the cast throws.
 */
package com.telbero.android.lib.view.custom.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telbero.android.lib.controller.SGAppController;

/**
 * Development mode's server settings. OK stores and applies them, then lets the activity finish
 * its setup.
 */
public class SGServerConfigDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Activity activity = getActivity();
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		final EditText apiServerUrl = new EditText(activity);
		apiServerUrl.setHint("API server URL");
		// A key never stored gives null, which leaves the field empty with only its hint showing.
		apiServerUrl.setText(preferences.getString("sg_api_server_url", null));
		final EditText appIdentifier = new EditText(activity);
		appIdentifier.setHint("App identifier");
		appIdentifier.setText(preferences.getString("sg_app_identifier", null));
		final CheckBox showAtNextStart = new CheckBox(activity);
		showAtNextStart.setText("Show at next start");
		// Ticked by default, so the dialog keeps appearing on later starts unless the user unticks
		// it.
		showAtNextStart.setChecked(true);
		LinearLayout form = new LinearLayout(activity);
		form.setOrientation(LinearLayout.VERTICAL);
		form.addView(apiServerUrl);
		form.addView(appIdentifier);
		form.addView(showAtNextStart);
		return new AlertDialog.Builder(activity).setView(form)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					String url = apiServerUrl.getText().toString();
					String identifier = appIdentifier.getText().toString();
					// The checkbox is stored as int 1 or 0, not a boolean, so readers must use
					// getInt for show_server_config_dialog.
					preferences.edit().putString("sg_api_server_url", url).putString("sg_app_identifier", identifier)
							.putInt("show_server_config_dialog", showAtNextStart.isChecked() ? 1 : 0).apply();
					// Empty fields are still saved above, but the setters skip them, so the
					// controller keeps its current values.
					setApiServerUrl(activity, url);
					setAppIdentifier(identifier);
					((ServerConfigDialogListener) activity).onSetupReady();
				}).create();
	}

	/** A null or empty URL keeps the one in use. */
	public static void setApiServerUrl(Context context, String apiServerUrl) {
		if (!TextUtils.isEmpty(apiServerUrl)) {
			// Unlike setAppIdentifier, this also replaces the controller's context with the one
			// passed in.
			SGAppController.getInstance(context).setApiUrl(apiServerUrl);
		}
	}

	/** A null or empty identifier keeps the one in use. */
	public static void setAppIdentifier(String appIdentifier) {
		if (!TextUtils.isEmpty(appIdentifier)) {
			// The overload without a context leaves the controller's stored context as it was.
			SGAppController.getInstance().setAppIdentifier(appIdentifier);
		}
	}
}
