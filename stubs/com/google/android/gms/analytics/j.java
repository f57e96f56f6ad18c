/*
 * Stand-in for Google Analytics' screen-view hit builder, under the name the app calls.
 */
package com.google.android.gms.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class j {

	public Map<String, String> a() {
		Map<String, String> hit = new LinkedHashMap<String, String>();
		hit.put("type", "screenview");
		return hit;
	}
}
