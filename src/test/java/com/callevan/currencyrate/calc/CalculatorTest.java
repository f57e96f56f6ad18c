/*
 * Drives the calculator screen through its keypad buttons, the display's EditText, its long-press
 * menu and StateStore, after setUp launches the app and opens the calculator from the drawer.
 * Tests cover evaluating and going on from a result, delete and clear, the input rules for
 * operators, signs and points, error cases, precedence and result formatting over a table of
 * expressions, loading a state file of an unknown version, keeping text and history across leaving
 * the screen, and copying and pasting numbers through the clipboard.
 */
package com.callevan.currencyrate.calc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.KeyEvent;
import android.widget.EditText;

import com.callevan.currencyrate.AppDriver;
import com.callevan.currencyrate.MainActivity;
import com.callevan.currencyrate.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
	private MainActivity activity;

	@Rule
	public final AppDriver rateService = new AppDriver();

	@Before
	public void setUp() throws Exception {
		activity = AppDriver.launch().get();
		activity.findViewById(R.id.drawer_calculator).performClick();
		AppDriver.settle();
	}

	/** Presses the keypad buttons with those ids. */
	private void press(int... ids) {
		for (int id : ids) {
			// Clicks each button in the given order.
			activity.findViewById(id).performClick();
		}
	}

	private String display() {
		return ((CalculatorDisplay) activity.findViewById(R.id.display)).getText().toString();
	}

	@Test
	public void theKeypadEvaluatesAndGoesOnFromAResult() {
		press(R.id.digit1, R.id.digit2, R.id.plus, R.id.digit3, R.id.mul, R.id.digit4);
		assertEquals("12+3\u00D74", display());
		press(R.id.equal);
		// × binds tighter than +, so 12+3×4 = 12+12 = 24.
		assertEquals("24", display());

		// An operator after a result goes on from it, 24÷5 = 4.8, while a digit replaces the
		// result.
		press(R.id.div, R.id.digit5, R.id.equal);
		assertEquals("4.8", display());
		press(R.id.digit7);
		assertEquals("7", display());
	}

	@Test
	public void deleteRemovesOneCharacterAndClearEmptiesTheDisplay() {
		press(R.id.digit1, R.id.digit2, R.id.digit3, R.id.del);
		assertEquals("12", display());
		// A long press on delete empties the display at once.
		activity.findViewById(R.id.del).performLongClick();
		assertEquals("", display());
		press(R.id.digit4, R.id.clear_del);
		assertEquals("", display());
	}

	@Test
	public void theExpressionBuilderRulesHold() {
		// Operators typed on an empty display are dropped.
		press(R.id.mul, R.id.plus);
		assertEquals("", display());
		// A second point in the same number is dropped, so 1.5.2 becomes 1.52.
		press(R.id.minus, R.id.digit1, R.id.dot, R.id.digit5, R.id.dot, R.id.digit2);
		assertEquals("\u22121.52", display());
		// A new operator replaces the last one, leaving ×.
		press(R.id.plus, R.id.mul);
		assertEquals("\u22121.52\u00D7", display());
		// Exactly one of the two minus presses is kept as a sign, since −1.52×−2 = 3.04 while a
		// doubled minus would give −3.04.
		press(R.id.minus, R.id.minus, R.id.digit2, R.id.equal);
		assertEquals("3.04", display());
	}

	@Test
	public void divisionByZeroAndAnUnclosedBracketShowTheError() {
		// 5÷0 is infinite, which the parser rejects.
		press(R.id.digit5, R.id.div, R.id.digit0, R.id.equal);
		assertEquals("Error", display());

		EditText text = ((CalculatorDisplay) activity.findViewById(R.id.display)).getEditText();
		// After the error a bracket is not valid going on, so it replaces the Error text, giving
		// "(2+3".
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN));
		text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_NUMPAD_LEFT_PAREN));
		press(R.id.digit2, R.id.plus, R.id.digit3);
		assertEquals("(2+3", display());
		// The missing closing bracket makes the parse fail.
		press(R.id.equal);
		assertEquals("Error", display());
	}

	@Test
	public void evaluationFollowsPrecedenceAndFitsTheResultToTheDisplay() {
		// Each expression is appended to the display's text rather than typed on the keypad, so a
		// trailing × reaches the parser. 1÷3 giving ten 3s means a width of exactly 12: with 12
		// the format loop stops at 10 digits, with 13 it would keep 11.
		String[][] cases = {
				{"2×(3+4)", "14"}, {"2^3^2", "512"}, {"−2^2", "\u22124"}, {"3−5", "\u22122"},
				{"5!", "120"}, {"2.5!", "Error"}, {"50%", "0.5"}, {"1÷3", "0.3333333333"},
				{"10^20", "1E+20"}, {"0÷0", "Error"}, {"2×", "Error"}};
		CalculatorDisplay display = activity.findViewById(R.id.display);
		for (String[] expressionAndResult : cases) {
			// Clears first, so no earlier result affects the next case.
			press(R.id.clear_del);
			display.getText().append(expressionAndResult[0]);
			press(R.id.equal);
			assertEquals(expressionAndResult[0], expressionAndResult[1], display());
		}
	}

	@Test
	public void aSavedStateOfAnUnknownVersionGivesAFreshHistory() throws Exception {
		try (java.io.DataOutputStream out = new java.io.DataOutputStream(
				activity.openFileOutput("calculator.data", Context.MODE_PRIVATE))) {
			// Writes only the version number 0, with no history after it.
			out.writeInt(0);
		}
		StateStore store = new StateStore(activity);
		store.load();
		// A fresh history holds one empty entry.
		assertEquals(1, store.history.entries.size());
		assertEquals("", store.history.currentText());
	}

	@Test
	public void textAndHistoryAreKeptAcrossLeavingAndReturning() throws Exception {
		press(R.id.digit2, R.id.mul, R.id.digit3, R.id.equal);
		// The result 6 must come back after switching away and back.
		activity.findViewById(R.id.drawer_converter).performClick();
		AppDriver.settle();
		activity.findViewById(R.id.drawer_calculator).performClick();
		AppDriver.settle();
		assertEquals("6", display());

		// still a result: a digit starts anew
		press(R.id.digit5);
		assertEquals("5", display());
		// A new store reads the file written when the screen was left, so its current text is
		// still 6 though the display now shows 5; the entry's base keeps the expression 2×3.
		StateStore store = new StateStore(activity);
		store.load();
		assertEquals("2\u00D73", store.history.entries.get(0).getBaseText());
		assertEquals("6", store.history.currentText());
	}

	@Test
	public void theLongPressMenuCopiesAndPastesOnlyNumbers() {
		press(R.id.digit4, R.id.digit2);
		EditText text = ((CalculatorDisplay) activity.findViewById(R.id.display)).getEditText();
		text.performLongClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the long-press menu copies the display's 42 to the clipboard.
		shadowOf(menu).clickOnItem(1);
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		// With non-numeric text on the clipboard the menu has only two items; with 7 a third
		// appears, and item 2 pastes it at the end, giving 427.
		clipboard.setPrimaryClip(ClipData.newPlainText(null, "abc"));
		text.performLongClick();
		assertEquals(2, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
		clipboard.setPrimaryClip(ClipData.newPlainText(null, "7"));
		text.performLongClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("427", display());
	}
}
