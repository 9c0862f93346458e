/*
 * Forwards every broadcast it receives to the MainActivity given at construction, which then runs
 * its version-update check; the intent's contents are ignored.
 */
package com.elderen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elderen.activity.base.MainActivity;

public class VersionUpdatingBroadcast extends BroadcastReceiver {
	private MainActivity mainActivity;
	
	public VersionUpdatingBroadcast(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mainActivity.checkVersionUpdate();
	}

}
