package com.callevan.currencyrate;

import android.view.View;
import android.widget.Toast;

class ConvertClickListener implements View.OnClickListener{

	final ConverterFragment owner;

	ConvertClickListener(ConverterFragment converterFragment) {
		this.owner = converterFragment;
	}

	// ON CLICK OF CONVERT BUTTON. MULTIPLY THE VALUE IN THE AMOUNT
	// EDITTEXT WITH THE RATE, THEN DISPLAY THE RESULT.
	@Override
	public void onClick(View v) {
		owner.trackConvert();
		// Any parse failure, such as an empty amount, shows the invalid-amount toast. For example,
		// an amount of 2.5 at a rate of 7.0 gives 17.5.
		try {
			float converted = Float.valueOf(owner.amountInput.getText().toString())
					* Float.valueOf(owner.rateText.getText().toString());
			owner.resultText.setText(String.valueOf(converted));
		} catch (Exception e) {
			Toast.makeText(owner.getActivity(), owner.getString(R.string.invalid_amount),
					Toast.LENGTH_LONG).show();
		}
	}
	
}
