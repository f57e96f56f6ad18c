package com.callevan.currencyrate;

import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the rate service stand-in and the app in Robolectric, and prints what the first screen
 * shows. Run by name: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		AppDriver.startServer();
		MainActivity activity = AppDriver.launch().get();
		System.out.println("Title: " + activity.getActionBar().getTitle());
		System.out.println("Base: " + ((Spinner) activity.findViewById(R.id.areaSpinner)).getSelectedItem());
		for (int i = 0; i < MainActivity.rateTable.getChildCount(); i++) {
			TableRow row = (TableRow) MainActivity.rateTable.getChildAt(i);
			System.out.println(((TextView) row.getChildAt(0)).getText() + "\t"
					+ ((TextView) row.getChildAt(1)).getText());
		}
		AppDriver.stopServer();
	}
}
