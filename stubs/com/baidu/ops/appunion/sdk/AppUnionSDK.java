/*
 * Stand-in for Baidu AppUnion's SDK: logs each call. No ad or app list is fetched.
 */
package com.baidu.ops.appunion.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class AppUnionSDK {

	private static final String TAG = "AppUnionSDK";
	private static final AppUnionSDK INSTANCE = new AppUnionSDK();

	public static AppUnionSDK getInstance(Context context) {
		return INSTANCE;
	}

	public void initSdk() {
		Log.i(TAG, "initSdk");
	}

	public void showAppList() {
		Log.i(TAG, "showAppList");
	}

	public void showInterstitialAd(Activity activity) {
		Log.i(TAG, "showInterstitialAd");
	}

	public void quitSdk() {
		Log.i(TAG, "quitSdk");
	}
}
