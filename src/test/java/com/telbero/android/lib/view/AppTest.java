/*
 * Drives the app through Robolectric. It covers the startup page choosing the phone or the tablet
 * activity, the main screens binding their containers, GCM messages becoming notifications, push
 * taps opening pages built from the API URL and the app identifier, and the development mode's
 * server config dialog. All tests share one application and its default preferences.
 */
package com.telbero.android.lib.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telbero.android.lib.controller.SGCrashHandler;
import com.telbero.android.push.GcmIntentService;
import com.telbero.android.view.SGActivityMain;
import com.telbero.android.view.SGActivitySmartphone;
import com.telbero.android.view.SGActivityTablet;
import com.telbero.android.view.SGStartupPage;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * The same application object the activities run in, so flags changed here reach them.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The same default preferences file that the activities and the dialog read, so writes here
	 * reach them.
	 */
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

	@After
	public void release() {
		// The flag lives on the shared application info, so clearing it after each test keeps
		// development mode to the tests that set it.
		app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
	}

	@Test
	public void launchOpensTheMainActivityForTheScreen() {
		assertEquals(SGActivitySmartphone.class.getName(), launch());
		// The large qualifier makes the startup page pick the tablet activity; default qualifiers
		// give the phone one.
		RuntimeEnvironment.setQualifiers("large");
		assertEquals(SGActivityTablet.class.getName(), launch());
	}

	private static String launch() {
		Activity startupPage = Robolectric.setupActivity(SGStartupPage.class);
		// The startup page finishes itself once it has started a main activity.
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
			// The installed crash handler becomes the default for the whole process.
			assertSame(activity.crashHandler, Thread.getDefaultUncaughtExceptionHandler());
		}
	}

	@Test
	public void backRequestFinishesTheMainActivity() {
		SGActivitySmartphone activity = Robolectric.setupActivity(SGActivitySmartphone.class);
		activity.onBackRequested();
		assertTrue(activity.isFinishing());
	}

	/** Delivers a GCM message as the system does, runs the service that the receiver starts, and
	 * returns the notification for the id. */
	private Notification push(Intent message, String notificationId) {
		// Action and category as the system sets them for a GCM message, so the broadcast reaches
		// the receiver that handles it.
		app.sendOrderedBroadcast(message.setAction("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName()), null);
		// Runs the queued broadcast, so the receiver has started the service before the next step.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric only records started services, so the recorded intent is taken back and
		// handled here.
		Robolectric.buildIntentService(GcmIntentService.class, shadowOf(app).getNextStartedService()).handleIntent();
		// Notifications are found by tag and tag hash, e.g. tag "sale-1" with id
		// "sale-1".hashCode().
		return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(notificationId, notificationId.hashCode());
	}

	@Test
	public void messagePostsNotificationThatOpensTheMainActivity() {
		Notification notification = push(new Intent().putExtra("telbero", "sale-1").putExtra("title", "Sale").putExtra("text", "Today"), "sale-1");
		assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Today", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(SGActivitySmartphone.class.getName(), opens.getComponent().getClassName());
		// The telbero extra carries the push id through to the activity opened on tap.
		assertEquals("sale-1", opens.getStringExtra("telbero"));
	}

	@Test
	@Config(qualifiers = "large")
	public void onALargeScreenTheNotificationOpensTheTabletActivity() {
		// No title or text is sent; only the target activity is checked.
		Notification notification = push(new Intent().putExtra("telbero", "sale-2"), "sale-2");
		assertEquals(SGActivityTablet.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void messagesWithoutIdAndDeletedMessagesPostNothing() {
		// The empty id serves only as a lookup key, since this message has no telbero extra.
		push(new Intent().putExtra("title", "Sale"), "");
		push(new Intent().putExtra("telbero", "sale-3").putExtra("message_type", "deleted_messages"), "sale-3");
		// Neither message posted anything, so the manager holds zero notifications.
		assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
	}

/** Delivers a tap on the push with that id to the running activity; returns the page opened. */
	private String pushPageOpened(ActivityController<SGActivitySmartphone> main, String notificationId) {
		// newIntent delivers the tap to the running activity, as when the app is already open.
		main.newIntent(new Intent().putExtra("telbero", notificationId));
		// The data string is the page URI that handlePushNotificationTap built.
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	@Test
	public void tappedPushOpensItsPageOnce() {
		Intent tap = new Intent(app, SGActivitySmartphone.class).putExtra("telbero", "tap-1");
		ActivityController<SGActivitySmartphone> main = Robolectric.buildActivity(SGActivitySmartphone.class, tap).setup();
		// The push id in the launch intent opens its page during setup.
		assertEquals("https://api.vendor.example/app11374/push/tap-1", shadowOf(app).getNextStartedActivity().getDataString());
		main.newIntent(tap);
		// Delivering the same tap again opens nothing, so each tap is handled once.
		assertNull(shadowOf(app).getNextStartedActivity());
		// A new id opens its page as usual.
		assertEquals("https://api.vendor.example/app11374/push/tap-2", pushPageOpened(main, "tap-2"));
	}

	@Test
	public void freshStartShowsTheServerConfigDialogWhoseSettingsApply() {
		// Debuggable with nothing stored makes the dialog appear at start.
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		Thread.setDefaultUncaughtExceptionHandler(null);
		ActivityController<SGActivitySmartphone> main = Robolectric.buildActivity(SGActivitySmartphone.class).setup();
		// A null default stays null, so in development mode the activity installs no crash
		// handler.
		assertNull(Thread.getDefaultUncaughtExceptionHandler());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The form's children are in the order the dialog adds them: URL field, identifier field,
		// checkbox.
		ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
		((EditText) form.getChildAt(0)).setText("https://dev.example/");
		((EditText) form.getChildAt(1)).setText("dev");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the click handler's queued work, including onSetupReady.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://dev.example/", preferences.getString("sg_api_server_url", null));
		assertEquals("dev", preferences.getString("sg_app_identifier", null));
		// The checkbox was left ticked, so 1 is stored.
		assertEquals(1, preferences.getInt("show_server_config_dialog", -1));
		assertEquals("https://dev.example/dev/push/dev-1", pushPageOpened(main, "dev-1"));
	}

	@Test
	public void storedSettingsApplyWithoutTheDialog() {
		app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
		// 0 keeps the dialog hidden, yet the stored URL and identifier still apply at start.
		preferences.edit().putInt("show_server_config_dialog", 0).putString("sg_api_server_url", "https://dev.example/")
				.putString("sg_app_identifier", "dev").commit();
		ActivityController<SGActivitySmartphone> main = Robolectric.buildActivity(SGActivitySmartphone.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("https://dev.example/dev/push/dev-2", pushPageOpened(main, "dev-2"));
		// An empty stored URL is skipped by setApiServerUrl, so the default API URL returns while
		// the identifier dev still applies.
		preferences.edit().putString("sg_api_server_url", "").commit();
		main = Robolectric.buildActivity(SGActivitySmartphone.class).setup();
		assertEquals("https://api.vendor.example/dev/push/dev-3", pushPageOpened(main, "dev-3"));
	}
}
