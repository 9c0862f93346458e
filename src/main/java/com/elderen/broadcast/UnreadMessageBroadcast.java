package com.elderen.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elderen.activity.base.MainActivity;

/**
 * Receives the unread-message count and tells the main activity whether to refresh its fragments
 * with or without an unread state.
 */
public class UnreadMessageBroadcast extends BroadcastReceiver {
	
	private MainActivity baseActivity;
	
	public UnreadMessageBroadcast(MainActivity baseActivity) {
		this.baseActivity = baseActivity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra defaults to -1, so it is handled the same as zero unread messages.
		int unreandNum = intent.getIntExtra("UnreandNum", -1);
		if (unreandNum<1) {
			baseActivity.refreshFragments(false);
		}else {
			baseActivity.refreshFragments(true);
		}
	}

}
