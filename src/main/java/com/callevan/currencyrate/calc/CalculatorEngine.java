/*
 * Edits the calculator's expression through CalculatorDisplay, evaluates it with a private
 * recursive-descent parser and pushes each evaluated expression onto ExpressionHistory. A state
 * field tracks whether the display shows an expression being edited, a result or the error text.
 * Typing sets it back to EDITING, evaluate moves it to RESULT or ERROR, and isValidInsert reads it
 * to decide whether new text goes on from what is shown. Every edit and evaluation ends by
 * notifying the optional EngineListener, and results are fitted to maxDigits characters by
 * lowering precision.
 */
package com.callevan.currencyrate.calc;

import android.app.Activity;
import android.widget.EditText;

import com.callevan.currencyrate.R;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Edits and evaluates the expression on the display and keeps the history up to date.
 */
class CalculatorEngine {

	/**
	 * The display shows an expression being edited, a result, or the error text. StateStore
	 * keeps this state.
	 */
	static final int EDITING = 0;
	static final int RESULT = 1;
	static final int ERROR = 2;

	private final ExpressionHistory history;
	private final CalculatorDisplay display;
	private final String errorText;
	private EngineListener listener;
	private int state = EDITING;
	/**
	 * Width of a formatted result in characters, with sign, point and exponent counted; 10 until
	 * setMaxDigits changes it.
	 */
	private int maxDigits = 10;

	CalculatorEngine(Activity activity, ExpressionHistory history, CalculatorDisplay display) {
		this.history = history;
		this.display = display;
		this.errorText = activity.getString(R.string.error);
		display.setLogic(this);
	}

	/**
	 * Only the display's glyphs count here, so ASCII '-', '*' and '/' are not operators for
	 * isValidInsert, though the parser accepts them.
	 */
	static boolean isOperator(char c) {
		return c == '+' || c == '\u2212' || c == '\u00D7' || c == '\u00F7';
	}

	/**
	 * After a result or the error only an operator goes on from the text; anything else makes
	 * ExpressionBuilder replace it.
	 */
	boolean isValidInsert(String text) {
		// Example: with 24 shown as a result, "×" returns true and the text goes on as 24×, while
		// "7" returns false; in ERROR every text returns false.
		return state == EDITING
				|| (state == RESULT && text.length() == 1 && isOperator(text.charAt(0)));
	}

	/**
	 * Resets only the state; unlike clear it neither edits the text nor notifies the listener.
	 */
	void cleared() {
		state = EDITING;
	}

	void insert(String text) {
		display.insertText(text);
		onKeyTyped();
	}

	void delete() {
		display.deleteLastChar();
		onKeyTyped();
	}

	void clear() {
		display.getText().clear();
		onKeyTyped();
	}

	/**
	 * Every edit ends here, so any keystroke after a result or the error returns to EDITING and
	 * lets evaluate run again.
	 */
	void onKeyTyped() {
		state = EDITING;
		changed();
	}

	void evaluate() {
		String expression = display.getText().toString();
		// Pressing equals on a result, the error or an empty display does nothing, so no second
		// history entry is pushed and a result is not parsed again.
		if (state != EDITING || expression.length() == 0) {
			return;
		}
		// Pushed before parsing, so an expression that fails still lands in the history.
		history.push(expression);
		String result;
		try {
			result = format(new Parser(expression).parse());
			state = RESULT;
		} catch (ArithmeticException e) {
			result = errorText;
			state = ERROR;
		}
		display.showText(result, AnimationDirection.UP);
		changed();
	}

	/**
	 * The value in at most maxDigits characters, with fewer significant digits where needed and
	 * the display's minus sign.
	 */
	private String format(double value) {
		// Tries maxDigits significant digits first and one fewer each round. With 10, 1÷3 gives
		// 0.3333333333 (12 characters) at 10 digits and 0.333333333 (11) at 9, and returns
		// 0.33333333 at 8.
		for (int digits = maxDigits; digits > 0; digits--) {
			BigDecimal rounded = new BigDecimal(value).round(new MathContext(digits))
					.stripTrailingZeros();
			String text = rounded.toPlainString();
			// Scientific form is used only when the plain form is too long: with 10, 10^20 is 21
			// characters plain but 1E+20 as toString.
			if (text.length() > maxDigits) {
				text = rounded.toString();
			}
			if (text.length() <= maxDigits) {
				// The display's minus sign U+2212; the parser maps it back to '-' when it reads a
				// number, exponent included.
				return text.replace('-', '\u2212');
			}
		}
		// Reached when not even one significant digit fits; evaluate shows this as the error.
		throw new ArithmeticException("too long");
	}

