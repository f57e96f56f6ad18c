/*
 * Reports whether any network known to ConnectivityManager is connected, returning false when the
 * service or its network list is null.
 */
package com.callevan.currencyrate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
 
        if (cm == null) {
        	return false;
        } else {
        	NetworkInfo[] netInfo = cm.getAllNetworkInfo();
        	if (netInfo != null) {
        		for (NetworkInfo ni : netInfo) {
        			// A network counts if it is both connected and available, or if its state
        			// alone is CONNECTED; the first match ends the loop.
        			if (ni.isConnected() && ni.isAvailable()) {
        				return true;
        			}
        			
        			if (ni.getState() == NetworkInfo.State.CONNECTED) {
        				return true;
        			}
        		}
        	}
        	
        	return false;
        }
	}
}
