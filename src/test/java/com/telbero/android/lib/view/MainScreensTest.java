package com.telbero.android.lib.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telbero.android.lib.controller.SGCrashHandler;
import com.telbero.android.view.SGActivityMain;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;
import com.telbero.android.view.SGStartupPage;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainScreensTest {

	@Test
	public void launchOpensTheMainActivityForTheScreen() {
		assertEquals(SGActivitySmartphone.class.getName(), launch());
		RuntimeEnvironment.setQualifiers("large");
		assertEquals(SGActivityTablet.class.getName(), launch());
	}

	private static String launch() {
		Activity startupPage = Robolectric.setupActivity(SGStartupPage.class);
		assertTrue(startupPage.isFinishing());
		return shadowOf(startupPage).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void mainScreensBindTheirContainersAndInstallTheCrashHandler() {
		for (Class<? extends SGActivityMain> screen : Arrays.asList(SGActivitySmartphone.class, SGActivityTablet.class)) {
			SGActivityMain activity = Robolectric.setupActivity(screen);
			assertNotNull(activity.mainContentContainer);
			assertNotNull(activity.navigationBarContainer);
			assertNotNull(activity.menuBarContainer);
			assertNotNull(activity.navigationBarAndContentContainer);
			assertNotNull(activity.splashScreenContainer);
			assertNotNull(activity.pushOverlayContainer);
			assertTrue(activity.crashHandler instanceof SGCrashHandler);
			assertSame(activity.crashHandler, Thread.getDefaultUncaughtExceptionHandler());
		}
	}

	@Test
	public void backRequestFinishesTheMainActivity() {
		SGActivitySmartphone activity = Robolectric.setupActivity(SGActivitySmartphone.class);
		activity.onBackRequested();
		assertTrue(activity.isFinishing());
	}
}
