/*
 * Posted to the drawer layout so the toggle syncs its icon once layout has run.
 */
package com.callevan.currencyrate;

class DrawerSyncRunnable implements Runnable {
	
	final MainActivity activity;

	DrawerSyncRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public void run() {
		activity.drawerToggle.syncState();
	}
}
