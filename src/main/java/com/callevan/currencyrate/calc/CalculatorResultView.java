/*
 * Lists the history's entries for a list view, one TextView per entry showing its base text rather
 * than its edited text, with positions as item ids.
 */
package com.callevan.currencyrate.calc;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter over the history's entries.
 */
class CalculatorResultView extends BaseAdapter {
	private final Activity activity;
	private final ExpressionHistory history;

	CalculatorResultView(Activity activity, ExpressionHistory history, CalculatorEngine engine) {
		this.activity = activity;
		this.history = history;
	}

	@Override
	public int getCount() {
		return history.entries.size();
	}

	@Override
	public Object getItem(int position) {
		return history.entries.elementAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; otherwise a new one is built.
		TextView view = convertView instanceof TextView ? (TextView) convertView
				: new TextView(activity);
		view.setText(history.entries.elementAt(position).getBaseText());
		return view;
	}
}
