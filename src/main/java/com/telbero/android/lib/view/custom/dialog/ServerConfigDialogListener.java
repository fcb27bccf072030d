/*
 * Host activities implement this so the dialog can tell them to go on with setup after OK.
 */
package com.telbero.android.lib.view.custom.dialog;

public interface ServerConfigDialogListener {
	void onSetupReady();
}
