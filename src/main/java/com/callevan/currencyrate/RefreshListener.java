/*
 * Pull-to-refresh on the rate table reloads rates for the area held in MainActivity.currencyCode.
 */
package com.callevan.currencyrate;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final MainActivity activity;
	
	RefreshListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void onRefresh() {
		activity.refreshRates(MainActivity.currencyCode);
	}
	
};
