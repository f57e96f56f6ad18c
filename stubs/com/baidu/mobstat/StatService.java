/*
 * Stand-in for Baidu Mobstat's StatService: logs each call. No network.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * Keeps no state: timeout and debug flag change nothing; resume and pause log only the class name.
 */
public class StatService {

	private static final String TAG = "StatService";

	public static void setSessionTimeOut(int seconds) {
		Log.i(TAG, "session timeout " + seconds);
	}

	public static void setDebugOn(boolean debugOn) {
		Log.i(TAG, "debug " + debugOn);
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
		Log.i(TAG, "event " + eventId + " " + label + " " + count);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onResume(Fragment fragment) {
		Log.i(TAG, "resume " + fragment.getClass().getSimpleName());
	}

	public static void onPause(Fragment fragment) {
		Log.i(TAG, "pause " + fragment.getClass().getSimpleName());
	}
}
