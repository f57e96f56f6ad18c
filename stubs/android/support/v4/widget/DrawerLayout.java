/*
 * Stand-in for the support library's DrawerLayout.
 * The first child is the content; a child at layout_gravity start is the drawer, shown over
 * the content when open and hidden when closed.
 */
package android.support.v4.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener listener;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(GONE);
		}
	}

	/** The drawer child at that gravity, or null. */
	public View drawer(int gravity) {
		int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
				& Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 1; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
			if ((Gravity.getAbsoluteGravity(childGravity, getLayoutDirection())
					& Gravity.HORIZONTAL_GRAVITY_MASK) == wanted) {
				return child;
			}
		}
		return null;
	}

	public void openDrawer(View drawer) {
		drawer.setVisibility(VISIBLE);
		if (listener != null) {
			listener.onDrawerOpened(drawer);
		}
	}

	public void closeDrawer(View drawer) {
		drawer.setVisibility(GONE);
		if (listener != null) {
			listener.onDrawerClosed(drawer);
		}
	}

	public boolean isDrawerOpen(int gravity) {
		View drawer = drawer(gravity);
		return drawer != null && drawer.getVisibility() == VISIBLE;
	}

	public void setDrawerListener(DrawerListener listener) {
		this.listener = listener;
	}

	public void setStatusBarBackgroundColor(int color) {
		if (getContext() instanceof Activity) {
			((Activity) getContext()).getWindow().setStatusBarColor(color);
		}
	}
}
