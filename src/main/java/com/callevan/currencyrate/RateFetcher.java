/*
 * Downloads an HTML page with Jsoup and turns each body row of its second element of class
 * ratestable into a map holding the row's first cell under "area" and its second under "rate". The
 * no-argument form uses a fixed default URL. A failed download is printed and yields an empty
 * list.
 */
package com.callevan.currencyrate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class RateFetcher {

	public static ArrayList fetchRates() {
		return fetchRates(null);
	}

	public static ArrayList fetchRates(String url) {
		List<Map<String,String>> ratesList = new ArrayList<Map<String,String>>();	
		Document doc = null;

		try {
			if (url != null) {
				doc = Jsoup.connect(url).get();
			} else {
				doc = Jsoup.connect("http://www.x-rates.com/table/?from=USD&amount=1.00").get();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (doc != null) {
			// get(1) picks the second matching table; a page with fewer than two such tables makes
			// this throw IndexOutOfBoundsException.
			Element firstTable = doc.select(".ratestable").get(1);

			for (Element tr : firstTable.select("tbody tr")) {
				// LinkedHashMap keeps "area" before "rate" when the map is iterated.
				Map<String, String> rateMap = new LinkedHashMap<String, String>();

				rateMap.put("area",
						tr.child(0).text());
				rateMap.put("rate", tr.child(1).text());

				ratesList.add(rateMap);
			}
		}

		return (ArrayList) ratesList;
	}
}
