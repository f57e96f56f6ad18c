package com.callevan.currencyrate.calc;

/**
 * Told by CalculatorEngine when the display's text changes.
 */
interface EngineListener {
	void onChange();
}
