/*
 * Drives MainActivity's converter screen against the rate server that AppDriver starts around each
 * test. Each test opens the converter from the drawer, then changes spinners, the amount or
 * network availability, and calls AppDriver.settle after each action so delayed posts and queued
 * fetches finish before the rate and result views are checked. It covers the rate for a chosen
 * pair, keeping the choices across a relaunch, converting an amount, the refresh item's enabled
 * state while fetching, and the error path without a network.
 */
package com.callevan.currencyrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ConverterTest {

	@Rule
	public final AppDriver rateService = new AppDriver();

	/**
	 * Returns its argument so a launch and the switch can be chained.
	 */
	private static MainActivity showConverter(MainActivity activity) throws Exception {
		activity.findViewById(R.id.drawer_converter).performClick();
		AppDriver.settle();
		return activity;
	}

	private static String rate(MainActivity activity) {
		return ((TextView) activity.findViewById(R.id.rate)).getText().toString();
	}

	@Test
	public void picksShowTheTargetsRateAndAreRemembered() throws Exception {
		ActivityController<MainActivity> controller = AppDriver.launch();
		MainActivity activity = showConverter(controller.get());
		assertEquals("1", rate(activity));

		((Spinner) activity.findViewById(R.id.spinner2)).setSelection(1);
		AppDriver.settle();
		assertEquals("0.920000", rate(activity));
		((Spinner) activity.findViewById(R.id.spinner1)).setSelection(2);
		AppDriver.settle();
		assertEquals("1.164557", rate(activity));

		// Destroying and launching anew proves the spinner choices come back from storage, not
		// from the old instance.
		controller.pause().stop().destroy();
		MainActivity next = showConverter(AppDriver.launch().get());
		assertEquals(2, ((Spinner) next.findViewById(R.id.spinner1)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) next.findViewById(R.id.spinner2)).getSelectedItemPosition());
		assertEquals("1.164557", rate(next));
	}

	@Test
	public void convertMultipliesTheAmountByTheRateAndRejectsABadAmount() throws Exception {
		MainActivity activity = showConverter(AppDriver.launch().get());
		((Spinner) activity.findViewById(R.id.spinner2)).setSelection(1);
		AppDriver.settle();
		EditText amount = activity.findViewById(R.id.am);
		TextView result = activity.findViewById(R.id.result);

		amount.setText("2");
		activity.findViewById(R.id.convert_button).performClick();
		// 2 × 0.92 = 1.84.
		assertEquals("1.84", result.getText().toString());

		// An empty amount only raises a toast and leaves the last result in place.
		amount.setText("");
		activity.findViewById(R.id.convert_button).performClick();
		assertEquals("Please enter a valid amount.", ShadowToast.getTextOfLatestToast());
		assertEquals("1.84", result.getText().toString());
	}

	@Test
	public void refreshLoadsTheRatesAgain() throws Exception {
		MainActivity activity = showConverter(AppDriver.launch().get());
		((Spinner) activity.findViewById(R.id.spinner2)).setSelection(1);
		AppDriver.settle();
		((TextView) activity.findViewById(R.id.rate)).setText("0");
		MenuItem refresh = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
				.findItem(R.id.menu_refresh);

		activity.onOptionsItemSelected(refresh);
		// Disabled while the fetch runs, enabled again once settle delivers its result.
		assertFalse(refresh.isEnabled());
		AppDriver.settle();
		assertEquals("0.920000", rate(activity));
		assertTrue(refresh.isEnabled());
	}

	@Test
	public void withoutNetworkTheConverterShowsTheErrorAndResetsTheRateUnlessItWasLeft() throws Exception {
		MainActivity activity = showConverter(AppDriver.launch().get());
		((TextView) activity.findViewById(R.id.rate)).setText("0.5");
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setDefaultNetworkActive(false);
		MenuItem refresh = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
				.findItem(R.id.menu_refresh);

		activity.onOptionsItemSelected(refresh);
		AppDriver.settle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("0", rate(activity));
		assertTrue(refresh.isEnabled());

		// The converter is left while its fetch waits behind a held one.
		CountDownLatch fetchHeld = new CountDownLatch(1);
		// The serial executor runs one task at a time, so the refresh's fetch queued after this
		// task waits until fetchHeld is counted down.
		AsyncTask.SERIAL_EXECUTOR.execute(() -> {
			try {
				fetchHeld.await();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});
		activity.onOptionsItemSelected(refresh);
		// The screen is switched while the fetch is held; the title check shows the base-rate
		// screen stays in front after that fetch ends.
		activity.findViewById(R.id.drawer_base_rate).performClick();
		// Runs the delayed posts of the switch while the fetch is still held.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		fetchHeld.countDown();
		AppDriver.settle();
		assertEquals("Base rate", activity.getActionBar().getTitle());
	}
}
