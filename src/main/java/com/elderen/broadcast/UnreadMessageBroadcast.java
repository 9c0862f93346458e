/*
 * Receives a broadcast carrying an unread-message count and asks the MainActivity given at
 * construction to refresh its fragments, passing whether any unread messages exist.
 */
package com.elderen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elderen.activity.base.MainActivity;

public class UnreadMessageBroadcast extends BroadcastReceiver {
	
	private MainActivity mainActivity;
	
	public UnreadMessageBroadcast(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// An absent extra yields -1, so both a missing extra and a count of 0 take the false
		// branch.
		int unreadNum = intent.getIntExtra("UnreandNum", -1);
		if (unreadNum<1) {
			mainActivity.refreshFragments(false);
		}else {
			mainActivity.refreshFragments(true);
		}
	}

}
