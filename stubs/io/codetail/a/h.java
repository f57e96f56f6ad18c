/*
 * Stand-in for the io.codetail circular reveal library's ViewAnimationUtils, under the name
 * the app calls. It hands on to the framework's circular reveal.
 */
package io.codetail.a;

import android.view.View;
import android.view.ViewAnimationUtils;

public class h {

	/** A circular reveal of the view. */
	public static e a(View view, int centerX, int centerY, float startRadius, float endRadius) {
		return new e(ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius,
				endRadius));
	}
}
