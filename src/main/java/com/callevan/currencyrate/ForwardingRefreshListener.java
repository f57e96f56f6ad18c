/*
 * Swipe-to-refresh callback that forwards each pull to the static listener that
 * RateTableFragment.newInstance stored, not to the fragment held in its own field.
 */
package com.callevan.currencyrate;

import android.support.v4.widget.SwipeRefreshLayout;

class ForwardingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final RateTableFragment fragment;
	
	ForwardingRefreshListener(RateTableFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onRefresh() {
		RateTableFragment.refreshListener.onRefresh();
	}
}
