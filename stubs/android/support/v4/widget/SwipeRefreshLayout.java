/*
 * Stand-in for the support library's SwipeRefreshLayout.
 * A downward pull while its scrolling child is at the top shows the progress and asks the
 * listener to refresh.
 */
package android.support.v4.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Refreshes on release of any downward pull past the touch slop, with none of the library's
 * trigger distance or spinner that follows the finger.
 */
public class SwipeRefreshLayout extends FrameLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private final ProgressBar progress;
	private final int touchSlop;
	private OnRefreshListener listener;
	private float downY;
	private boolean pulling;

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		progress = new ProgressBar(context);
		progress.setIndeterminate(true);
		progress.setVisibility(GONE);
		addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP));
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		progress.setVisibility(refreshing ? VISIBLE : GONE);
		progress.bringToFront();
	}

	public void setColorSchemeResources(int... colorResIds) {
		// Only the first colour tints the spinner; the library cycles through them all.
		progress.setIndeterminateTintList(
				ColorStateList.valueOf(getResources().getColor(colorResIds[0], null)));
	}

	private View scrollingChild() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) != progress) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		View child = scrollingChild();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getY() - downY > touchSlop
					&& (child == null || !child.canScrollVertically(-1))) {
				pulling = true;
			}
			break;
		default:
			break;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Also follows the pull when no child took the touch.
		if (onInterceptTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
			pulling = false;
			setRefreshing(true);
			if (listener != null) {
				listener.onRefresh();
			}
		}
		return true;
	}
}
