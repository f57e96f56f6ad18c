/*
 * Stand-in for the support library's Fragment, under the names the app calls.
 * It is the framework's Fragment; each hook is called from the framework's own callback.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

public class Fragment extends android.app.Fragment {

	/** Its activity. */
	public final Activity i() {
		return getActivity();
	}

	/** Its resources. */
	public final Resources j() {
		return getResources();
	}

	/** A string. */
	public final String a(int resId) {
		return getString(resId);
	}

	/** Sets the arguments. */
	public void g(Bundle args) {
		setArguments(args);
	}

	/** The arguments. */
	public final Bundle h() {
		return getArguments();
	}

	/** Whether it has an options menu. */
	public void d(boolean hasMenu) {
		setHasOptionsMenu(hasMenu);
	}

	/** On create. */
	public void a(Bundle savedInstanceState) {
	}

	/** On activity created. */
	public void d(Bundle savedInstanceState) {
	}

	/** On resume. */
	public void q() {
	}

	/** On pause. */
	public void r() {
	}

	/** On destroy. */
	public void s() {
	}

	/** On destroy view. */
	public void d() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		a(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		d(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		q();
	}

	@Override
	public void onPause() {
		super.onPause();
		r();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		s();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		d();
	}
}
