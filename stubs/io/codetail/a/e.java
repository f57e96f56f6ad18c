/*
 * Stand-in for the io.codetail circular reveal library's animator, under the name the app
 * calls. It hands on to the framework's Animator.
 */
package io.codetail.a;

import android.animation.Animator;
import android.view.animation.Interpolator;

public class e {

	private final Animator animator;

	e(Animator animator) {
		this.animator = animator;
	}

	public void a(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
	}

	/** The duration. */
	public void a(int duration) {
		animator.setDuration(duration);
	}

	/** Starts it. */
	public void a() {
		animator.start();
	}
}
