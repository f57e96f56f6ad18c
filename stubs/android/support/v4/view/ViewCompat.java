/*
 * Stand-in for the support library's ViewCompat, under the name the app calls.
 */
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

	/** Whether the view is attached to a window. */
	public static boolean x(View view) {
		return view.isAttachedToWindow();
	}
}
