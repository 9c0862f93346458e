/*
 * A WebView subclass on the Tencent X5 SDK that adds only the code constructor and the constructor
 * used for layout inflation.
 */
package com.elderen.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 WebView (the platform one is com.elderen.common.view.JDWebView).
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
