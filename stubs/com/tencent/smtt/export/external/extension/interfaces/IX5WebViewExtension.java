// Stand-in for the Tencent X5 web engine (not rebuilt): only the members this app calls; it hands them on to android.webkit.WebView.
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

/** Extra controls of the X5 core; the stand-in runs on the system core, which has none. */
public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