	boolean moveCursor(boolean left) {
		EditText editText = display.getEditText();
		// Moves from the selection start; at either end (left at 0, right at the length) nothing
		// moves and false is returned.
		int position = editText.getSelectionStart() + (left ? -1 : 1);
		if (position < 0 || position > editText.length()) {
			return false;
		}
		editText.setSelection(position);
		return true;
	}

	void setMaxDigits(int maxDigits) {
		this.maxDigits = maxDigits;
	}

	void setListener(EngineListener listener) {
		this.listener = listener;
	}

	int getState() {
		return state;
	}

	void setState(int state) {
		this.state = state;
	}

	/**
	 * Keeps the typed text in the current history entry so that resume can show it again.
	 */
	void updateHistory() {
		history.appendToCurrent(display.getText().toString());
	}

	void resume() {
		// Shows the stored text without animation; state is left as it is.
		display.showText(history.currentText(), AnimationDirection.NONE);
	}

	private void changed() {
		if (listener != null) {
			listener.onChange();
		}
	}

	/**
	 * Recursive descent over + − × ÷ (and their ASCII forms), ^, brackets, unary minus and the
	 * postfix ! and %. Throws ArithmeticException for an expression that doesn't parse or has no
	 * finite value.
	 */
	private static final class Parser {
		private final String text;
		/**
		 * Index of the next unread character; parse needs it to reach the end of the text.
		 */
		private int pos;

		Parser(String text) {
			this.text = text;
		}

		double parse() {
			double value = sum();
			// Leftover text means only a prefix parsed, as in "2)"; 5÷0 gives infinity and 0÷0
			// NaN, and both end here.
			if (pos != text.length() || Double.isNaN(value) || Double.isInfinite(value)) {
				throw new ArithmeticException(text);
			}
			return value;
		}

		private boolean take(String chars) {
			if (pos < text.length() && chars.indexOf(text.charAt(pos)) >= 0) {
				pos++;
				return true;
			}
			return false;
		}

		/**
		 * Lowest precedence, left to right: 3−5 takes the product 3, then subtracts the product 5,
		 * giving −2.
		 */
		private double sum() {
			double value = product();
			while (true) {
				if (take("+")) {
					value += product();
				} else if (take("-\u2212")) {
					value -= product();
				} else {
					return value;
				}
			}
		}

		/**
		 * Binds tighter than sum, so 2×(3+4) multiplies 2 by the bracket's 7; division by zero
		 * yields infinity or NaN rather than an exception.
		 */
		private double product() {
			double value = unary();
			while (true) {
				if (take("*\u00D7")) {
					value *= unary();
				} else if (take("/\u00F7")) {
					value /= unary();
				} else {
					return value;
				}
			}
		}

		/**
		 * Minus binds looser than ^, so −2^2 is −(2^2) = −4. ^ is right associative because its
		 * exponent is parsed by unary again: 2^3^2 = 2^9 = 512.
		 */
		private double unary() {
			if (take("-\u2212")) {
				return -unary();
			}
			double base = postfix();
			return take("^") ? Math.pow(base, unary()) : base;
		}

		/**
		 * Postfix operators bind tightest and repeat: 5! = 120, 50% = 0.5, 3!! = 720.
		 */
		private double postfix() {
			double value = primary();
			while (true) {
				if (take("!")) {
					value = factorial(value);
				} else if (take("%")) {
					value /= 100;
				} else {
					return value;
				}
			}
		}

		private double primary() {
			if (take("(")) {
				double value = sum();
				if (!take(")")) {
					throw new ArithmeticException("unclosed bracket");
				}
				return value;
			}
			// Digits and points are scanned together, so "1.5.2" is taken whole and then fails in
			// parseDouble.
			int start = pos;
			while (pos < text.length()
					&& (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				pos++;
			}
			// a result in scientific form, such as 1.5E+20
			if (pos > start && take("E")) {
				// The exponent sign may be '+', '-' or U+2212, the last being what format writes.
				take("+-\u2212");
				while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
					pos++;
				}
			}
			try {
				return Double.parseDouble(text.substring(start, pos).replace('\u2212', '-'));
			} catch (NumberFormatException e) {
				// An empty number, as at the end of "2×", also lands here.
				throw new ArithmeticException("no number at " + start);
			}
		}

		private static double factorial(double n) {
			// Negative or fractional input gives NaN, which parse rejects, so 2.5! shows the
			// error.
			if (n < 0 || n != Math.floor(n)) {
				return Double.NaN;
			}
			double value = 1;
			// The loop stops once the product overflows (171! does), so a huge n does not loop n
			// times; parse then rejects the infinity.
			for (int i = 2; i <= n && !Double.isInfinite(value); i++) {
				value *= i;
			}
			return value;
		}
	}
}
