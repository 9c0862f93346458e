/*
 * Subclasses the platform WebView without adding behaviour; both constructors, including the one
 * used when inflated from XML, pass straight to WebView.
 */
package com.elderen.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's platform WebView (the X5 one is com.elderen.webview.X5WebView).
 */
public class JDWebView extends WebView {

    public JDWebView(Context context) {
        super(context);
    }

    public JDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
