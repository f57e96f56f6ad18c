/*
 * Editable factory that makes an EditText keep its text in an ExpressionBuilder tied to one
 * CalculatorEngine, so every edit passes that engine's validation; CalculatorDisplay installs a
 * single instance on both children.
 */
package com.callevan.currencyrate.calc;

import android.text.Editable;

/**
 * Only overrides newEditable to instantiate ExpressionBuilder
 *
 */
public class ExpressionEditableFactory extends Editable.Factory {

    private CalculatorEngine validator;

    public ExpressionEditableFactory(CalculatorEngine validator) {
        this.validator = validator;
    }

    @Override
    public Editable newEditable(CharSequence source) {
        return new ExpressionBuilder(source, validator);
    }
}
