/*
 * Holds one history entry's base and edited text and writes and reads them as two UTF strings in
 * the same order.
 */
package com.callevan.currencyrate.calc;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One expression of the history: its base text and the text as currently edited.
 */
class HistoryEntry {
	private String baseText;
	private String editedText;

	HistoryEntry(String text) {
		baseText = text;
		editedText = text;
	}

	HistoryEntry(int version, DataInput in) throws IOException {
		baseText = in.readUTF();
		// Read in the order write uses: base first, then edited.
		editedText = in.readUTF();
	}

	void write(DataOutput out) throws IOException {
		out.writeUTF(baseText);
		out.writeUTF(editedText);
	}

	void update(String text) {
		editedText = text;
	}

	void revert() {
		// Drops any edit by making the edited text equal the base again.
		editedText = baseText;
	}

	String getBaseText() {
		return baseText;
	}

	String getCurrentText() {
		return editedText;
	}
}
