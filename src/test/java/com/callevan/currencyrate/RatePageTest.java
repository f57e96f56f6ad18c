/*
 * Exercises the base-rate screen shown after launch, which fills MainActivity's static rateTable
 * from the rate server and shows promptView instead when there is no data. Tests cover the first
 * base's table, choosing another base and keeping it across a relaunch, reloading through the
 * update item and by pulling the table down, and the no-network and failed-fetch cases, which
 * differ in whether an error dialog appears. The last test calls RateFetcher directly on the test
 * thread.
 */
package com.callevan.currencyrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePageTest {

	@Rule
	public final AppDriver rateService = new AppDriver();

	private static String cell(int row, int column) {
		// Reads the static table, so it sees the latest launched activity's rows; column 0 holds
		// the currency name and column 1 the rate.
		TableRow tableRow = (TableRow) MainActivity.rateTable.getChildAt(row);
		return ((TextView) tableRow.getChildAt(column)).getText().toString();
	}

	@Test
	public void startShowsTheFirstBasesTable() throws Exception {
		MainActivity activity = AppDriver.launch().get();

		Spinner area = activity.findViewById(R.id.areaSpinner);
		assertEquals("1.00 US Dollar Rate Table", area.getSelectedItem());
		assertEquals("Base rate", activity.getActionBar().getTitle());
		assertEquals(View.VISIBLE, MainActivity.rateTable.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.promptView.getVisibility());
		assertEquals(7, MainActivity.rateTable.getChildCount());
		assertEquals("Euro", cell(0, 0));
		assertEquals("0.920000", cell(0, 1));
	}

	@Test
	public void choosingAnotherBaseReloadsTheTableAndIsRemembered() throws Exception {
		ActivityController<MainActivity> controller = AppDriver.launch();
		Spinner area = controller.get().findViewById(R.id.areaSpinner);

		// Position 1 is the Euro base, as the relaunch below shows; its first row is the dollar at
		// 1.086957.
		area.setSelection(1);
		AppDriver.settle();
		assertEquals("US Dollar", cell(0, 0));
		assertEquals("1.086957", cell(0, 1));
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(controller.get())
				.getInt("selected_url_position", 0));

		controller.pause().stop().destroy();
		MainActivity next = AppDriver.launch().get();
		assertEquals("1.00 Euro Rate Table",
				((Spinner) next.findViewById(R.id.areaSpinner)).getSelectedItem());
		assertEquals("US Dollar", cell(0, 0));
	}

	@Test
	public void updateItemReloadsAndAFailedUpdateShowsTheNoDataPrompt() throws Exception {
		MainActivity activity = AppDriver.launch().get();
		// Emptying the table first makes the child count below prove a reload.
		MainActivity.rateTable.removeAllViews();
		MenuItem update = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
				.findItem(R.id.menu_update);
		assertTrue(update.isVisible());

		activity.onOptionsItemSelected(update);
		// Disabled while the fetch runs and enabled once settle delivers it.
		assertFalse(update.isEnabled());
		AppDriver.settle();
		assertEquals(7, MainActivity.rateTable.getChildCount());
		assertTrue(update.isEnabled());

		// With the server stopped the fetch fails while the network still counts as active, which
		// brings the no-data prompt.
		AppDriver.stopServer();
		activity.onOptionsItemSelected(update);
		AppDriver.settle();
		assertEquals(View.VISIBLE, MainActivity.promptView.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.rateTable.getVisibility());
	}

	@Test
	public void pullingTheTableDownReloadsIt() throws Exception {
		MainActivity activity = AppDriver.launch().get();
		MainActivity.rateTable.removeAllViews();
		View layout = activity.findViewById(R.id.rateRefreshLayout);

		// A drag from y 10 to y 300 in one touch sequence starts the layout's refresh, which
		// reloads the table.
		long now = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 300, 0));
		AppDriver.settle();
		assertEquals(7, MainActivity.rateTable.getChildCount());
		assertEquals(View.VISIBLE, MainActivity.rateTable.getVisibility());
	}

	@Test
	public void withoutNetworkAnErrorDialogAndTheNoDataPromptShow() throws Exception {
		// Both the server and the network are off; the inactive network is what brings the dialog,
		// as the next test without it shows.
		AppDriver.stopServer();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setDefaultNetworkActive(false);
		AppDriver.launch();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No network is available.", shadowOf(dialog).getMessage().toString());
		assertEquals(View.VISIBLE, MainActivity.promptView.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.rateTable.getVisibility());
	}

	@Test
	public void aFailedFetchShowsTheNoDataPrompt() throws Exception {
		AppDriver.stopServer();
		AppDriver.launch();

		assertEquals(View.VISIBLE, MainActivity.promptView.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.rateTable.getVisibility());
		// A failed fetch with the network active shows only the prompt, no dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void theFetcherReadsTheSecondRatesTableAndGivesAnEmptyListForAnUnknownBase() {
		// The default table has the seven rows the screen shows.
		assertEquals(7, RateFetcher.fetchRates().size());
		// An unknown base gives an empty list rather than an exception.
		assertTrue(RateFetcher.fetchRates("http://www.x-rates.com/table/?from=XXX&amount=1").isEmpty());
	}
}
