package com.callevan.currencyrate.calc;

import android.text.SpannableStringBuilder;

/**
 * Editable that filters modifications of the expression.
 */
class ExpressionBuilder extends SpannableStringBuilder {

	private CalculatorEngine validator;
	
    private static final char[] asciiOperators = new char[]{'-', '*', '/'};
    private static final char[] unicodeOperators = new char[]{'\u2212', '\u00D7', '\u00F7'};
	
	/**
	 * Guards re-entry: super.replace with a CharSequence calls back into the overridden replace.
	 */
	private boolean replacing = false;
	
	ExpressionBuilder(CharSequence expr, CalculatorEngine validator) {
		super(expr);
		this.validator = validator;
	}
	
    /**
     * Rewrites the requested edit and may widen it, narrow it or drop it.
     */
    private SpannableStringBuilder replaceWithValidation(int start, int end, String newText) {
    	if (!validator.isValidInsert(newText)) {
    		// input rejected: reset and replace the whole sequence
    		validator.cleared();
    		start = 0;
    		end = length();
    	}
    	
    	// use the display forms of the operators
        for (int i = asciiOperators.length - 1; i >= 0 ; i--) {
        	newText = newText.replace(asciiOperators[i], unicodeOperators[i]);
        }
		
		if (newText.length() == 1) { // single character edits
			char newChar = newText.charAt(0);
		
			if (newChar == '.') {
		
				// If the user types a '.' when the current number already contains
				// a decimal point ignore it by replacing with a zero length string.
		
				boolean ignore = false;
				// Scans left over digits only, so in "1.5+2" a second point after 2 is still
				// accepted.
				for (int i = start - 1; i >= 0; i --) {
					char c = charAt(i);
					if (c == '.') {
						ignore = true;
						break;
					} else if (!Character.isDigit(c))
						break;
				}
				
				if (ignore)
					// drop the edit
					return super.replace(start, end, "");				
			}
			
			// 0 means nothing precedes start. For a new operator, start then backs over the
			// operators before it so the new one overwrites them. A minus keeps any preceding
			// operator except '+': "2×" plus '−' stays "2×−", while "2+" plus '−' becomes "2−".
			char prec = (start > 0) ? charAt(start-1) : 0;
			
			// Drops a second minus straight after one.
			if (newChar == '\u2212' && prec == '\u2212')
				return super.replace(start, end, "");
			
			// while we already have an operator at the position, back up and
			//   overwrite...
			if (CalculatorEngine.isOperator(newChar))
				while (CalculatorEngine.isOperator(prec) && (newChar != '\u2212' || prec == '+'))
					if (--start > 0)
						prec = charAt(start-1);
					else
						prec = 0;
			
			// at the start, only a minus sign may be inserted as operator
			if (start == 0 && CalculatorEngine.isOperator(newChar) && newChar != '\u2212')
				return super.replace(start, end, "");
		}
		
		return super.replace(start, end, newText);
    }
	
    @Override
    public SpannableStringBuilder replace(int start, int end, CharSequence tb,
                                int tbstart, int tbend) {
    	
    	if (replacing) // call super for recursive calls
    		return super.replace(start, end, tb, tbstart, tbend);
    	
    	replacing = true;
    	
    	try {
    		// Only the tbstart..tbend slice is inserted.
    		String newText = tb.subSequence(tbstart, tbend).toString();
    		return replaceWithValidation(start, end, newText);
    	} finally {
    		// Reset in finally so an exception doesn't leave all later edits unvalidated.
    		replacing = false;
    	}
    }
}
