/*
 * Shows the current product's detail page in an X5 web view with the product JS bridge attached,
 * and opens the order or client-selection screen from its two buttons. The product comes from the
 * static ProductDetailActivity.productInfo, read in onActivityCreated, so that field must be set
 * before this fragment is created. The bridge and both started screens use that same product.
 * onCreateView must run first, because onActivityCreated reaches the web view and buttons through
 * the binding it inflates.
 */
package com.elderen.fragment.productdetail;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elderen.R;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.activity.product.ProductOrderActivity;
import com.elderen.activity.product.SelectClientActivity;
import com.elderen.bean.ProductInfoBean;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.databinding.FragmentElementWebViewBinding;
import com.elderen.webview.js.ProductJsInterface;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 产品要素: the product's detail page (with the JS bridge), and the buttons 预约 (appointment) and
 * 报单 (order form).
 */
public class FundElementFragment extends JDFragment {

    /**
     * Inflated in onCreateView and used by onActivityCreated for the web view and both buttons.
     */
    private FragmentElementWebViewBinding binding;

    /**
     * Kept as a field, unlike in FundFileFragment, because the button handlers read it later in
     * startWithProduct.
     */
    private ProductInfoBean productInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_element_web_view, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        productInfo = ProductDetailActivity.productInfo;
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Registered before loadUrl, so scripts on the first page can already reach the bridge
        // under ConstHtmlUtil.JS_INTERFACE_NAME.
        binding.webView.addJavascriptInterface(new ProductJsInterface(getActivity(), productInfo), ConstHtmlUtil.JS_INTERFACE_NAME);
        // A plain client keeps link navigation inside this view.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(productInfo.getProductDetailUrl());

        // Each button passes only the target screen; the product extras are added in one place.
        binding.orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithProduct(ProductOrderActivity.class);
            }
        });
        binding.formButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithProduct(SelectClientActivity.class);
            }
        });
    }

    /**
     * Starts the given screen with the product's id, name and left amount under the keys
     * "productId", "productName" and "leftAmount". These keys are what the started screen gets, so
     * renaming one changes what it receives.
     */
    private void startWithProduct(Class<?> activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("productId", productInfo.getProductId());
        intent.putExtra("productName", productInfo.getProductName());
        intent.putExtra("leftAmount", productInfo.getLeftAmount());
        startActivity(intent);
    }
}
