/*
 * Bounded list of expression entries with a cursor position, where the trailing entry holds the
 * text being edited. The no-argument constructor starts with one empty entry; the stream
 * constructor reads a count, the entries and the position in the order save writes them. push
 * stores a finished expression just before the trailing entry and moves position back to that
 * trailing entry, keeping at most 100 entries and skipping an immediate repeat. An attached
 * adapter is notified on reset and push.
 */
package com.callevan.currencyrate.calc;

import android.widget.BaseAdapter;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

class ExpressionHistory {
    Vector<HistoryEntry> entries = new Vector<HistoryEntry>();
    int position;
    BaseAdapter adapter;

    ExpressionHistory() {
        reset();
    }
    ExpressionHistory(int version, DataInput dataInput) throws IOException {
        if (version < 1)
            throw new IOException("invalid version " + version);
        int numEntries = dataInput.readInt();
        for (int i = 0; i < numEntries; i++)
            entries.add(new HistoryEntry(version, dataInput));
        // Read last, matching the order save writes.
        position = dataInput.readInt();
    }

    private void notifyChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    void reset() {
        entries.clear();
        entries.add(new HistoryEntry(""));
        position = 0;
        notifyChanged();
    }

    void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    void save(DataOutput out) throws IOException {
        out.writeInt(entries.size());
        for (HistoryEntry entry : entries)
            entry.write(out);
        out.writeInt(position);
    }

    void appendToCurrent(String newText) {
        currentEntry().update(newText);
    }

    void push(String newText) {
        // The current entry is reverted first, because moveBack may have left position on an older
        // entry.
        currentEntry().revert();

        // Clamp the maximum size of the history to 100 entries
        if (entries.size() >= 100)
            entries.remove(0);

        // Skip the new text if it repeats the previous entry
        if (entries.size() < 2
                || !newText.equals(entries.elementAt(entries.size() - 2)
                .getBaseText()))
            entries.insertElementAt(new HistoryEntry(newText), entries
                    .size() - 1);
        // Example: entries [a, ""] after push("b") become [a, b, ""] with position 2; pushing "b"
        // again adds nothing, since b already sits just before the trailing entry.
        position = entries.size() - 1;
        notifyChanged();
    }

    /**
     * Stops at 0 and reports whether position moved.
     */
    boolean moveBack() {
        if (position > 0) {
            position -= 1;
            return true;
        }
        return false;
    }

    HistoryEntry currentEntry() {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException if position lies outside the
        // list.
        return entries.elementAt(position);
    }

    String currentText() {
        return currentEntry().getCurrentText();
    }
}
