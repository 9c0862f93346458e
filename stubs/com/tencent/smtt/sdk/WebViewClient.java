// Stand-in for the Tencent X5 web engine (not rebuilt): only the members this app calls; it hands them on to android.webkit.WebView.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

/** Lets the app steer page loads; the defaults load everything as asked. */
public class WebViewClient {

    /** Returns true when the app handled the url itself. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** Returns a response to use instead of loading url, or null to load it. */
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return null;
    }
}
