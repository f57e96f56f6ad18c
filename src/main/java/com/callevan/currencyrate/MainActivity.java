/*
 * Hosts the app's screens in one content frame behind a navigation drawer: a rate table, the
 * converter and a calculator. Drawer picks are carried out by MenuActionRunnable after a short
 * delay; it swaps the fragment and reports the screen. The rate-table views and preferences sit in
 * static fields so RateTableTask and RefreshListener can reach them. setViewState moves those
 * views between loading, empty and table states, and onDestroy clears the view references. setMode
 * sets the title and rateMode, which decides whether the rate-table update item is shown.
 */
package com.callevan.currencyrate;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.TableLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.callevan.currencyrate.calc.CalculatorFragment;
import com.callevan.currencyrate.util.NetworkChecker;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

/**
 * MainActivity of the entire app
 * 
 *
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
	
	/**
	 * setViewState checks each static view for null before using it, and onDestroy sets them back
	 * to null.
	 */
	static SwipeRefreshLayout refreshLayout;
	
	protected DrawerLayout drawerLayout;
	/**
	 * DrawerSyncRunnable reads drawerToggle directly, so it must be built before that runnable
	 * runs.
	 */
	protected ActionBarDrawerToggle drawerToggle;
	protected NavigationView navigationView;
	
	/**
	 * Built in onCreate and handed to each RateTableFragment that showRateFragment creates.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener;
	
	private Toolbar toolbar;
	private View revealView;
	
	//current page is the default one
	private int currentPage = 0;
	
	/**
	 * Toolbar title applied by updateActionBar; setMode replaces it for each page.
	 */
	private CharSequence title;
	// whether the rate mode
	boolean rateMode;
	// whether already learned about navigation drawer
	private boolean drawerLearned;
	
	/**
	 * Created on the first converter pick and reused, so later converter picks and the refresh
	 * item use the same instance.
	 */
	private ConverterFragment converterFragment;
	
	/**
	 * Runs the delayed drawer actions; onDestroy sets it to null.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler();

	static SharedPreferences prefs;
	private static float textSize;
	
	// several list for currency info
	static String[] rateTableTitles;
	/**
	 * Loaded in onCreate. areaKeys holds the currency codes and currencyNames the display names at
	 * matching positions, which RateTableTask uses to name each row.
	 */
	static String[] areaCodes;
	static TableLayout rateTable;
	static TextView promptView;
	static String currencyCode;
	/**
	 * Kept static so setViewState can re-enable the update item once a load ends or fails.
	 */
	private static MenuItem refreshItem;
	static String[] areaKeys;
	static String[] currencyNames;
	/**
	 * The converter's refresh item; it stays disabled after a press until enableProgressItem runs.
	 */
	private MenuItem progressItem;

	/**
	 * Get the rates from various currencies
	 * @param context the context to render the table in
	 * @param areaCode the area whose rates to load
	 */
	private static void loadRates(Context context, String areaCode)
	{
		// Each call starts a new RateTableTask that fetches off the main thread and fills
		// rateTable when it returns.
		RateTableTask task = new RateTableTask(context);
		task.execute(areaCode);
	}
	
	/**
	 * render a rate fragment at the specific position
	 * @param position
	 */
	void showRateFragment(int position) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		// A new rate fragment is made on each call; onCreate and the base-rate drawer item both
		// pass position 1.
		Fragment rateFragment = RateTableFragment.newInstance(position,this, refreshListener);
		fragmentTransaction.replace(R.id.content_frame, rateFragment);
		fragmentTransaction.commit();
	}
	
	void showConverterFragment(int position){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		if(converterFragment == null){
			converterFragment = new ConverterFragment();
		}
		fragmentTransaction.replace(R.id.content_frame, converterFragment);
		fragmentTransaction.commit();
	}

	/**
	 * Set the view state of this activity
	 * @param viewState
	 */
	static void setViewState(ContentState viewState) {
		// PromptProgressBar only starts the refresh spinner and hides the prompt, leaving the
		// table as it is. The other two states stop the spinner and re-enable the update item, and
		// differ in whether the prompt or the table is visible.
		switch (viewState) {
		case PromptProgressBar:
			if(refreshLayout != null)
			{
				refreshLayout.setRefreshing(true);
			}
			
			if (promptView != null) {
				promptView.setVisibility(View.INVISIBLE);
			}
			break;
		// The table is hidden and the prompt shown in its place.
		case NodataPromptTx:
			if(refreshLayout != null)
			{
				refreshLayout.setRefreshing(false);
			}
			if (promptView != null) {
				promptView.setVisibility(View.VISIBLE);
			}
			if (rateTable != null) {
				rateTable.setVisibility(View.INVISIBLE);
			}
			if(refreshItem != null)
			{
				refreshItem.setEnabled(true);
			}
			break;
		case RateTable:
			if(refreshLayout != null)
			{
				refreshLayout.setRefreshing(false);
			}
			if (promptView != null) {
				promptView.setVisibility(View.INVISIBLE);
			}
			if (rateTable != null) {
				rateTable.setVisibility(View.VISIBLE);
			}
			if(refreshItem != null)
			{
				refreshItem.setEnabled(true);
			}
			break;
		default:
			break;
		}
	}
	
	final void refreshRates(String area){
		// The loading state is shown first. Without a network, an error dialog and the empty
		// prompt follow; loadRates is called in both cases.
		setViewState(ContentState.PromptProgressBar);
		boolean isNetworkAvailable = NetworkChecker
				.isNetworkAvailable(this);
		if (!isNetworkAvailable) {
			AlertDialog d = new AlertDialog.Builder(this)
					.setTitle(R.string.error)
					.setMessage(R.string.network_not_available_tx)
					.setPositiveButton(R.string.ok, null).create();
			d.show();
			setViewState(ContentState.NodataPromptTx);
		}
		loadRates(this, area);
    }
	
	final void rateApp(String category)
	{
		// trackEvent sends category as the event label before the store page is opened.
		trackEvent(category);
    	Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse("market://details?id=com.example.currencyrate"));
		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			// No app store is installed to open the link.
		}
	}
	
	private void setupDrawer()
	{
		// Makes the toolbar the support action bar so the home-button calls below reach it.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        if(getSupportActionBar() != null)
        {
        	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        	getSupportActionBar().setHomeButtonEnabled(true);
        }
        
        drawerLayout = (DrawerLayout)findViewById(R.id.drawerlayout);
        
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                	R.string.drawer_open_desc, R.string.drawer_close_desc);
        // syncState is posted so it runs after the drawer layout has been laid out, not during
        // onCreate.
        drawerLayout.post(new DrawerSyncRunnable(this));
        
        // The toggle listens to drawer slides and opens so its icon follows the drawer.
        drawerLayout.setDrawerListener(drawerToggle);
        
        drawerLayout.setStatusBarBackgroundColor
        	(getResources().getColor(R.color.primary_dark));
	}
	
	final void revealAnimation()
	{
		// The reveal runs only once revealView is in a window. The circle grows from its top-left
		// corner to a radius of its larger side over 500 ms; a 1080 by 600 view gets radius 1080.
		if(ViewCompat.isAttachedToWindow(revealView)){
            SupportAnimator animator = ViewAnimationUtils.createCircularReveal(
                    revealView,
                    revealView.getLeft(),
                    revealView.getTop(),
                    0,
                    Math.max(revealView.getWidth(), revealView.getHeight()));
            animator.setInterpolator(new AccelerateInterpolator());
            animator.setDuration(500);
            animator.start();
        }
	}
	
	final void showCalculatorFragment()
	{
		CalculatorFragment calculatorFragment = new CalculatorFragment();
    	getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, calculatorFragment).commit();
	}
	
	/**
	 * 1 is the rate table, 2 the converter and 3 settings. Only 1 sets rateMode, which shows the
	 * update item once updateActionBar invalidates the menu; any other number changes nothing.
	 */
	public void setMode(int pageNumber) {
		switch (pageNumber) {
		case 1:
			title = getString(R.string.title_base_rate);
			rateMode = true;
			updateActionBar();
			break;
		case 2:
			title = getString(R.string.title_converter);
			rateMode = false;
			updateActionBar();
			break;
		case 3:
			title = getString(R.string.title_settings);
			rateMode = false;
			updateActionBar();
			break;
		default:
			break;
		}
	}
	
	@Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The drawer closes at once, and the chosen action runs 400 ms later on handler.
        drawerLayout.closeDrawer(navigationView);
        
        // this simulate the selection of menu item
        menuItem.setChecked(true);
        handler.postDelayed(new MenuActionRunnable(this, itemId), 400);
        return true;
    }
	
	public void trackScreen(String screenName)
	{
		// The screen name is set on the tracker before sending, so the view hit carries it.
		Tracker tracker = ((CurrencyApplication) getApplication()).getTracker();
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	public void trackEvent(String action)
	{
		Tracker t = ((CurrencyApplication) getApplication()).getTracker();
		// All button events share one category and action; the label tells which button was
		// pressed.
		t.send(new HitBuilders.EventBuilder(getString(R.string.event_cat_ui_action),
				getString(R.string.event_action_button_press)).setLabel(action).build());
	}

	//set up the navigation view list
	protected void setupNavigation() {
        //setup navigation view
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        
        //open the navigation drawer if this is first time user come in
        if(!drawerLearned)
        {
        	// Opens the drawer on first launch and saves the flag at once, so later launches start
        	// with it closed.
        	drawerLayout.openDrawer(navigationView);
        	prefs.edit().putBoolean("navigation_drawer_learned", true).commit();
        }

	}
	
	/**
	 * Invalidating the menu makes onPrepareOptionsMenu run again, which applies the current
	 * rateMode.
	 */
	public void updateActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setTitle(title);
		}
		supportInvalidateOptionsMenu();
	}
	
	public void enableProgressItem()
	{
		// progressItem is null until the refresh item has been pressed once.
		if(progressItem != null){
			progressItem.setEnabled(true);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestFeature must come before setContentView or the window rejects it. It enables the
		// title-bar progress spinner that the converter toggles.
		getWindow().requestFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		revealView = findViewById(R.id.reveal_view);

		//analysis
		StatService.setSessionTimeOut(30);
		StatService.setDebugOn(true);
		
		//AppUnion 
        AppUnionSDK.getInstance(this).initSdk();
		
		// prefs and drawerLearned must be set before setupNavigation, which opens the drawer when
		// the flag is false and then writes it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		drawerLearned = prefs.getBoolean("navigation_drawer_learned", false);
		
		//setup navigation drawer
		setupDrawer();
		//setup navigation view
		setupNavigation();

		title = getTitle();

		setProgressBarIndeterminateVisibility(false);

		// get metrics 
		Resources resources = getResources();
		textSize = resources.getDimension(R.dimen.text_size);

		// get currency info
		areaCodes = resources.getStringArray(R.array.area_codes);
		areaKeys = resources.getStringArray(R.array.currency_codes);
		rateTableTitles = resources.getStringArray(R.array.currency_names);

		currencyNames = resources.getStringArray(R.array.currency_names);

		// Each title becomes "1.00 " + name + " Rate Table"; for example, "Dollar" gives "1.00
		// Dollar Rate Table".
		for (int i = 0; i < rateTableTitles.length; i++) {
			rateTableTitles[i] = "1.00 " + rateTableTitles[i] + " Rate Table";
		}
		
		//prepare refresh listener
		refreshListener = new RefreshListener(this);
		
		// The app starts on the rate-table screen.
		showRateFragment(1);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		toolbar.inflateMenu(R.menu.main);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handler and static views so no reference to this activity's views outlives
		// it, then shuts down the ad SDK.
		handler = null;
		refreshLayout = null;
		rateTable = null;
		promptView = null;
		refreshItem = null;
		AppUnionSDK.getInstance(this).quitSdk();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back closes an open drawer. With the drawer closed it goes on to the activity, which
		// leaves.
		if (keyCode == KeyEvent.KEYCODE_BACK && drawerLayout.isDrawerOpen(Gravity.START)) {

			drawerLayout.closeDrawer(navigationView);

			handled = true;
		} else {
			handled = super.onKeyUp(keyCode, event);
		}

		return handled;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Pass the event to ActionBarDrawerToggle, if it returns
		// true, then it has handled the app icon touch event
		boolean handled = true;
		int id = item.getItemId();

		if (id == R.id.menu_update) {
			
			// Kept so setViewState can enable the item again; it stays disabled until a load ends
			// or fails.
			refreshItem = item;
			item.setEnabled(false);
			refreshRates(currencyCode);
			
		} else if (id == R.id.menu_refresh) {
			// Kept so enableProgressItem can re-enable it after the converter's updateRate; the
			// refresh only runs once the converter exists.
			progressItem = item;
			item.setEnabled(false);
			if (converterFragment != null) {
				setProgressBarIndeterminateVisibility(true);
				converterFragment.refreshRates();
			}
			
		} else if (id == R.id.menu_rate) {
			rateApp(getString(R.string.rate_app));
			StatService.onEvent(this, getString(R.string.event), getString(R.string.rate_app), 1);
		} else {
			if (drawerToggle.onOptionsItemSelected(item)) {
				handled = true;
			} else {
				handled = super.onOptionsItemSelected(item);
			}
		}

		return handled;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		//analysis
		StatService.onPause(this);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// menu_update is shown only in rate mode; both branches expect the menu to contain it.
		if(rateMode){
			menu.findItem(R.id.menu_update).setVisible(true);
		}else{
			menu.findItem(R.id.menu_update).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
		//analysis
		StatService.onResume(this);
		
		//AppUnion
		AppUnionSDK.getInstance(this).showInterstitialAd(this);
	}
	
}
