/*
 * Stand-in for the support library's ActionBar, under the names the app calls.
 * It hands on to the framework's action bar.
 */
package android.support.v7.app;

public class ActionBar {

	public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	/** Home as up. */
	public void a(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	/** Home button enabled. */
	public void c(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	/** Navigation mode. */
	@SuppressWarnings("deprecation")
	public void a(int mode) {
		actionBar.setNavigationMode(mode);
	}

	/** Show title. */
	public void b(boolean showTitle) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}

	/** The title. */
	public void a(CharSequence title) {
		actionBar.setTitle(title);
	}
}
