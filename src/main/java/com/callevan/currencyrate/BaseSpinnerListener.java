/*
 * Handles picks in the converter's base-currency spinner. It updates the fragment's base fields,
 * saves the pick and starts a rate fetch for the new base.
 */
package com.callevan.currencyrate;

import android.view.View;
import android.widget.AdapterView;

class BaseSpinnerListener implements AdapterView.OnItemSelectedListener{

	final ConverterFragment owner;

	BaseSpinnerListener(ConverterFragment converterFragment) {
		this.owner = converterFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		
		owner.baseIndex = (int) id;
		owner.resultText.setText("0");
		
		// The first callback after onActivityCreated is treated as the initial load. The saved
		// index (default 0) replaces the reported one and is not written back; later picks are
		// saved.
		if (owner.firstBaseLoad) {
			owner.baseIndex = owner.prefs.getInt("base_select_id", 0);
			owner.firstBaseLoad = false;
		} else
		{
			owner.prefs.edit().putInt("base_select_id", owner.baseIndex).commit();
		}
		
		owner.getActivity().setProgressBarIndeterminateVisibility(true);
		owner.baseSpinner.setSelection(owner.baseIndex);
		owner.fetchRates(owner.baseIndex);
		owner.trackBaseSelected(owner.baseIndex);
		owner.baseCode = owner.currencyCodes[owner.baseIndex];

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
