/*
 * Handles area spinner picks: after the first, suppressed callback it updates the static currency
 * code, sends analytics, saves the position to preferences and refreshes rates.
 */
package com.callevan.currencyrate;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class UrlSpinnerListener implements AdapterView.OnItemSelectedListener {
	final RateTableFragment fragment;
	
	UrlSpinnerListener(RateTableFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The first callback follows onCreateView's setSelection, which has already scheduled a
		// refresh, so skipping it avoids a second fetch.
		if (RateTableFragment.skipNextSelection) {
			RateTableFragment.skipNextSelection = false;
			return;
		}
		
		MainActivity.currencyCode = MainActivity.areaCodes[position];
		fragment.trackSelectedArea(position);

        // commit writes synchronously, so the next onCreateView reads this position back.
        MainActivity.prefs.edit().putInt("selected_url_position", position).commit();
		RateTableFragment.mainActivity.refreshRates(MainActivity.currencyCode);
		Log.i("RateTableFragment", "onItemSelected");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
