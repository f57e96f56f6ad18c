/*
 * Stand-in for the support library's ActionBarDrawerToggle.
 * The toolbar's navigation button opens and closes the drawer and says which it will do.
 */
package android.support.v7.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

	private final DrawerLayout drawerLayout;
	private final Toolbar toolbar;
	private final int openDesc;
	private final int closeDesc;

	public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
			int openDesc, int closeDesc) {
		this.drawerLayout = drawerLayout;
		this.toolbar = toolbar;
		this.openDesc = openDesc;
		this.closeDesc = closeDesc;
	}

	/** Syncs the navigation button with the drawer's state. */
	public void syncState() {
		toolbar.setNavigationContentDescription(
				drawerLayout.isDrawerOpen(Gravity.START) ? closeDesc : openDesc);
	}

	/** Opens or closes the drawer for the home item. */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != android.R.id.home) {
			return false;
		}
		View drawer = drawerLayout.drawer(Gravity.START);
		if (drawerLayout.isDrawerOpen(Gravity.START)) {
			drawerLayout.closeDrawer(drawer);
		} else {
			drawerLayout.openDrawer(drawer);
		}
		return true;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		syncState();
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		syncState();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		syncState();
	}
}
