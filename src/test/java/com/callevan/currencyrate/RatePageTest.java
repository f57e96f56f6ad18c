package com.callevan.currencyrate;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatePageTest {

	@Before
	public void setUp() throws Exception {
		AppDriver.startServer();
	}

	@After
	public void tearDown() {
		AppDriver.stopServer();
	}

	@Test
	public void startShowsTheFirstBasesTable() throws Exception {
		MainActivity activity = AppDriver.launch().get();
		AppDriver.waitForRatePage();

		Spinner area = activity.findViewById(R.id.areaSpinner);
		assertEquals("1.00 US Dollar Rate Table", area.getSelectedItem());
		assertEquals(View.VISIBLE, MainActivity.rateTable.getVisibility());
		assertEquals(View.INVISIBLE, MainActivity.promptView.getVisibility());
		assertEquals(7, MainActivity.rateTable.getChildCount());
		TableRow euro = (TableRow) MainActivity.rateTable.getChildAt(0);
		assertEquals("Euro", ((TextView) euro.getChildAt(0)).getText().toString());
		assertEquals("0.920000", ((TextView) euro.getChildAt(1)).getText().toString());
	}
}
