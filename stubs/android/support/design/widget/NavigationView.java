/*
 * Stand-in for the design library's NavigationView.
 * It lists the items of the menu that its layout names (app:menu); a tap hands the item
 * to the listener.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Lists app:menu items as title-only rows without icons or header; taps ignore the listener's
 * boolean, which in the library selects the item.
 */
public class NavigationView extends LinearLayout {

	public interface OnNavigationItemSelectedListener {
		boolean onNavigationItemSelected(MenuItem menuItem);
	}

	private OnNavigationItemSelectedListener listener;

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int menuRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
		Menu menu = new PopupMenu(context, this).getMenu();
		new android.view.MenuInflater(context).inflate(menuRes, menu);
		for (int i = 0; i < menu.size(); i++) {
			final MenuItem item = menu.getItem(i);
			TextView row = new TextView(context);
			row.setId(item.getItemId());
			row.setText(item.getTitle());
			row.setPadding(48, 32, 48, 32);
			row.setOnClickListener(v -> {
				if (listener != null) {
					listener.onNavigationItemSelected(item);
				}
			});
			addView(row);
		}
	}

	public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
		this.listener = listener;
	}
}
