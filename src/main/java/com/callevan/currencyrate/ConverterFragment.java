/*
 * Runs the converter screen. Two spinners over one list of currency names pick a base and a
 * target, and a button multiplies the typed amount by the shown rate. The spinner and click
 * listeners work through this fragment's package-private fields, so those fields are shared state.
 * A pick calls fetchRates, which starts a RateLoadTask for the base index. Its list returns to
 * updateRate on the main thread, which shows the rate for exchangeCode.
 */
package com.callevan.currencyrate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.baidu.ops.appunion.sdk.banner.BannerType;
import com.google.android.gms.analytics.HitBuilders;
import com.callevan.currencyrate.util.NetworkChecker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

@SuppressLint("NewApi")
public class ConverterFragment extends Fragment {

	/**
	 * Spinner position of the base currency; RateLoadTask uses it to pick the area code to fetch.
	 */
	int baseIndex;
	String baseCode;
	/**
	 * Code of the target currency, compared with each fetched entry's "area" value in updateRate.
	 */
	String exchangeCode;

	Spinner exchangeSpinner;
	Spinner baseSpinner;

	TextView rateText;
	TextView resultText;
	private Button convertButton;
	EditText amountInput;

	private String[] currencyLabels;
	private String[] currencyNames;
	/**
	 * currencyCodes, areaCodes and currencyLabels are all read by spinner position, so each must
	 * line up with currencyNames.
	 */
	String[] currencyCodes;
	String[] areaCodes;
	ArrayList rates;
	
	SharedPreferences prefs;
	
	/**
	 * The hosting MainActivity from onAttach; it is also the context for preferences and the
	 * network check.
	 */
	private MainActivity activity;

	/**
	 * firstBaseLoad and firstExchangeLoad make each spinner's first callback restore the saved
	 * pick instead of saving one.
	 */
	boolean firstBaseLoad;

	boolean firstExchangeLoad;

	public ConverterFragment() {
		// Required empty public constructor
	}

	/**
	 * Gets the list from RateLoadTask on the main thread; each entry maps "area" and "rate".
	 * Without a network it shows an error dialog and zeros, and it does not read the list.
	 */
	void updateRate(ArrayList result) {
		if(activity != null){
			boolean isNetworkAvailable = NetworkChecker
					.isNetworkAvailable(activity);
			if (!isNetworkAvailable) {
				AlertDialog d = new AlertDialog.Builder(getActivity())
						.setTitle(R.string.error)
						.setMessage(R.string.network_not_available_tx)
						.setPositiveButton(R.string.ok, null).create();
				d.show();
				// Turns off the title-bar spinner and re-enables the toolbar refresh item that was
				// disabled when pressed.
				if (getActivity() != null) {
					getActivity().setProgressBarIndeterminateVisibility(false);
					((MainActivity) getActivity()).enableProgressItem();
				}
				rateText.setText("0");
				resultText.setText("0");
			} else {
				@SuppressWarnings("unchecked")
				ArrayList<LinkedHashMap<String, String>> rateMapList = (ArrayList<LinkedHashMap<String, String>>) result;
				Boolean ratePresent = false;
				Log.i("mExchangeCountry", exchangeCode);
				// The loop does not stop at a match, so with duplicate area codes the last
				// matching entry's rate is shown.
				for (LinkedHashMap<String, String> rateMap : rateMapList) {
					String area = rateMap.get("area");
					if (area.equals(exchangeCode)) {
						String rate = rateMap.get("rate");
						rateText.setText(rate);
						ratePresent = true;
					}
				}
				// With no matching entry, a target equal to the base gets rate 1; any other target
				// keeps the previous rate text.
				if (!ratePresent) {
					if (exchangeCode.equals(baseCode))
						rateText.setText("1");
				}
				
				if (getActivity() != null) {
					getActivity().setProgressBarIndeterminateVisibility(false);
					((MainActivity) getActivity()).enableProgressItem();
				}
			}
		}
		
	}

