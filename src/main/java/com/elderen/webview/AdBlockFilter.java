/*
 * Decides whether a URL is an ad by plain substring match against the app's adBlockUrl string
 * array.
 */
package com.elderen.webview;

import android.content.Context;

import com.elderen.R;

/**
 * 去除广告
 */

public class AdBlockFilter {
    public static boolean isAdUrl(Context context, String url) {
        boolean ad = false;
        String[] adUrls = context.getResources().getStringArray(R.array.adBlockUrl);
        for (String adUrl : adUrls) {
            // Case-sensitive contains check, so the first list entry found anywhere in the URL
            // ends the loop.
            if (url.contains(adUrl)) {
                ad = true;
                break;
            }
        }
        return ad;
    }
}
