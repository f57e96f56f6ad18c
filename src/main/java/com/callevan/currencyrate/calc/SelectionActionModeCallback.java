package com.callevan.currencyrate.calc;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Declines the text selection mode, so that a long press shows the display's own cut, copy and
 * paste menu.
 */
class SelectionActionModeCallback implements ActionMode.Callback {

	SelectionActionModeCallback(CalculatorEditText editText) {
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
