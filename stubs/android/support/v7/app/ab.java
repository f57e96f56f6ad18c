/*
 * Stand-in for the support library's AppCompat activity base, under the name the app calls.
 * It hands on to the framework Activity.
 */
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class ab extends Activity {

	/** The fragment manager. */
	public FragmentManager f() {
		return new FragmentManager(getFragmentManager());
	}

	/** Makes the toolbar the action bar. */
	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	/** The action bar, null when there is none. */
	public ActionBar g() {
		android.app.ActionBar actionBar = getActionBar();
		return actionBar == null ? null : new ActionBar(actionBar);
	}

	/** Invalidates the options menu. */
	public void d() {
		invalidateOptionsMenu();
	}
}
