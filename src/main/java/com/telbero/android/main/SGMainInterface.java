/*
 * A single callback for a back request; in the tests, calling it on the phone activity finishes
 * it.
 */
package com.telbero.android.main;

public interface SGMainInterface {
	void onBackRequested();
}
