/*
 * Gives the activity and converter screen a Google Analytics tracker for screen and event reports.
 */
package com.callevan.currencyrate;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class CurrencyApplication extends Application{

	synchronized Tracker getTracker()
	{
		return GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
	}
	
	
}
