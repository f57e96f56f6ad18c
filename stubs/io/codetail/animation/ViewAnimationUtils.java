/*
 * Stand-in for the io.codetail circular reveal library's ViewAnimationUtils.
 * It hands on to the framework's circular reveal.
 */
package io.codetail.animation;

import android.view.View;

public class ViewAnimationUtils {

	public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
			float startRadius, float endRadius) {
		return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(view,
				centerX, centerY, startRadius, endRadius));
	}
}
