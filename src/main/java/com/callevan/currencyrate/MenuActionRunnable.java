/*
 * Carries out a drawer pick after MainActivity's delay, using the item id captured when it was
 * posted. Screen picks swap the content fragment, report the screen and play the reveal animation.
 * The other picks open the store page, show the ad app list or finish the activity.
 */
package com.callevan.currencyrate;

import com.baidu.mobstat.StatService;
import com.baidu.ops.appunion.sdk.AppUnionSDK;

class MenuActionRunnable implements Runnable {
	
	final MainActivity activity;
	final int id;

	MenuActionRunnable(MainActivity mainActivity, int itemId) {
		this.activity = mainActivity;
		this.id = itemId;
	}

	@Override
	public void run() {
		switch (id) {

		case R.id.drawer_base_rate:
			activity.showRateFragment(1);
			activity.trackScreen(activity.getString(R.string.screen_base_rate));
			activity.revealAnimation();

			break;
		case R.id.drawer_converter:
			// The item id is passed through as the position argument.
			activity.showConverterFragment(id);
			activity.trackScreen(activity.getString(R.string.screen_converter));
			activity.revealAnimation();

			break;
		case R.id.drawer_calculator:
			activity.showCalculatorFragment();
			activity.trackScreen(activity.getString(R.string.title_calculator));
			activity.revealAnimation();

			break;
		case R.id.drawer_rate_us:
			activity.rateApp(activity.getString(R.string.rate_us));
			activity.trackScreen(activity.getString(R.string.title_rate_us));
			// The rate pick is counted both by the Google Analytics tracker and by StatService.
			StatService.onEvent(activity, activity.getString(R.string.event),
					activity.getString(R.string.rate_us), 1);
			activity.revealAnimation();

			break;
		case R.id.drawer_other_app:
			AppUnionSDK.getInstance(activity).showAppList();
			activity.trackScreen(activity.getString(R.string.title_other_app));
			StatService.onEvent(activity, activity.getString(R.string.event_app_list),
					activity.getString(R.string.title_other_app), 1);

			break;
		// Exit reports the screen before finishing the activity; unknown ids do nothing.
		case R.id.drawer_exit:
			activity.trackScreen(activity.getString(R.string.title_exit));
			activity.finish();
			break;
		default:
			break;
		}
	}
}
