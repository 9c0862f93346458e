/*
 * Methods the page's JavaScript calls through the named interface. Each takes one string, usually
 * JSON, and either returns data or delegates to WebViewHelper and app activities. Methods that
 * touch views post to the UI thread first. The held activity serves as the context for launches
 * and as the target of title and share changes.
 */
package com.elderen.webview.js;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.elderen.ApplicationConfig;
import com.elderen.activity.home.message.MessageMainActivity;
import com.elderen.activity.product.DocumentApplyActivity;
import com.elderen.bean.ProductHtmlBean;
import com.elderen.bean.ProductInfoBean;
import com.elderen.bean.SubscribeHtmlBean;
import com.elderen.common.util.JsonUtil;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.connection.JDConnection;
import com.elderen.webview.WebViewActivity;
import com.elderen.webview.X5WebViewActivity;

import org.json.JSONObject;

public class ProductJsInterface {
    /**
     * May be null; X5WebViewActivity passes null.
     */
    private ProductInfoBean productInfo;
    private Activity activity;

    public ProductJsInterface(Activity activity,ProductInfoBean productInfo) {
        this.productInfo = productInfo;
        this.activity = activity;
    }
    @JavascriptInterface
    public String getProductDetailItem(String param) {
        if(productInfo == null){
            return "";
        }
        // Serialised fresh on each call, so the page sees the current field values.
        return new Gson().toJson(productInfo);
    }

    @JavascriptInterface
    public String getUserInfo(String param) {
        // Returns the stored user JSON as saved; param is ignored.
        return PrefsUtil.getString(ApplicationConfig.appContext, "userInfoJson");
    }

    @JavascriptInterface
    public String getNetwork(String param) {
        // Returns "3", "2", "1" or "0", as traced in WebViewHelper.getNetworkType.
        return WebViewHelper.getNetworkType(activity);
    }

    @JavascriptInterface
    public void link(String json) {
        WebViewHelper.jumpByJson(activity, json);
    }

    @JavascriptInterface
    public void share(String jsonStr) {
        WebViewHelper.shareByJson(activity, jsonStr);
    }

    @JavascriptInterface
    public void sendEmail(String jsonStr) {
        // Needs no activity; the outcome is only shown as a toast.
        WebViewHelper.sendEmailFile(jsonStr);
    }


    @JavascriptInterface
    public void onBackClick(String param) {
        // Closes the hosting activity regardless of web history.
        activity.finish();
    }

    @JavascriptInterface
    public void jumpAdditional(String data){
        ProductHtmlBean additionBean = JsonUtil.fromJson(data, ProductHtmlBean.class);
        // Customer data is fetched first, and the form opens only after a successful reply.
        WebViewHelper.openDocumentApply(activity, additionBean);
    }

    @JavascriptInterface
    public void jumpSubForm(String data){
        Intent intent = new Intent(activity, DocumentApplyActivity.class);
        SubscribeHtmlBean subscribeHtmlBean = JsonUtil.fromJson(data, SubscribeHtmlBean.class);
        intent.putExtra("productId", subscribeHtmlBean.getProductId());
        intent.putExtra("productName", subscribeHtmlBean.getProductName());
        // Unlike jumpAdditional, this opens the form directly without a server call, with
        // customsType fixed at 1.
        intent.putExtra("customsType", 1);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void jumpRadioChannel(String data){
        // The payload is ignored.
        Intent intent = new Intent(activity, MessageMainActivity.class);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void login(String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Treats the call as an expired login, with code -1 and an empty message, on the
                // UI thread.
                JDConnection.handleLoginExpired(-1, "");
            }
        });
    }


    @JavascriptInterface
    public void fullscreen(String data) {
        if(activity instanceof X5WebViewActivity) {
            X5WebViewActivity x5WebViewActivity = (X5WebViewActivity) activity;
        }
    }


    @JavascriptInterface
    public void setNavTitle(final String data) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title;
                String supportShare;
                try {
                    // Both keys are required; a missing key or bad JSON makes parsing throw, and
                    // the call changes nothing.
                    JSONObject js = new JSONObject(data);
                    title = js.getString("title");
                    supportShare = js.getString("supportShare");
                } catch (Exception e) {
                       return;
                }
                // The two activity types have different title setters, so each is cast separately;
                // any other activity is left untouched.
                if (activity instanceof WebViewActivity) {
                    WebViewActivity activityNow = (WebViewActivity) activity;
                    // Only "1" shows the button; any other value leaves its visibility unchanged.
                    if ("1".equals(supportShare)) {
                        activityNow.setShareVisible(true);
                    }
                    // An empty title keeps the current one.
                    if (!StringUtils.isEmpty(title)) {
                        activityNow.setTitleText(title);
                    }
                } else if (activity instanceof X5WebViewActivity) {
                    X5WebViewActivity activityNow = (X5WebViewActivity) activity;
                    if ("1".equals(supportShare)) {
                        activityNow.setShareVisible(true);
                    }
                    if (!StringUtils.isEmpty(title)) {
                        activityNow.setNavTitle(title);
                    }
                }
            }
        });

    }
}
