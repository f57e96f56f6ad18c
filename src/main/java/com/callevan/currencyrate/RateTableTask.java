/*
 * Loads the rate list for one area in the background, or calls the fetcher's no-argument form when
 * given no area. It then rebuilds MainActivity's static rate table from the list on the main
 * thread. Each entry is a map whose "area" value names the row and whose "rate" value fills the
 * right column. An empty list shows the no-data prompt instead.
 */
package com.callevan.currencyrate;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * An AsyncTask to asyncronously load rates specific area
 * and render rate table.
 *
 */
final class RateTableTask extends AsyncTask<String, Void, ArrayList>  {

	/**
	 * Looks up the area code in areaKeys and returns the currencyNames entry at the same position;
	 * a code not in the list is returned unchanged.
	 */
	private String areaDisplayName(String areaName)
	{
		String name = areaName;
		for (int i = 0;i< MainActivity.areaKeys.length;i++)
		{
			if(MainActivity.areaKeys[i].equals(areaName))
			{
				name = MainActivity.currencyNames[i];
				break;
			}
		}
		
		return name;
	}
	
	final Context context;
	
	RateTableTask(Context context)
	{
		this.context = context;
	}
	
	/**
	 * Fetch the table in the background thread.
	 * @param areaCodes
	 * @return
	 */
	protected ArrayList fetchTable(String... areaCodes) {
		ArrayList rates = null;
		
		if(areaCodes == null || areaCodes.length <=0)
		{
			rates = RateFetcher.fetchRates();
		}
		else
		{
			rates = RateFetcher.fetchRates(areaCodes[0]);
		}
		return rates;
	}
			
	/**
	 * The rate task
	 * Render the rate table
	 * @param rates
	 */
	protected void renderTable(ArrayList rates)
	{
		// rates must not be null. A zero-size list switches to the empty prompt, which hides the
		// table without clearing its rows.
		if(rates.size() == 0)
		{
			MainActivity.setViewState(ContentState.NodataPromptTx);
		}
		else
		{
			MainActivity.setViewState(ContentState.RateTable);
			
			// onDestroy clears rateTable, so a fetch that ends after the activity is gone draws
			// nothing.
			if(MainActivity.rateTable !=null)
			{
				// Old rows are removed so each load replaces the table rather than adding to it.
				MainActivity.rateTable.removeAllViews();
				
				for (int i = 0; i < rates.size(); i++) {
					String areaCode = (String) ((LinkedHashMap)rates.get(i)).get("area");
					String areaName = areaDisplayName(areaCode);
					
					TableRow tr = new TableRow(context);
	
					TextView currencyText = new TextView(context);
					currencyText.setText(areaName);
					currencyText.setGravity(Gravity.LEFT);
	
					int color = MainActivity.rateTable.getResources().getColor(R.color.secondary_text);
	
					currencyText.setTextColor(color);
	
					currencyText.setPadding(10, 10, 10, 10);
					tr.setPadding(5, 5, 5, 5);
	
					currencyText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
						
					// Column 0 holds the currency name and column 1 the rate, aligned right.
					tr.addView(currencyText, new TableRow.LayoutParams(0));
						
					
					TextView rateText = new TextView(context);
					rateText.setText((CharSequence) ((LinkedHashMap)rates.get(i)).get("rate"));
	
					rateText.setGravity(Gravity.RIGHT);
					rateText.setTextColor(color);
					rateText.setPadding(10, 10, 10, 10);
	
					rateText.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
	
					tr.addView(rateText, new TableRow.LayoutParams(1));
	
					MainActivity.rateTable.addView(tr, new TableLayout.LayoutParams());
				}
				
				Log.i("MainActivity", "mTable");
			}
		}
	}

	@Override
	protected ArrayList doInBackground(String... params) {
		return fetchTable(params);
	}

	@Override
	protected void onPostExecute(ArrayList result) {
		renderTable(result);
	}
}
