/*
 * Checks MainActivity's navigation drawer and toolbar. The drawer opens by itself on the first
 * launch only and records that in the default shared preferences; the home button opens it and
 * back closes it or leaves. Each drawer item switches the title, content and toolbar items, and
 * the rate, other-apps and exit items start a view intent, log an app-list request or finish the
 * activity. Every test launches through AppDriver and calls settle after a drawer click, since the
 * switch runs in a delayed post.
 */
package com.callevan.currencyrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageButton;
import android.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

	@Rule
	public final AppDriver rateService = new AppDriver();

	private static boolean drawerOpen(MainActivity activity) {
		// The drawer is the one on the start edge.
		return ((DrawerLayout) activity.findViewById(R.id.drawerlayout)).isDrawerOpen(Gravity.START);
	}

	private static Menu toolbarMenu(MainActivity activity) {
		return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
	}

	@Test
	public void theDrawerOpensOnTheFirstStartOnly() throws Exception {
		ActivityController<MainActivity> controller = AppDriver.launch();
		assertTrue(drawerOpen(controller.get()));
		// The flag set on the first launch is why the relaunch below finds the drawer closed.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(controller.get())
				.getBoolean("navigation_drawer_learned", false));

		controller.pause().stop().destroy();
		assertFalse(drawerOpen(AppDriver.launch().get()));
	}

	private static void pressBack(MainActivity activity) {
		// Both halves of the key are sent, as a real press delivers them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void theHomeButtonOpensTheDrawerAndBackClosesItOrLeaves() throws Exception {
		MainActivity activity = AppDriver.launch().get();
		Toolbar toolbar = activity.findViewById(R.id.toolbar);
		// The drawer is open after the first launch, so the toggle offers to close it.
		assertEquals("Close navigation drawer", toolbar.getNavigationContentDescription());

		pressBack(activity);
		assertFalse(drawerOpen(activity));
		assertEquals("Open navigation drawer", toolbar.getNavigationContentDescription());

		// Clicks every ImageButton child of the toolbar, which includes its navigation button.
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toolbar.getChildAt(i).performClick();
			}
		}
		assertTrue(drawerOpen(activity));
		// The first back only closes the drawer; the second, with the drawer closed, finishes the
		// activity.
		pressBack(activity);
		assertFalse(drawerOpen(activity));
		assertFalse(activity.isFinishing());
		pressBack(activity);
		assertFalse(drawerOpen(activity));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void drawerItemsSwitchTheScreenItsTitleAndMenu() throws Exception {
		MainActivity activity = AppDriver.launch().get();

		activity.findViewById(R.id.drawer_converter).performClick();
		// The drawer closes at once, before the delayed switch that settle runs.
		assertFalse(drawerOpen(activity));
		AppDriver.settle();
		assertEquals("Converter", activity.getActionBar().getTitle());
		assertNotNull(activity.findViewById(R.id.spinner1));
		// The update item is hidden on the converter and calculator and visible on the base-rate
		// screen.
		assertFalse(toolbarMenu(activity).findItem(R.id.menu_update).isVisible());
		assertNotNull(toolbarMenu(activity).findItem(R.id.menu_refresh));

		activity.findViewById(R.id.drawer_base_rate).performClick();
		AppDriver.settle();
		assertEquals("Base rate", activity.getActionBar().getTitle());
		assertNotNull(activity.findViewById(R.id.areaSpinner));
		assertTrue(toolbarMenu(activity).findItem(R.id.menu_update).isVisible());

		activity.findViewById(R.id.drawer_calculator).performClick();
		AppDriver.settle();
		assertNotNull(activity.findViewById(R.id.display));
		assertFalse(toolbarMenu(activity).findItem(R.id.menu_update).isVisible());
	}

	@Test
	public void rateAppFromTheDrawerAndTheToolbarOpensTheMarket() throws Exception {
		MainActivity activity = AppDriver.launch().get();

		activity.findViewById(R.id.drawer_rate_us).performClick();
		AppDriver.settle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The view intent carries a market link with the app's package id.
		assertEquals("market://details?id=com.example.currencyrate", intent.getDataString());

		activity.onOptionsItemSelected(toolbarMenu(activity).findItem(R.id.menu_rate));
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		// Without an app store nothing handles the market link.
		shadowOf(activity.getApplication()).checkActivities(true);
		activity.onOptionsItemSelected(toolbarMenu(activity).findItem(R.id.menu_rate));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void otherAppsShowsTheAppListAndExitFinishes() throws Exception {
		MainActivity activity = AppDriver.launch().get();

		activity.findViewById(R.id.drawer_other_app).performClick();
		AppDriver.settle();
		// The app-list request is seen only as a log entry under that tag.
		assertTrue(ShadowLog.getLogsForTag("AppUnionSDK").stream()
				.anyMatch(log -> log.msg.equals("showAppList")));
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.drawer_exit).performClick();
		AppDriver.settle();
		assertTrue(activity.isFinishing());
	}
}
