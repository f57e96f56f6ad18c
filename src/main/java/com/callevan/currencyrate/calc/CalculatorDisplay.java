package com.callevan.currencyrate.calc;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ViewSwitcher;

/**
 * Switches between two EditTexts with slide animations and provides
 * wrapper APIs so that Display can be used interchangeably with
 * EditText (the underlying View used to display and receive input)
 */
public class CalculatorDisplay extends ViewSwitcher {

	/**
	 * Stays 10 when the layout omits maxDigits. The null namespace means the attribute is written
	 * without a prefix in the layout.
	 */
	private int maxDigits = 10;

	/**
	 * Built in onSizeChanged from the view height. They are null until the first layout, and null
	 * means no animation.
	 */
	TranslateAnimation slideUpIn;
	TranslateAnimation slideUpOut;
	TranslateAnimation slideDownIn;
	TranslateAnimation slideDownOut;

	public CalculatorDisplay(Context context, AttributeSet attrs) {
		super(context, attrs);

		maxDigits = attrs.getAttributeIntValue(null, "maxDigits", 10);
	}

	/**
	 * Always removes the final character, whatever the cursor position. Does nothing on empty
	 * text.
	 */
	void deleteLastChar() {
		EditText editText = (EditText) getCurrentView();
		int length = editText.getText().length();
		if (length - 1 >= 0)
			editText.getText().delete(length - 1, length);
	}

	void showText(CharSequence text, AnimationDirection dir) {
		// No animation while the visible text is empty, so the first value simply appears.
		if (getText().length() == 0) {
			dir = AnimationDirection.NONE;
		}

		if (dir == AnimationDirection.UP) {
			// slide up
			setInAnimation(slideUpIn);
			setOutAnimation(slideUpOut);
		} else if (dir == AnimationDirection.DOWN) {
			// slide down
			setInAnimation(slideDownIn);
			setOutAnimation(slideDownOut);
		} else {
			// no animation
			setInAnimation(null);
			setOutAnimation(null);
		}

		// set the new text and makes sure the end of the formula is visible
		EditText editText = (EditText) getNextView();

		editText.setText(text);
		editText.setSelection(text.length());

		// Swaps the two children, so the edited view becomes current.
		showNext();
	}

	/**
	 * Inserts at the selection start without replacing a selected range.
	 */
	void insertText(String delta) {
		EditText editText = (EditText) getCurrentView();
		int start = editText.getSelectionStart();
		editText.getText().insert(start, delta);
	}

	public EditText getEditText() {
		return (EditText) getCurrentView();
	}

	// EditText delegation APIs

	public int getMaxDigits() {
		return maxDigits;
	}

	int getSelectionStart() {
		return ((EditText) getCurrentView()).getSelectionStart();
	}

	Editable getText() {
		return ((EditText) getCurrentView()).getText();
	}

	// View APIs

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Offsets equal the height, so text slides one full display. With h=120, slideUpIn starts
		// 120px below and slideUpOut ends 120px above.
		slideUpIn = new TranslateAnimation(0, 0, h, 0);
		slideUpIn.setDuration(500);
		slideUpOut = new TranslateAnimation(0, 0, 0, -h);
		slideUpOut.setDuration(500);
		slideDownIn = new TranslateAnimation(0, 0, -h, 0);
		slideDownIn.setDuration(500);
		slideDownOut = new TranslateAnimation(0, 0, 0, h);
		slideDownOut.setDuration(500);
	}

	/**
	 * Digits, point, brackets, !, % and ^, plus minus, times and divide in both ASCII and display
	 * form.
	 */
	static final char[] acceptedChars = "0123456789.+-*/\u2212\u00D7\u00F7()!%^".toCharArray();

	protected void setLogic(CalculatorEngine engine) {
		DisplayKeyListener keyListener = new DisplayKeyListener(this);
		ExpressionEditableFactory factory = new ExpressionEditableFactory(engine);
		// The switcher must have exactly two EditText children. Both share one factory and
		// listener, so either can be current.
		for (int i = 0; i < 2; i++) {
			EditText editText = (EditText) getChildAt(i);
			editText.setEditableFactory(factory);
			editText.setKeyListener(keyListener);
			editText.setSingleLine();
		}
	}

	/**
	 * Sets the key listener on both text views of the display.
	 */
	@Override
	public void setOnKeyListener(View.OnKeyListener l) {
		getChildAt(0).setOnKeyListener(l);
		getChildAt(1).setOnKeyListener(l);
	}
}
