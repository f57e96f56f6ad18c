/*
 * Handles picks in the converter's target-currency spinner. It sets the fragment's exchangeCode,
 * saves the pick and refetches rates for the current base.
 */
package com.callevan.currencyrate;

import android.view.View;
import android.widget.AdapterView;

class ExchangeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final ConverterFragment owner;

	ExchangeSpinnerListener(ConverterFragment converterFragment) {
		this.owner = converterFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		owner.getActivity().setProgressBarIndeterminateVisibility(true);
		owner.resultText.setText("0");
		
		// On the first callback, the saved "ex_select_id" index (default 0) is used and the
		// spinner is moved to it without saving. Later picks use position and are saved.
		if (owner.firstExchangeLoad) {
			int exchangeIndex = owner.prefs.getInt("ex_select_id", 0);
			owner.trackExchangeSelected(exchangeIndex);
			owner.exchangeCode = owner.currencyCodes[exchangeIndex];
			owner.exchangeSpinner.setSelection(exchangeIndex);
			owner.firstExchangeLoad = false;
		} else {
			owner.trackExchangeSelected(position);
			owner.exchangeCode = owner.currencyCodes[position];
			owner.prefs.edit().putInt("ex_select_id", position).commit();
		}
		
		owner.fetchRates(owner.baseIndex);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
