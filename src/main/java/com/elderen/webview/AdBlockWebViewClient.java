/*
 * Web client that answers ad requests with an empty response instead of fetching them. Every
 * request URL is lower-cased, checked against one exempt substring, and then checked against the
 * ad list.
 */
package com.elderen.webview;

import android.content.Context;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class AdBlockWebViewClient extends WebViewClient {
    private String urlFilter;
    private Context context;
    public AdBlockWebViewClient(Context context, String urlFilter) {
        this.context = context;
        this.urlFilter = urlFilter;

    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        String lowerCaseUrl = url.toLowerCase();
        // URLs containing urlFilter skip the ad check entirely, so the filter must itself be
        // lower-case to ever match.
        if (!lowerCaseUrl.contains(urlFilter)) {
            // An empty response with null type, encoding and stream stands in for the blocked
            // resource.
            if(AdBlockFilter.isAdUrl(context, lowerCaseUrl)) {
                // 是广告URL，拦截之
                return new WebResourceResponse(null, null, null);
            } else {
                return super.shouldInterceptRequest(view, lowerCaseUrl);
            }
        } else {
            return super.shouldInterceptRequest(view, lowerCaseUrl);
        }
    }

}
