/*
 * Routes a tapped push notification to a product's detail screen or to a web page, based on the
 * message extras. handleMessage records the click in static fields. If MainActivity.instance
 * exists, the click is handled at once; otherwise the app is launched and the click waits in those
 * fields. A product click first fetches the product's details from the backend, and only then
 * opens ProductDetailActivity.
 */
package com.elderen.umeng;

import android.content.Context;

import com.elderen.activity.base.MainActivity;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.bean.ProductDetailInfoBean;
import com.elderen.common.util.ToastUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.webview.WebViewLauncher;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a click on a push notification. Its extras carry "pushType" (1 product, 2 url) and the
 * target ("productId" or "url"), as the message rows do. While no main screen exists the click is
 * kept here, the app is launched, and MainActivity.onResume hands it to handlePendingClick.
 */
public class PushClickHandler extends UmengNotificationClickHandler {

    /**
     * The type of the click waiting to be handled; -1 means none.
     */
    public static int pushType = -1;

    /**
     * The product id as text for type 1, or the page URL for type 2. Each new click overwrites it.
     */
    private static String pushTarget;

    private static String pushTitle;

    @Override
    public void handleMessage(Context context, UMessage msg) {
        // A message without pushType gets the default Umeng handling and leaves any waiting click
        // untouched.
        if (msg.extra == null || msg.extra.get("pushType") == null) {
            super.handleMessage(context, msg);
            return;
        }
        pushType = Integer.parseInt(msg.extra.get("pushType"));
        // Every type other than 1 reads "url". An unknown type such as 3 stores a URL, but
        // handlePendingClick acts on neither type.
        pushTarget = msg.extra.get(pushType == 1 ? "productId" : "url");
        pushTitle = msg.title;
        if (MainActivity.instance != null) {
            handlePendingClick();
        } else {
            launchApp(context, msg);
        }
    }

    /**
     * Acts on the waiting click and clears it.
     */
    public static void handlePendingClick() {
        // pushType is reset before acting, so a second call does not repeat the same click.
        int type = pushType;
        pushType = -1;
        if (type == 1) {
            loadProductDetail(Integer.parseInt(pushTarget));
        } else if (type == 2) {
            // Opens the URL with the notification's title, over MainActivity.instance.
            WebViewLauncher.startWebViewWithUrl(MainActivity.instance, "0", pushTarget, pushTitle);
        }
    }

    /**
     * 获取产品详情并打开详情页
     */
    public static void loadProductDetail(int productId) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId + "");
        // On status 1 the detail screen opens over MainActivity.instance with the returned data;
        // any other status only shows the message.
        JDConnection.connectPost(ConnetUtil.GET_PRODUCT_DETAIL_INFO, map, ProductDetailInfoBean.class,
                JDConnection.getHeadMap(), new SfObserver<ProductDetailInfoBean>() {
                    @Override
                    public void onSuccess(ProductDetailInfoBean result) {
                        if (result.getStatus() == 1) {
                            ProductDetailActivity.start(MainActivity.instance, result.getData());
                        } else {
                            ToastUtils.showToast(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
