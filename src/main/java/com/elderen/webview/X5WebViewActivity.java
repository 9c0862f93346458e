/*
 * Shows a web page in the X5 view, with options taken from the intent extras set by
 * WebViewLauncher. These extras decide the title bar, the share button, and whether back walks
 * page history. onCreate configures settings, exposes ProductJsInterface to scripts and loads the
 * URL, then installs the link-routing client and video parameters. Page scripts can later change
 * the title and share button through setNavTitle and setShareVisible. The share button calls back
 * into the page's webBridge.setShare. Pages at my.html register with WebViewHelper so the next
 * my.html launch closes them.
 */
package com.elderen.webview;

import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;

import com.elderen.R;
import com.elderen.databinding.ActivityWebViewX5Binding;
import com.elderen.activity.base.BaseActivity;
import com.elderen.common.util.StringUtils;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.webview.js.ProductJsInterface;
import com.elderen.webview.js.WebViewHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class X5WebViewActivity extends BaseActivity {

    private ActivityWebViewX5Binding binding;

    private String showNavigation;
    private String supportShare;
    private String jumpUrl;
    private String title;
    /**
     * When true, the back button and back key step through web history before closing.
     */
    private boolean isGoBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview_x5);
        showNavigation = getIntent().getStringExtra("showNavigation");
        supportShare = getIntent().getStringExtra("supportShare");
        jumpUrl = getIntent().getStringExtra("jumpUrl");
        title = getIntent().getStringExtra("title");
        // Missing extras read as null or false; a null showNavigation hides the bar.
        isGoBack = getIntent().getBooleanExtra("isGoBack", false);
        // Runs before the page loads, so the bar reflects the extras alone.
        initNavigation();

        WebSettings webSetting = binding.webView.getSettings();
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setSupportMultipleWindows(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        // The interface gets no product info, so its product-detail call returns an empty string
        // here.
        binding.webView.addJavascriptInterface(new ProductJsInterface(X5WebViewActivity.this, null), ConstHtmlUtil.JS_INTERFACE_NAME);
        binding.webView.loadUrl(jumpUrl);

        //记录打开 my.html 的页面,以便再次打开 my.html 时将其关闭
        if(jumpUrl.substring(jumpUrl.lastIndexOf("/")+1, jumpUrl.length()).equals("my.html")){
            // Same exact last-segment test as in WebViewLauncher.
            WebViewHelper.addActivity(this);
        }

        initWebViewClient();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        binding.webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);

        initVideoParams();

        //视频页面隐藏下载和缓存按钮
        if (jumpUrl.substring(jumpUrl.lastIndexOf("/")+1 ,jumpUrl.length()).indexOf("video.html")>-1) {
            // The video test accepts any last segment containing video.html, query included. The
            // listener fires on every layout change, so controls that appear later are hidden too.
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    ArrayList<View> downloadViews = new ArrayList<View>();
                    // Only the first view whose text contains the word is hidden; any further
                    // matches stay visible.
                    getWindow().getDecorView().findViewsWithText(downloadViews, "下载", View.FIND_VIEWS_WITH_TEXT);
                    if (downloadViews != null && downloadViews.size() > 0) {
                        downloadViews.get(0).setVisibility(View.GONE);
                    }
                    ArrayList<View> cacheViews = new ArrayList<View>();
                    getWindow().getDecorView().findViewsWithText(cacheViews, "缓存", View.FIND_VIEWS_WITH_TEXT);

                    if (cacheViews != null && cacheViews.size() > 0) {
                        cacheViews.get(0).setVisibility(View.GONE);
                    }
                }
            });
        }
    }

      private void initWebViewClient() {
          binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Phone links are handed to the system instead of the page.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (ConstHtmlUtil.isAppPage(X5WebViewActivity.this, url)) {
                    // App pages load in this same view, keeping the JS interface attached.
                    view.loadUrl(url);
                } else {
                    //外部网页不在持有 JS 接口的页面内打开
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                // Always true, so the view never follows a link on its own; only the branches
                // above load anything.
                return true;
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Any exception from the configuration change is printed and swallowed.
        try {
            super.onConfigurationChanged(newConfig);
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initVideoParams() {
        // The extension is null under the system engine, so video parameters are set only under
        // X5.
        if (binding.webView.getX5WebViewExtension() != null) {
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2);
            binding.webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
            System.out.println("test log 使用X5内核");
        } else {
            System.out.println("test log 使用系统内核");

        }
    }

    private void initNavigation() {
        // Only the exact value "1" shows the bar. Null, empty or any other value hides it and also
        // skips the share setup.
        if (StringUtils.isEmpty(showNavigation) || !showNavigation.equals("1")) {
            binding.titleLayout.rootLayout.setVisibility(View.GONE);
            return;
        }
        binding.titleLayout.titleText.setText(title);
        binding.titleLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without isGoBack, or with no history left, the button closes the activity.
                if(isGoBack && binding.webView.canGoBack()){
                    binding.webView.goBack();
                }else{
                    finish();
                }
            }
        });

        // The share button appears only for supportShare "1".
        if (StringUtils.isEmpty(supportShare) || !supportShare.equals("1")) {
            return;
        }
        binding.titleLayout.rightText.setText("分享");
        binding.titleLayout.rightText.setVisibility(View.VISIBLE);
        binding.titleLayout.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page must define window.webBridge.setShare; the native side only triggers
                // it.
                binding.webView.loadUrl("javascript:window.webBridge.setShare()");
            }
        });
    }


    /**
     * Called by ProductJsInterface after posting to the UI thread.
     */
    public void setNavTitle(String title){
        binding.titleLayout.titleText.setText(title);
    }

    /**
     * Each call also replaces the click listener; hiding the button leaves the listener in place.
     */
    public void setShareVisible(boolean visible) {
        binding.titleLayout.rightText.setText("分享");
        binding.titleLayout.rightText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.titleLayout.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.webView.loadUrl("javascript:window.webBridge.setShare()");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with code 2 are not forwarded to the share library; all others are.
        if(resultCode != 2)
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // The back key walks history only when isGoBack is set and there is a page to return to;
        // otherwise default handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack() && isGoBack) {
            binding.webView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
