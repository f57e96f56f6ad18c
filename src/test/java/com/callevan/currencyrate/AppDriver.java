package com.callevan.currencyrate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rateservice.RateServer;

/**
 * Starts the rate service stand-in (as a rule, around each test) and MainActivity as the launcher
 * starts it, and lets the main looper and the background fetches run.
 */
public final class AppDriver extends ExternalResource {
	private static HttpServer server;

	@Override
	protected void before() throws Exception {
		startServer();
	}

	@Override
	protected void after() {
		stopServer();
	}

	public static void startServer() throws Exception {
		server = RateServer.start();
	}

	public static void stopServer() {
		if (server != null) {
			server.stop(0);
		}
		server = null;
	}

	public static ActivityController<MainActivity> launch() throws InterruptedException {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		return controller;
	}

	/**
	 * Runs the main looper past the delayed posts (SelectCurrentRunnable's 300 ms, the drawer's
	 * 400 ms), waits for the fetches queued by then, and delivers their results.
	 */
	public static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		CountDownLatch fetchesDone = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(fetchesDone::countDown);
		assertTrue(fetchesDone.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