	final void trackConvert() {
		String category = getString(R.string.event_cat_convert);
		String action = "clicked";

		((CurrencyApplication) getActivity().getApplication()).getTracker()
				.send(new HitBuilders.EventBuilder(category, action).build());
	}
	
	/**
	 * Update the rate, call the rate fetcher in background thread
	 * @param baseIndex
	 */
	void fetchRates(int baseIndex) {
		// Each call starts a new RateLoadTask without cancelling earlier ones, and each result
		// reaches updateRate.
		RateLoadTask rateTask = new RateLoadTask(this);
		rateTask.execute(baseIndex);
	}

	/**
	 * exchangeIndex must be a valid position; its currency label becomes the event label.
	 */
	void trackExchangeSelected(int exchangeIndex) {
		String category = getString(R.string.event_cat_converter);
		String action = getString(R.string.event_action_spinner_selection);

		((CurrencyApplication) getActivity().getApplication())
				.getTracker()
				.send(new HitBuilders.EventBuilder(category, action).setLabel(currencyLabels[exchangeIndex])
						.build());
	}

	void trackBaseSelected(int baseIndex) {
		String category = getString(R.string.event_cat_base_rate);
		String action = getString(R.string.event_action_spinner_selection);

		((CurrencyApplication) getActivity().getApplication())
				.getTracker()
				.send(new HitBuilders.EventBuilder(category, action)
						.setLabel(currencyLabels[baseIndex]).build());
	}

	/**
	 * Only finds the views here; adapters and listeners are attached in onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.content_converter, container,
				false);

		FrameLayout content = (FrameLayout) rootView
				.findViewById(R.id.converter_banner);
		BaiduBanner banner = new BaiduBanner(getActivity());

		/* set the type after BaiduBanner instance created */
		banner.setBannerType(BannerType.IMAGE_TEXT);

		content.addView(banner);

		// GET THE SPINNER FROM THE XML.
		exchangeSpinner = (Spinner) rootView.findViewById(R.id.spinner2);
		baseSpinner = (Spinner) rootView.findViewById(R.id.spinner1);

		rateText = (TextView) rootView.findViewById(R.id.rate);
		resultText = (TextView) rootView.findViewById(R.id.result);
		convertButton = (Button) rootView.findViewById(R.id.convert_button);
		amountInput = (EditText) rootView.findViewById(R.id.am);
		return rootView;
	}
	
	/**
	 * Used by the activity's toolbar refresh item to refetch for the current base.
	 */
	public void refreshRates(){
		fetchRates(baseIndex);
	}

	// ONATTACH TO THE ACTIVITY.
	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		// The cast throws unless the host is a MainActivity. setMode(2) sets the converter title
		// and hides the rate-table update item.
		activity = (MainActivity)a;
		activity.setMode(2);
	}

	// A fetch that finishes after the converter is left finds no activity and changes nothing.
	@Override
	public void onDetach() {
		super.onDetach();
		activity = null;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_converter, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	// LOAD THE SPINNER WITH CURRENCY NAMES AND CODES;
	// SET UP THE ONCLICKLISTENERS FOR THE SPINNER AND BUTTON.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		firstBaseLoad = true;
		firstExchangeLoad = true;
		super.onActivityCreated(savedInstanceState);
		// The spinner listeners read prefs, so it must be set before they are attached below.
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		currencyNames = getResources().getStringArray(R.array.currency_names);
		currencyCodes = getResources().getStringArray(R.array.currency_codes);
		currencyLabels = getResources().getStringArray(R.array.currency_labels);
		areaCodes = getResources().getStringArray(R.array.area_codes);
		// One adapter serves both spinners, so a position means the same currency in each.
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_item, currencyNames);
		exchangeSpinner.setAdapter(spinnerAdapter);
		baseSpinner.setAdapter(spinnerAdapter);
		
		//set up listeners
		baseSpinner.setOnItemSelectedListener(new BaseSpinnerListener(this));
		
		exchangeSpinner.setOnItemSelectedListener(new ExchangeSpinnerListener(this));
		
		convertButton.setOnClickListener(new ConvertClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports resume and pause to the StatService analytics library.
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		//analysis
		StatService.onPause(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
