/*
 * Tests the crash handler against a local HTTP server. It installs a recording default handler,
 * starts the phone activity, points the crash handler at the server and then feeds an exception to
 * the current default handler. It decodes the posted form body and checks that the exception still
 * reaches the recording handler. A second crash, sent after the server has stopped, must be handed
 * on as well.
 */
package com.telbero.android.lib.controller;

import static org.junit.Assert.*;

import android.app.Activity;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;
import com.telbero.android.view.SGActivitySmartphone;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

	@Test
	public void crashIsReportedThenHandedOn() throws Exception {
		final Throwable[] handedOn = new Throwable[1];
		// Set before the activity starts, so it is the default when the crash handler is built and
		// captured as the one to hand on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
		final String[] report = new String[1];
		// Port 0 lets the system pick a free port, which is read back when the report URL is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/crash", exchange -> {
			report[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// -1 means no response body; the handler only reads the response code.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		Activity activity = Robolectric.setupActivity(SGActivitySmartphone.class);
		SGCrashHandler.getInstance(activity).setReportUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/crash");
		RuntimeException crash = new IllegalStateException("crash for the report");
		// Called directly on the test thread, so the handler's join runs here and the report is
		// stored before the server stops.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		server.stop(0);

		// A dummy scheme and host let Uri parse the form body as a query.
		Uri fields = Uri.parse("http://report/?" + report[0]);
		assertTrue(fields.getQueryParameter("stackTrace").startsWith("java.lang.IllegalStateException: crash for the report\n\tat "));
		assertEquals("11374", fields.getQueryParameter("shopNumber"));
		assertEquals("app11374", fields.getQueryParameter("appIdentifier"));
		assertEquals("1.1.5", fields.getQueryParameter("libVersion"));
		assertEquals("1.0", fields.getQueryParameter("appVersion"));
		assertSame(crash, handedOn[0]);

		// with the server gone, the crash is still handed on
		RuntimeException unreported = new RuntimeException();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), unreported);
		assertSame(unreported, handedOn[0]);
	}
}
