/*
 * Static helpers behind ProductJsInterface that turn page JSON into launches, shares, network
 * checks and server posts. A static activity list records my.html pages so WebViewLauncher can
 * finish them all before opening the next one. Parsing failures always end silently. Server calls
 * report their outcome only through toasts.
 */
package com.elderen.webview.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.product.DocumentApplyActivity;
import com.elderen.bean.BaseBean;
import com.elderen.bean.CustomerInfoBean;
import com.elderen.bean.ProductHtmlBean;
import com.elderen.common.util.ShareUtils;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.webview.WebViewLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WebViewHelper {

    /**
     * Created lazily, and holds its activities until finishAll clears it.
     */
    private static List<Activity> activityStack;
    /**
     * Synchronized for concurrent adds; finishAll is not synchronized.
     */
    public static synchronized void addActivity(Activity activity) {//把活动存入栈中
        if (activityStack == null) {
            activityStack = new ArrayList<>();
        }
        activityStack.add(activity);
    }

    public static void finishAll() { //将栈中的所有活动销毁
        if (activityStack != null) {
            // Every recorded activity is asked to finish before the list is cleared, so the list
            // is empty on return.
            for (Activity activity : activityStack) {
                activity.finish();
            }
            activityStack.clear();
        }
    }

    public static String getNetworkType(Activity activity) {

        String netType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        boolean connect = false;
        boolean wifi = false;
        boolean mobile = false;

        // No active network, or one that is not connected, leaves all three flags false.
        if (info != null && info.isConnected()) {
            connect = true;
            wifi = info.getType() == ConnectivityManager.TYPE_WIFI;
            mobile = info.getType() == ConnectivityManager.TYPE_MOBILE;
        }

        // Trace: Wi-Fi gives "3", mobile gives "2", no connection gives "1", and a connection of
        // any other type gives "0". The initial "1" is always overwritten.
        netType = "1";
        if (wifi) {
            netType = "3";
        } else if (mobile) {
            netType = "2";
        } else if (!connect) {
            netType = "1";
        } else {
            netType = "0";
        }
        return netType;
    }

    public static void jumpByJson(Activity activity, String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // All five keys must be present; a missing one throws and the jump is dropped.
            String jumpUrl = jo.getString("jumpUrl");
            String showNavigation = jo.getString("showNavigation");
            String supportShare = jo.getString("supportShare");
            String title = jo.getString("title");

            String type = jo.getString("type");

            // Type "2" marks a path that must be resolved through getHtmlLoadPath; other types use
            // jumpUrl as given.
            if("2".equals(type)) {
                jumpUrl = ConstHtmlUtil.getHtmlLoadPath(jumpUrl);
            }
            // isGoBack is always false for page-driven launches, so back closes the new page.
            WebViewLauncher.startWebView(activity, showNavigation, supportShare, jumpUrl, title, false);

        } catch (Exception e) {
            return;
        }
    }

    public static void sendEmailFile(String json) {
        String fileAddress, fileName;
        try {
            JSONObject jo = new JSONObject(json);
           // Both keys are required; if either is missing, nothing is sent and no message is
           // shown.
           fileAddress = jo.getString("fileAddress");
            fileName = jo.getString("fileName");
        } catch (Exception e) {
            return;
        }
        // Sent as form params with the shared request headers.
        Map<String, String> params = new HashMap<>();
        params.put("fileAddress", fileAddress);
        params.put("fileName", fileName);
        JDConnection.connectPost(ConnetUtil.SEND_PRODUCT_FILE_TO_EMAILE, params, BaseBean.class, JDConnection.getHeadMap(), new SfObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                handleResponse(baseBean);
            }

            public void handleResponse(BaseBean baseBean) {
                // Status 1 counts as sent; otherwise the server's message is shown.
                if (baseBean.getStatus() == 1) {
                    ToastUtils.showToast("已发送");
                } else {
                    ToastUtils.showToast(baseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast("发送失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void openDocumentApply(final Activity activity, final ProductHtmlBean data) {
        Map<String, String> params = new HashMap<>();
        // IDs are concatenated with "" so any value becomes a string, e.g. 42 becomes "42" and
        // null becomes "null".
        params.put("customerId", "" + data.getCustomerId());
        params.put("productId", "" + data.getProductId());
        JDConnection.connectPost(ConnetUtil.GET_DECLARATION_INFO_BY_CUSTOMER, params, CustomerInfoBean.class, JDConnection.getHeadMap(), new SfObserver<CustomerInfoBean>() {
            @Override
            public void onSuccess(CustomerInfoBean infoBean) {
                handleResponse(infoBean);
            }

            public void handleResponse(CustomerInfoBean infoBean) {
                // Any status other than 1 shows the server's message and opens nothing.
                if (infoBean.getStatus() != 1) {
                    ToastUtils.showToast(ApplicationConfig.appContext, infoBean.getMessage());
                } else {
                    CustomerInfoBean.DataBean customerInfoBean = infoBean.getData();
                    Bundle bundle = new Bundle();
                    // Customer data travels as a Parcelable under CustomerInfoBean, alongside the
                    // order fields from the page payload.
                    bundle.putParcelable("CustomerInfoBean", customerInfoBean);

                    Intent intent = new Intent(activity, DocumentApplyActivity.class);
                    intent.putExtra("customerId", data.getCustomerId());
                    intent.putExtra("productId", data.getProductId());
                    intent.putExtra("productName", data.getProductName());
                    intent.putExtra("productOrderId", data.getProductOrderId());

                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.showToast(ApplicationConfig.appContext, "客户数据获取错误");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void shareByJson(Activity activity, String json) {
        try {
            JSONObject jo = new JSONObject(json);
            // All five keys must exist; a missing one throws and nothing is shared.
            final String jumpUrl = jo.getString("link");
            final String title = jo.getString("title");
            final String description = jo.getString("content");
            String shareType = jo.getString("type");
            final String imgUrl = jo.getString("imgUrl");

            // An empty image URL falls back to the bundled logo; otherwise the remote image
            // becomes the thumbnail.
            if (StringUtils.isEmpty(imgUrl)) {
                // Sharing is posted to the UI thread because this is reached from the JavaScript
                // bridge.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.shareWebPage(activity, jumpUrl, title, description, R.mipmap.icon_logo_1);
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareUtils.shareWebPageWithImageUrl(activity, jumpUrl, title, description, imgUrl);
                    }
                });

            }
        } catch (Exception e) {
            return;
        }
    }
}
