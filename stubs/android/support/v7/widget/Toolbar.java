/*
 * Stand-in for the support library's Toolbar, under the names the app calls.
 * It is the framework's Toolbar.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {

	public Toolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Inflates a menu into the toolbar. */
	public void a(int menuRes) {
		inflateMenu(menuRes);
	}
}
