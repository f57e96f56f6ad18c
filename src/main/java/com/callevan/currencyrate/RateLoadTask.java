/*
 * Fetches rates for the converter's base currency off the main thread and hands the list to
 * updateRate.
 */
package com.callevan.currencyrate;

import android.os.AsyncTask;

import java.util.ArrayList;

class RateLoadTask extends AsyncTask<Integer, Void, ArrayList> {
	
	final ConverterFragment owner;

	RateLoadTask(ConverterFragment converterFragment) {
		this.owner = converterFragment;
	}

	int selectedIndex = 0;

	@Override
	protected ArrayList doInBackground(Integer... baseSelectIds) {
		if (baseSelectIds != null) {
			// If called with null, the index stays 0, which selects the first area code.
			selectedIndex = baseSelectIds[0];
		}
		owner.rates = RateFetcher.fetchRates(owner.areaCodes[selectedIndex]);

		return owner.rates;
	}
	
	@Override
	protected void onPostExecute(ArrayList result) {
		super.onPostExecute(result);
		owner.updateRate(result);
	}
	
}
