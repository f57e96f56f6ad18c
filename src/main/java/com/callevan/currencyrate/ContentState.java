/*
 * Three named content states, declared in the order RateTable, PromptProgressBar, NodataPromptTx.
 */
package com.callevan.currencyrate;

enum ContentState {
	RateTable,
	PromptProgressBar,
	NodataPromptTx;
}
