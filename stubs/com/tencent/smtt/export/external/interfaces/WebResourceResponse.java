// Stand-in for the Tencent X5 web engine (not rebuilt): only the members this app calls; it hands them on to android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

/** A response a WebViewClient supplies for a request instead of loading it. */
public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }
}
