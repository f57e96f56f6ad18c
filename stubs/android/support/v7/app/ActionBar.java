/*
 * Stand-in for the support library's ActionBar.
 * It hands on to the framework's action bar.
 */
package android.support.v7.app;

/**
 * Passes each of these calls straight to the framework action bar it wraps.
 */
public class ActionBar {

	public static final int NAVIGATION_MODE_STANDARD = android.app.ActionBar.NAVIGATION_MODE_STANDARD;

	private final android.app.ActionBar actionBar;

	ActionBar(android.app.ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setHomeButtonEnabled(boolean enabled) {
		actionBar.setHomeButtonEnabled(enabled);
	}

	@SuppressWarnings("deprecation")
	public void setNavigationMode(int mode) {
		actionBar.setNavigationMode(mode);
	}

	public void setDisplayShowTitleEnabled(boolean showTitle) {
		actionBar.setDisplayShowTitleEnabled(showTitle);
	}

	public void setTitle(CharSequence title) {
		actionBar.setTitle(title);
	}
}
