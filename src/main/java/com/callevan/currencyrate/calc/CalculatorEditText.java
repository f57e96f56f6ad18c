/*
 * EditText for the calculator display with its own context menu offering cut, copy and paste of
 * the whole text. A long press sends an analytics event and opens that menu;
 * ContextMenuClickListener passes the chosen item's title to runMenuAction, which matches it
 * against the labels built in onCreateContextMenu. Paste inserts only clipboard items that parse
 * as a float, and the same test decides whether the paste item is shown.
 */
package com.callevan.currencyrate.calc;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.callevan.currencyrate.R;

@SuppressLint("NewApi")
public class CalculatorEditText extends EditText {

	public CalculatorEditText(Context context) {
		super(context);
		calcContext = context;
	}

	public CalculatorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		calcContext = context;
		// The two-argument constructor, the one used when inflating from XML, installs
		// SelectionActionModeCallback and turns off suggestions; the other constructors do
		// neither.
		setCustomSelectionActionModeCallback(new SelectionActionModeCallback(this));
		setInputType(EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}

	public CalculatorEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Selects the whole text, puts it on the clipboard as plain text, shows a toast, then
	 * collapses the selection to a cursor at the end.
	 */
	final void copyAll() {
		Editable text = getText();
		int length = text.length();
		setSelection(0, length);

		ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(null, text);
		clipboard.setPrimaryClip(clip);
		Toast.makeText(getContext(), R.string.text_copied,
				Toast.LENGTH_SHORT).show();
		setSelection(length);
	}
	
	/**
	 * Works like copyAll without the toast, then deletes the whole text and leaves the cursor at
	 * 0.
	 */
	private void cutAll() {
		Editable text = getText();
		int length = text.length();
		setSelection(0, length);
		ClipData clip = ClipData.newPlainText(null, text);
		setPrimaryClip(clip);
		getText().delete(0, length);
		setSelection(0);
	}

	// returns whether the text parses as a number
	private boolean isValidNumber(CharSequence text) {
		// Float.parseFloat accepts text such as "3.5", "-2" or "1e3"; "1+2" throws, is logged, and
		// makes the result false.
		boolean valid = true;
		try {
		    Float.parseFloat(text.toString()); 
		} catch(NumberFormatException e) {
			Log.e("Calculator2", "Error turning string to integer. Ignoring paste.", e);
		    valid = false;
		}
		return valid;
	}
	
	/**
	 * Clip items are handled in order, each coerced to text and inserted at the selection end only
	 * if it parses as a number; non-numeric items are skipped apart from the log.
	 */
	private void pasteFromClipboard() {
        ClipData clip = getPrimaryClip();
        if (clip != null) {
        	int count = clip.getItemCount();
        	for (int i = 0; i < count; i++)
        	{
        		CharSequence paste = clip.getItemAt(i).coerceToText(getContext());
        		if (isValidNumber(paste)) {
        			getText().insert(getSelectionEnd(), paste);
        		}
        	}
        }
	}
	
	private ClipData getPrimaryClip() {
		return ((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE))
				.getPrimaryClip();
	}

	private void setPrimaryClip(ClipData clip) {
		((ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(clip);
	}

	
	private String[] menuLabels;
    private Context calcContext;
	
	/**
	 * Matching is by title, so menuLabels must already be filled by onCreateContextMenu; any other
	 * title returns false and the menu handles it.
	 */
	public boolean runMenuAction(CharSequence title) {
		if (TextUtils.equals(title, menuLabels[0])) {
			cutAll();
		} else if (TextUtils.equals(title, menuLabels[1])) {
			copyAll();
		} else if (TextUtils.equals(title, menuLabels[2])) {
			pasteFromClipboard();
		} else
			return false;
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu) {
        ContextMenuClickListener listener = new ContextMenuClickListener(this);
        // Labels are loaded once and then reused as the keys runMenuAction compares titles
        // against.
        if (menuLabels == null) {
            Resources res = getResources();
        	menuLabels = new String[3];

    		menuLabels[0] = res.getString(android.R.string.cut);
    		menuLabels[1] = res.getString(android.R.string.copy);
    		menuLabels[2] = res.getString(android.R.string.paste);
        }

        for (int i = 0; i < menuLabels.length; i++) {
            // Items are added in label order with id and order equal to the index, so getItem(0),
            // getItem(1) and getItem(2) below are cut, copy and paste.
            MenuItem item = menu.add(0, i, i, menuLabels[i]);
            item.setOnMenuItemClickListener(listener);
        }

        // With empty text only paste can remain, and only if the clipboard check below allows it.
        if (getText().length() == 0) {
        	menu.getItem(0).setVisible(false);
        	menu.getItem(1).setVisible(false);
        }
		
        // Paste is offered only when the first clip item parses as a number, the same test
        // pasteFromClipboard applies to every item.
        ClipData clip = getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || !isValidNumber(clip.getItemAt(0).coerceToText(getContext())))
        	menu.getItem(2).setVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
	    switch (event.getActionMasked()) {
	       case MotionEvent.ACTION_UP:
	          	// On finger release any pending long-press check is cancelled before the normal
	          	// touch handling runs.
	          	cancelLongPress();
	        	break;
	    }
	    
	    return super.onTouchEvent(event);
	}
	
	/**
	 * Replaces the default long-click handling: sends an analytics event through a newly created
	 * tracker, opens the context menu, and always reports the click as handled.
	 */
	@Override
    public boolean performLongClick() {
        Tracker tracker = GoogleAnalytics.getInstance(calcContext).newTracker("UA-XXXXXXXX-X");
        tracker.setScreenName(calcContext.getString(R.string.screen_name_calc));
        
        tracker.send(new HitBuilders.EventBuilder("DispalyLongPressCotegory", "pressed")
        .build());
		
		showContextMenu();
        return true;
    }
}
