/*
 * Builds the intent that opens the X5 web activity, putting page options into extras that the
 * activity reads back by the same keys.
 */
package com.elderen.webview;

import android.app.Activity;
import android.content.Intent;

import com.elderen.common.util.StringUtils;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.webview.js.WebViewHelper;

public class WebViewLauncher {
    /**
     * Target activity for every launch.
     */
    static Class activityClass = X5WebViewActivity.class;

    public static void start(Activity context, String url) {
        // Opens a resolved local page with no title bar, no share button and no history
        // back-navigation.
        startWebView(context, "", "", ConstHtmlUtil.getHtmlLoadPath(url), "", false);
    }


    public static void startWebViewWithUrl(Activity context, String supportShare, String jumpUrl, String title) {
        // An empty title yields "0", which hides the bar.
        String showNavigation = StringUtils.isEmpty(title) ? "0" : "1";
        startWebView(context, showNavigation, supportShare, jumpUrl, title, false);
    }


    public static void startWebView(Activity context, String showNavigation, String supportShare, String jumpUrl, String title, boolean isGoBack) {

        //打开 my.html 前,关闭之前记录的页面
        if(jumpUrl.substring(jumpUrl.lastIndexOf("/")+1 , jumpUrl.length()).equals("my.html")){
            // Reached only when the last path segment is exactly my.html, e.g. a/b/my.html. A
            // query string after the name stops the match, and a URL with no slash is compared
            // whole.
            WebViewHelper.finishAll();
        }

        Intent intent= new Intent(context, activityClass);
        intent.putExtra("showNavigation",showNavigation);
        intent.putExtra("supportShare",supportShare);
        intent.putExtra("jumpUrl",jumpUrl);
        intent.putExtra("title",title);
        intent.putExtra("isGoBack",isGoBack);

        context.startActivity(intent);
    }

}
