/*
 * Shows a web page inside the fragment's WebView and reuses the web-view layout with its back
 * button hidden. Once the activity is created, initWebView enables JavaScript, DOM storage and
 * multiple windows, loads the HTML_FOUND path through loadPage and registers ProductJsInterface
 * for the page's scripts.
 */
package com.elderen.fragment.found;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elderen.R;
import com.elderen.databinding.ActivityWebViewX5Binding;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.webview.AdBlockWebViewClient;
import com.elderen.webview.js.ProductJsInterface;
import com.tencent.smtt.sdk.WebSettings;

public class FoundFragment extends JDFragment {

    private ActivityWebViewX5Binding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_webview_x5, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        binding.titleLayout.backButton.setVisibility(View.GONE);
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = binding.webView.getSettings();
        // Page scripts may open windows on their own, and multiple windows are supported, so
        // windows a page opens are allowed.
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);

        settings.setJavaScriptEnabled(true);
        //允许JS自动打开窗口的问题
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        loadPage(ConstHtmlUtil.HTML_FOUND);
        // Exposes ProductJsInterface to page scripts under the name "elderen".
        binding.webView.addJavascriptInterface(new ProductJsInterface(getActivity(), null), ConstHtmlUtil.JS_INTERFACE_NAME);
    }

    /**
     * Resolves the given path with getHtmlLoadPath, loads it, and installs an AdBlockWebViewClient
     * built with the same resolved path. Each call replaces the previous client.
     */
    public void loadPage(String url) {
        binding.webView.loadUrl(ConstHtmlUtil.getHtmlLoadPath(url));
        binding.webView.setWebViewClient(new AdBlockWebViewClient(getActivity(), ConstHtmlUtil.getHtmlLoadPath(url)));
    }
}
