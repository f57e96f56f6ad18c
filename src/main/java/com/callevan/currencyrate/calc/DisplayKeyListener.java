/*
 * Key listener for the display's EditTexts that reports CalculatorDisplay.acceptedChars as its
 * accepted characters and plain text as its input type. filter returns null, which InputFilter
 * treats as keeping the edit unchanged, so edits are checked by ExpressionBuilder instead.
 */
package com.callevan.currencyrate.calc;

import android.text.InputType;
import android.text.Spanned;
import android.text.method.NumberKeyListener;

/**
 * Restricts input to {@link CalculatorDisplay}
 *
 */
class DisplayKeyListener extends NumberKeyListener {

    final CalculatorDisplay display;

    DisplayKeyListener(CalculatorDisplay display) {
        this.display = display;
    }

    @Override
    protected char[] getAcceptedChars() {
        return CalculatorDisplay.acceptedChars;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return null;
    }
}
