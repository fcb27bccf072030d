/*
 * Starts the app as a device would, prints which main activity opened and then prints the resource
 * name of every view with an id, walking the content tree depth first. The qualifiers property
 * picks the screen configuration; left unset, it falls back to the default.
 */
package com.telbero.android.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start on Robolectric: mvn -q test -Dtest=AppStart [-Dqualifiers=large] */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers", ""));
		// The startup page's intent is reused, so the main activity gets the same extras it would
		// on a device.
		Intent intent = shadowOf(Robolectric.setupActivity(SGStartupPage.class)).getNextStartedActivity();
		Class<? extends Activity> main = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("opened " + main.getSimpleName());
		print(Robolectric.buildActivity(main, intent).setup().get().findViewById(android.R.id.content));
	}

	private static void print(View view) {
		// Views without an id report NO_ID (-1), so only positive ids have an entry name to print.
		if (view.getId() > 0) {
			System.out.println(view.getResources().getResourceEntryName(view.getId()));
		}
		// The loop condition doubles as the type check: a plain View has no children to visit.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(((ViewGroup) view).getChildAt(i));
		}
	}
}
