package com.callevan.currencyrate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import rateservice.RateServer;

/**
 * Starts the rate service stand-in and MainActivity as the launcher starts it, and waits for the
 * main looper and the background fetches.
 */
public final class AppDriver {
	public static HttpServer server;

	public static void startServer() throws Exception {
		server = RateServer.start();
	}

	public static void stopServer() {
		server.stop(0);
	}

	public static ActivityController<MainActivity> launch() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// SelectCurrentRunnable starts the first fetch 300 ms after the page is built.
		idle(400);
		return controller;
	}

	/** Runs the main looper for that many milliseconds of its clock. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, while background fetches go on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits until the rate page shows its table or its no-data prompt. */
	public static void waitForRatePage() throws InterruptedException {
		waitFor(() -> MainActivity.rateTable.getVisibility() == android.view.View.VISIBLE
				|| MainActivity.promptView.getVisibility() == android.view.View.VISIBLE);
	}
}
