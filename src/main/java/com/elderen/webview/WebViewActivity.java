/*
 * Shows a page in the platform WebView from the intent extras, with an optional title bar and
 * share button. The product JS bridge is registered without a product. onCreate reads the extras
 * first, because initNavigation and the back handling depend on them, then configures the web view
 * and loads jumpUrl. Link clicks are filtered: phone links and pages outside the app go to the
 * system, and app pages stay here. setTitleText and setShareVisible are public and can change the
 * bar after creation.
 */
package com.elderen.webview;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.common.util.StringUtils;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.databinding.ActivityWebViewBinding;
import com.elderen.webview.js.ProductJsInterface;

/**
 * The platform-WebView twin of X5WebViewActivity: same extras (showNavigation, supportShare,
 * jumpUrl, title, isGoBack) and the same JS bridge.
 */
public class WebViewActivity extends BaseActivity {

    private ActivityWebViewBinding binding;

    /**
     * These are string flags: only the exact value "1" turns the bar or the share button on.
     */
    private String showNavigation;
    private String supportShare;
    private String jumpUrl;
    private String title;
    /**
     * When true, back first steps through the web view's history before it finishes the screen.
     */
    private boolean isGoBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_view);
        showNavigation = getIntent().getStringExtra("showNavigation");
        supportShare = getIntent().getStringExtra("supportShare");
        jumpUrl = getIntent().getStringExtra("jumpUrl");
        title = getIntent().getStringExtra("title");
        isGoBack = getIntent().getBooleanExtra("isGoBack", false);
        initNavigation();

        WebSettings webSetting = binding.webView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        // The bridge gets null as its product, since this screen holds no product.
        binding.webView.addJavascriptInterface(new ProductJsInterface(WebViewActivity.this, null), ConstHtmlUtil.JS_INTERFACE_NAME);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL is handled here and true is returned, so the WebView never follows a
                // link on its own.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else if (ConstHtmlUtil.isAppPage(WebViewActivity.this, url)) {
                    view.loadUrl(url);
                } else {
                    //外部网页不在持有 JS 接口的页面内打开
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });
        binding.webView.loadUrl(jumpUrl);
    }

    private void initNavigation() {
        // A missing showNavigation, or any value other than "1", hides the whole title bar and
        // skips the back and share setup.
        if (StringUtils.isEmpty(showNavigation) || !showNavigation.equals("1")) {
            binding.titleLayout.rootLayout.setVisibility(View.GONE);
            return;
        }
        binding.titleLayout.titleText.setText(title);
        binding.titleLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without isGoBack the back button always finishes, even when the page has
                // history.
                if (isGoBack && binding.webView.canGoBack()) {
                    binding.webView.goBack();
                } else {
                    finish();
                }
            }
        });
        setShareVisible("1".equals(supportShare));
    }

    public void setTitleText(String title) {
        binding.titleLayout.titleText.setText(title);
    }

    public void setShareVisible(boolean visible) {
        // Sets the text and the click handler on every call; a later call only replaces the same
        // listener.
        binding.titleLayout.rightText.setText("分享");
        binding.titleLayout.rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.titleLayout.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share is left to the page, by running its window.webBridge.setShare script.
                binding.webView.loadUrl("javascript:window.webBridge.setShare()");
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Matches the title-bar back button: the key is consumed only when history exists and
        // isGoBack is set; otherwise the default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack() && isGoBack) {
            binding.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
