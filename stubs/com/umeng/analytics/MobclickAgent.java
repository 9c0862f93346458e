// Stand-in for the Umeng analytics service (not rebuilt): only the members this app calls.
package com.umeng.analytics;

import android.content.Context;

/** Page statistics. The service is not rebuilt, so the stand-in accepts the calls and sends nothing. */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
