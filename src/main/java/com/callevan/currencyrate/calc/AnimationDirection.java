package com.callevan.currencyrate.calc;

/**
 * Used for Display animation as an enum;
 *
 */
enum AnimationDirection {
	UP,
	DOWN,
	/**
	 * Also used by CalculatorDisplay.showText when the display is empty.
	 */
	NONE;	
}
