/*
 * Deferred task that asks the static MainActivity reference to refresh rates for the static
 * currency code; RateTableFragment posts it with a 300 ms delay.
 */
package com.callevan.currencyrate;

class SelectCurrentRunnable implements Runnable {
	final RateTableFragment fragment;
	
	SelectCurrentRunnable(RateTableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		RateTableFragment.mainActivity.refreshRates(MainActivity.currencyCode);
	}
}
