/*
 * Routes keypad clicks, long clicks and hardware key events to a CalculatorEngine. attach must run
 * before any event arrives, since every handler dereferences engine. Operator buttons insert the
 * Unicode division, multiplication and minus signs, and any other Button inserts its label, with
 * labels of two or more characters getting an opening parenthesis.
 */
package com.callevan.currencyrate.calc;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.callevan.currencyrate.R;

/**
 * Handles the events from buttons and keys.
 *
 */
class ButtonListener implements View.OnClickListener, View.OnKeyListener,
        View.OnLongClickListener {

    /**
     * Null until attach is called.
     */
    CalculatorEngine engine;  // Calculator engine to update

    /**
     * Only the engine is kept; the scrollPage argument is not stored.
     */
    void attach(CalculatorEngine engine, ViewPager scrollPage) {
        this.engine = engine;
    }

    @Override
    public void onClick(View v) {
        // first check to see if this view ID is handled
        switch (v.getId()) {
            case R.id.del:
                engine.delete();
                break;

            case R.id.clear_del:

                engine.clear();
                break;

            case R.id.equal:
                engine.evaluate();
                break;

            case R.id.div:
                engine.insert("\u00F7");
                break;

            case R.id.mul:
                engine.insert("\u00D7");
                break;

            case R.id.minus:
                engine.insert("\u2212");
                break;

            case R.id.plus:
                engine.insert("+");
                break;

            default:
                // if it's not one of our custom buttons, input the button text
                if (v instanceof Button) {
                    // Example: a label "sin" is inserted as "sin(", while "7" is inserted
                    // unchanged.
                    String buttonText = ((Button) v).getText().toString();

                    // append '(' to function keys
                    if (buttonText.length() >= 2) {
                        buttonText += '(';
                    }
                    engine.insert(buttonText);
                }
                break;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        int action = event.getAction();
        switch (keyCode) {
            // Left and right arrows reach moveCursor for every action, down and up alike, and its
            // result decides whether the event is consumed.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return engine.moveCursor(true);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return engine.moveCursor(false);
        }

        // Multi-character input events are consumed here without inserting anything.
        if (action == KeyEvent.ACTION_MULTIPLE && keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            // this is a string (could be more than one character)
            return true;
        }

        // '=' evaluates only on key release, yet both its down and up events are consumed through
        // the final return true.
        if (event.getUnicodeChar() == '=') {
            if (action == KeyEvent.ACTION_UP) {
                engine.evaluate();
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_UP
                || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Navigation keys and Enter return false so the view's default handling still runs.
            return false;
        } else {
            // Printing keys return false so the text view inserts the character itself; the engine
            // is told only once per key, on release.
            if (event.isPrintingKey() && action == KeyEvent.ACTION_UP) {
                engine.onKeyTyped();
            }
            return false;
        }
        return true;
    }

    @Override
    public boolean onLongClick(View v) {
        // a long click on the del button erases the complete input
        switch (v.getId()) {
            case R.id.del:
                engine.clear();
                return true;
        }
        // Long clicks on any other id, including clear_del, on which CalculatorFragment also
        // registers this listener, are not consumed.
        return false;
    }
}
