/*
 * Saves and restores the calculator's history and engine state in a private file, written as a
 * version number, the history, then the state, and read back in that order.
 */
package com.callevan.currencyrate.calc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Keeps the history and the engine state in a file among the app's private files.
 */
class StateStore {
	private static final String FILE_NAME = "calculator.data";
	private static final int VERSION = 1;

	private final Activity activity;
	/**
	 * Null until load runs, so load must come before save.
	 */
	ExpressionHistory history;
	private int state;

	StateStore(Activity activity) {
		this.activity = activity;
	}

	void load() {
		try (DataInputStream in = new DataInputStream(activity.openFileInput(FILE_NAME))) {
			int version = in.readInt();
			history = new ExpressionHistory(version, in);
			state = in.readInt();
		} catch (IOException e) {
			history = new ExpressionHistory();
			state = CalculatorEngine.EDITING;
		}
	}

	void save() {
		try (DataOutputStream out = new DataOutputStream(
				activity.openFileOutput(FILE_NAME, Context.MODE_PRIVATE))) {
			out.writeInt(VERSION);
			history.save(out);
			out.writeInt(state);
		} catch (IOException e) {
			// A failed save is only logged; the values in memory stay as they were.
			Log.e("StateStore", "Cannot save the calculator state", e);
		}
	}

	int getState() {
		return state;
	}

	void setState(int state) {
		this.state = state;
	}
}
