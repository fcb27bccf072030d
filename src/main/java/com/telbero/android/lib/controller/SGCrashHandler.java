/*
 * Builds a crash report as URL-encoded form fields taken from the app controller, and posts it
 * from a helper thread that the crashing thread waits on for at most five seconds. The handler
 * that was default when this object was built gets the exception afterwards, so the instance must
 * be created before it is installed as the default.
 */
package com.telbero.android.lib.controller;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a report of an uncaught exception, then hands it on to the handler that was the default
 * before, so the app still ends as it would have.
 */
public class SGCrashHandler implements Thread.UncaughtExceptionHandler {

	private static SGCrashHandler instance;

	/**
	 * Read once, when the singleton is built, so it holds whatever handler was default at the
	 * first getInstance call.
	 */
	private final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	private String reportUrl;

	public static synchronized SGCrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new SGCrashHandler();
		}
		return instance;
	}

	public void setReportUrl(String reportUrl) {
		this.reportUrl = reportUrl;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		StringWriter stackTrace = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stackTrace));
		SGAppController controller = SGAppController.getInstance();
		// An encoded query with no leading '?', such as shopNumber=11374&appIdentifier=..., sent
		// as the request body.
		final String report = new Uri.Builder()
				.appendQueryParameter("shopNumber", controller.shopNumber)
				.appendQueryParameter("appIdentifier", controller.appIdentifier)
				.appendQueryParameter("appVersion", controller.appVersion)
				.appendQueryParameter("libVersion", controller.libVersion)
				.appendQueryParameter("stackTrace", stackTrace.toString())
				.build().getEncodedQuery();
		// A separate thread lets the join below bound the wait, since no connect or read timeout
		// is set on the connection.
		Thread sender = new Thread(() -> send(report));
		sender.start();
		try {
			// After 5000 ms the crash is handed on even if the send is still running.
			sender.join(5000);
		} catch (InterruptedException e) {
			// the report is given up; the exception is still handed on
		}
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}

	private void send(String report) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(reportUrl).openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(report.getBytes("UTF-8"));
			// Reading the response code makes the connection send the body and wait for the
			// server's reply.
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			// An unreachable server ends up here, so uncaughtException still goes on to the
			// previous handler.
			Log.e("SGCrashHandler", "crash report not sent", e);
		}
	}
}
