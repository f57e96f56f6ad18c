/*
 * Fragment that shows exchange rates for a chosen area and stores its table, refresh layout and
 * prompt views in static fields on MainActivity. newInstance puts the activity and refresh
 * listener in static fields shared by every instance and by ForwardingRefreshListener,
 * UrlSpinnerListener and SelectCurrentRunnable. onCreateView restores the saved spinner position,
 * sets the currency code, sends an analytics event and, 300 ms later, asks the activity to refresh
 * rates; later spinner picks go through UrlSpinnerListener. newInstance must run before
 * onCreateView, which dereferences mainActivity.
 */
package com.callevan.currencyrate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Fragment showing the rate table for the selected area.
 */
public class RateTableFragment extends Fragment {
	
	private String[] positionNames;
	/**
	 * Lets UrlSpinnerListener ignore the first selection callback after onCreateView, which has
	 * already scheduled its own refresh; being static, once cleared it stays false for later
	 * instances, since nothing here sets it back to true.
	 */
	static boolean skipNextSelection = true;
	/**
	 * Static, so the most recent newInstance call decides the activity for every instance.
	 */
	static MainActivity mainActivity;
	static SwipeRefreshLayout.OnRefreshListener refreshListener;

	/**
	 * The section number goes into the arguments so onAttach can read it back and set the activity
	 * mode.
	 */
	public static RateTableFragment newInstance(int sectionNumber, MainActivity activity, SwipeRefreshLayout.OnRefreshListener listener) {
		RateTableFragment fragment = new RateTableFragment();
		Bundle args = new Bundle();
		args.putInt("section_number", sectionNumber);
		fragment.setArguments(args);
		mainActivity = activity;
		refreshListener = listener;
		return fragment;
	}
	
	/**
	 * Sends an event labelled with the area name at position; positionNames is filled only in
	 * onCreateView, so calling this earlier throws NullPointerException.
	 */
	void trackSelectedArea(int position) {
		Tracker tracker = ((CurrencyApplication) getActivity().getApplication()).getTracker();
		
		tracker.send(new HitBuilders.EventBuilder(getString(R.string.ga_category_rate_area),
				getString(R.string.ga_action_rate_refresh))
	    .setLabel(positionNames[position])
	    .build());
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Area names are indexed by the same spinner position that indexes MainActivity.areaCodes.
		positionNames = mainActivity.getResources().getStringArray(R.array.areaToUrlNames);
		View rootView = inflater.inflate(R.layout.fragment_rate_table, container, false);
		
		MainActivity.rateTable = (TableLayout) rootView.findViewById(R.id.rateTable);
        // The table starts invisible; nothing in this method makes it visible again.
        MainActivity.rateTable.setVisibility(View.INVISIBLE);

		MainActivity.refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.rateRefreshLayout);
		
		MainActivity.promptView = (TextView) rootView.findViewById(R.id.promptView);
		
		Spinner areaSpinner = (Spinner) rootView.findViewById(R.id.areaSpinner);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.area_spinner_title, MainActivity.rateTableTitles);
		
		areaSpinner.setAdapter(adapter);
		areaSpinner.setOnItemSelectedListener(new UrlSpinnerListener(this));

        MainActivity.refreshLayout.setOnRefreshListener(new ForwardingRefreshListener(this));
        MainActivity.refreshLayout.setColorSchemeResources(R.color.light_blue, 
        		R.color.green, R.color.yellow, R.color.red);
        
        // Defaults to position 0 when nothing was saved; the value also indexes areaCodes, so a
        // saved position past its end would throw.
        int selectedUrlPosition = MainActivity.prefs.getInt("selected_url_position", 0);
        MainActivity.currencyCode = MainActivity.areaCodes[selectedUrlPosition];
        trackSelectedArea(selectedUrlPosition);
        // setSelection can trigger onItemSelected; skipNextSelection makes UrlSpinnerListener drop
        // that first callback so the delayed refresh below is the only one.
        areaSpinner.setSelection(selectedUrlPosition);
        
        // The refresh for the restored code runs on the spinner's message queue after 300 ms
        // rather than during view creation.
        areaSpinner.postDelayed(new SelectCurrentRunnable(this), 300);
		
		return rootView;
	}
	
	/**
	 * onAttach runs before onCreateView, so the activity mode comes from the section number
	 * newInstance stored; getArguments is null for an instance not built through newInstance.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((MainActivity) activity).setMode(this.getArguments().getInt("section_number"));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resume and pause are reported to Baidu mobstat statistics.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
