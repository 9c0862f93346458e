/*
 * Shows one product page in a platform web view with the product JS bridge. The page is chosen by
 * getPageUrl, so a subclass such as FundExplainFragment changes only the URL. The product is read
 * from the static ProductDetailActivity.productInfo in onActivityCreated, after onCreateView has
 * inflated the binding.
 */
package com.elderen.fragment.productdetail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.elderen.R;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.bean.ProductInfoBean;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.databinding.WebViewFragmentBinding;
import com.elderen.webview.js.ProductJsInterface;

/**
 * 产品文件: the product's file page (with the JS bridge, which mails a file on request).
 */
public class FundFileFragment extends JDFragment {

    private WebViewFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web_view, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A local and not a field, since nothing after loading needs it. It must already be set by
        // ProductDetailActivity when this tab is created.
        ProductInfoBean productInfo = ProductDetailActivity.productInfo;
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Added before loadUrl so that the first page's scripts find the bridge.
        binding.webView.addJavascriptInterface(new ProductJsInterface(getActivity(), productInfo), ConstHtmlUtil.JS_INTERFACE_NAME);
        binding.webView.setWebViewClient(new WebViewClient());
        // Goes through the overridable hook; this is the only step a subclass changes.
        binding.webView.loadUrl(getPageUrl(productInfo));
    }

    /**
     * The page this tab shows.
     */
    protected String getPageUrl(ProductInfoBean productInfo) {
        // The default is the file URL; FundExplainFragment returns the intro URL instead.
        return productInfo.getProductFileUrl();
    }
}
