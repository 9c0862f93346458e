// Stand-in for the Umeng push service (not rebuilt): only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

/** Handles a click on a push notification according to the message's after_open. */
public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        // Only go_app acts here; Umeng's handler also handles go_url, go_activity and go_custom.
        if ("go_app".equals(msg.after_open)) {
            launchApp(context, msg);
        }
    }

    /** Starts the app's launcher activity. */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
