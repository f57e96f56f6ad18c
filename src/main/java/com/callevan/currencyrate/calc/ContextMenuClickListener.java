/*
 * Menu click callback that passes the clicked item's title to CalculatorEditText.runMenuAction and
 * returns whether that title matched cut, copy or paste.
 */
package com.callevan.currencyrate.calc;

import android.view.MenuItem;

class ContextMenuClickListener implements MenuItem.OnMenuItemClickListener {
	final CalculatorEditText editText;
	
	ContextMenuClickListener(CalculatorEditText editText) {
		this.editText = editText;
	}

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return editText.runMenuAction(item.getTitle());
    }
}
