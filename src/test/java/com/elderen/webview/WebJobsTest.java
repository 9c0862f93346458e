package com.elderen.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.LaunchActivity;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.home.message.MessageMainActivity;
import com.elderen.activity.login.LoginActivity;
import com.elderen.activity.product.DocumentApplyActivity;
import com.elderen.bean.CustomerInfoBean;
import com.elderen.common.util.PrefsUtil;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.fragment.found.FoundFragment;
import com.elderen.webview.js.ProductJsInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Issue 21: the Found tab, the in-app web page and the JS bridge "elderen". */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    // ---- 70 Found tab

    @Test
    public void foundTabShowsUnpackedFoundPageWithBridgeAndBlocksAds() throws Exception {
        TestSupport.signIn();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        File found = new File(ConstHtmlUtil.getHtmlPath(app), "found.html");
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] != null || (next[0] = shadowOf(launch).getNextStartedActivity()) != null) && found.isFile());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        ((ViewGroup) main.findViewById(R.id.homeTabbar)).getChildAt(2).performClick();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        FoundFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof FoundFragment ? (FoundFragment) f : tab;
        }
        ShadowWebView web = shadowOf(web(tab.getView()));
        assertEquals("file://" + found.getPath(), web.getLastLoadedUrl());
        assertTrue(new String(Files.readAllBytes(found.toPath()), StandardCharsets.UTF_8).contains("<h1>发现</h1>"));
        assertTrue(web(tab.getView()).getSettings().getJavaScriptEnabled());
        assertTrue(web.getJavascriptInterface("elderen") instanceof ProductJsInterface);

        WebResourceResponse ad = web.getWebViewClient().shouldInterceptRequest(web(tab.getView()), "https://PAGEAD2.googlesyndication.com/ads.js");
        assertNotNull(ad);
        assertNull(ad.getData());
        assertNull(web.getWebViewClient().shouldInterceptRequest(web(tab.getView()), "https://cdn.example.org/app.js"));
    }

    // ---- 71 In-app web page

    @Test
    public void inAppPageShowsNavigationSharesDialsAndGoesBack() throws Exception {
        TestSupport.signIn();
        X5WebViewActivity page = open("1", "1", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网", true);
        ShadowWebView web = shadowOf(web(page));
        assertEquals(ConstHtmlUtil.HTML_SERVICE_MICRO, web.getLastLoadedUrl());
        assertTrue(get(ConstHtmlUtil.HTML_SERVICE_MICRO, null).contains("<h1>微官网</h1>"));
        assertEquals("微官网", text(page, R.id.navigation_title));
        assertEquals(View.VISIBLE, rootOfTitle(page).getVisibility());

        // a link on the page loads in the same view; tel: goes to the dialer
        String link = TestSupport.backend() + "/grade.html";
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web(page), link));
        assertEquals(link, web.getLastLoadedUrl());
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(web(page), "tel:4008001234"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        assertEquals(link, web.getLastLoadedUrl());

        TextView share = page.findViewById(R.id.navigation_rightText);
        assertEquals("分享", share.getText().toString());
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertEquals("javascript:window.webBridge.setShare()", web.getLastLoadedUrl());

        web.setCanGoBack(true);
        page.findViewById(R.id.navigation_backButton).performClick();
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        page.findViewById(R.id.navigation_backButton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void inAppPageNavigationShareBackAndMyPageRules() throws Exception {
        TestSupport.signIn();
        // no title: no navigation bar
        Activity from = host();
        X5WebViewActivity bare = launch(from, () -> WebViewLauncher.startWebViewWithUrl(from, "1", TestSupport.backend() + "/activity.html", ""));
        assertEquals(View.GONE, rootOfTitle(bare).getVisibility());

        // a title but no share support: no share button; without isGoBack the back button closes the page
        X5WebViewActivity plain = open("1", "0", ConstHtmlUtil.HTML_SERVICE_GRADE, "等级", false);
        assertEquals(View.VISIBLE, rootOfTitle(plain).getVisibility());
        assertEquals("等级", text(plain, R.id.navigation_title));
        assertEquals(View.GONE, plain.findViewById(R.id.navigation_rightText).getVisibility());
        shadowOf(web(plain)).setCanGoBack(true);
        plain.findViewById(R.id.navigation_backButton).performClick();
        assertEquals(0, shadowOf(web(plain)).getGoBackInvocations());
        assertTrue(plain.isFinishing());

        // opening my.html closes the my.html pages opened before
        X5WebViewActivity my = launch(from, () -> WebViewLauncher.start(from, "my.html"));
        assertEquals(ConstHtmlUtil.getHtmlLoadPath(app, "my.html"), shadowOf(web(my)).getLastLoadedUrl());
        assertEquals(View.GONE, rootOfTitle(my).getVisibility());
        X5WebViewActivity other = open("1", "0", ConstHtmlUtil.HTML_SERVICE_GRADE, "等级", false);
        X5WebViewActivity again = launch(other, () -> WebViewLauncher.start(other, "my.html"));
        assertTrue(my.isFinishing());
        assertFalse(other.isFinishing());
        assertFalse(again.isFinishing());
    }

    // ---- 72 The JS bridge

    @Test
    public void bridgeGivesPageTheLoginAndOpensLinkedPages() throws Exception {
        TestSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txt_account)).setText("liming");
        ((EditText) login.findViewById(R.id.txt_password)).setText("liming123");
        login.findViewById(R.id.rtv_login).performClick();
        TestSupport.idleUntil(login::isFinishing);

        X5WebViewActivity page = open("1", "0", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网", false);
        ProductJsInterface bridge = bridge(page);
        JsonObject user = new JsonParser().parse(ask(() -> bridge.getUserInfo(""))).getAsJsonObject();
        assertEquals(1001, user.get("userId").getAsInt());
        String me = get(TestSupport.backend() + "/user/personalData/getUserInfo", user.get("token").getAsString());
        assertEquals("李明", new JsonParser().parse(me).getAsJsonObject().getAsJsonObject("data").get("realName").getAsString());

        // a local page of the H5 package, with navigation and sharing
        js(() -> bridge.link("{\"jumpUrl\":\"infodetail.html\",\"showNavigation\":\"1\",\"supportShare\":\"1\",\"title\":\"资讯详情\",\"type\":\"2\"}"));
        X5WebViewActivity detail = Robolectric.buildActivity(X5WebViewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(ConstHtmlUtil.getHtmlLoadPath(app, "infodetail.html"), shadowOf(web(detail)).getLastLoadedUrl());
        assertEquals("资讯详情", text(detail, R.id.navigation_title));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.navigation_rightText).getVisibility());

        // the page renames its bar and turns sharing on, then closes itself
        js(() -> bridge.setNavTitle("{\"title\":\"李明的微官网\",\"supportShare\":\"1\"}"));
        assertEquals("李明的微官网", text(page, R.id.navigation_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.navigation_rightText).getVisibility());
        js(() -> bridge.onBackClick(""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeChecksItsArgumentsAndTheNetwork() throws Exception {
        TestSupport.signIn();
        X5WebViewActivity page = open("1", "0", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网", false);
        ProductJsInterface bridge = bridge(page);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, true));
        assertEquals("3", ask(() -> bridge.getNetwork("")));
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE, true));
        assertEquals("2", ask(() -> bridge.getNetwork("")));
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_ETHERNET, true));
        assertEquals("0", ask(() -> bridge.getNetwork("")));
        shadowOf(cm).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI, false));
        assertEquals("1", ask(() -> bridge.getNetwork("")));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("1", ask(() -> bridge.getNetwork("")));

        // a remote link keeps its URL; without a title the new page has no bar
        js(() -> bridge.link("{\"jumpUrl\":\"" + ConstHtmlUtil.HTML_SERVICE_GRADE + "\",\"showNavigation\":\"0\",\"supportShare\":\"0\",\"title\":\"\",\"type\":\"1\"}"));
        Intent remote = shadowOf(page).getNextStartedActivity();
        assertEquals(ConstHtmlUtil.HTML_SERVICE_GRADE, remote.getStringExtra("jumpUrl"));
        assertEquals("0", remote.getStringExtra("showNavigation"));
        // a link without all of its keys, or a title without supportShare, is ignored
        js(() -> bridge.link("{\"jumpUrl\":\"infodetail.html\",\"title\":\"x\"}"));
        assertNull(shadowOf(page).getNextStartedActivity());
        js(() -> bridge.setNavTitle("{\"title\":\"新标题\"}"));
        js(() -> bridge.setNavTitle("{\"title\":\"\",\"supportShare\":\"0\"}"));
        assertEquals("微官网", text(page, R.id.navigation_title));
        assertEquals(View.GONE, page.findViewById(R.id.navigation_rightText).getVisibility());
        // no product on a plain page; fullscreen changes nothing
        assertEquals("", ask(() -> bridge.getProductDetailItem("")));
        js(() -> bridge.fullscreen(""));
        assertFalse(page.isFinishing());
    }

    @Test
    public void bridgeSendsMailOpensOrderScreensSharesAndLogsOut() throws Exception {
        TestSupport.signIn();
        X5WebViewActivity page = open("1", "0", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网", false);
        ProductJsInterface bridge = bridge(page);

        js(() -> bridge.sendEmail("{\"fileAddress\":\"" + TestSupport.backend() + "/sbce/download/picture/contract.pdf\",\"fileName\":\"合同.pdf\"}"));
        TestSupport.idleUntil(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        js(() -> bridge.sendEmail("{\"fileAddress\":\"\",\"fileName\":\"合同.pdf\"}"));
        TestSupport.idleUntil(() -> "文件地址不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // top-up: the declaration info of the customer's order comes from the backend
        js(() -> bridge.jumpAdditional("{\"customerId\":2001,\"productId\":2,\"productName\":\"长青稳盈2号\",\"productOrderId\":1}"));
        Intent[] next = new Intent[1];
        TestSupport.idleUntil(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(DocumentApplyActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("productOrderId", -1));
        CustomerInfoBean.DataBean info = next[0].getParcelableExtra("CustomerInfoBean");
        assertEquals("陈静", info.getRealName());
        assertEquals("6222020200112233445", info.getBankCard());
        js(() -> bridge.jumpAdditional("{\"customerId\":2005,\"productId\":2,\"productName\":\"长青稳盈2号\",\"productOrderId\":9}"));
        TestSupport.idleUntil(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(page).getNextStartedActivity());

        js(() -> bridge.jumpSubForm("{\"productId\":3,\"productName\":\"长青鑫享3号\",\"appointmentNo\":\"A1\"}"));
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(DocumentApplyActivity.class.getName(), form.getComponent().getClassName());
        assertEquals(3, form.getIntExtra("productId", -1));
        assertEquals("长青鑫享3号", form.getStringExtra("productName"));
        assertEquals(1, form.getIntExtra("customsType", -1));
        js(() -> bridge.jumpRadioChannel(""));
        assertEquals(MessageMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // share without a picture: the board, then the chosen platform gets the link
        js(() -> bridge.share("{\"link\":\"" + ConstHtmlUtil.HTML_SERVICE_MICRO + "\",\"title\":\"李明的主页\",\"content\":\"理财顾问\","
                + "\"type\":\"1\",\"dataUrl\":\"\",\"fileType\":\"\",\"imgUrl\":\"\"}"));
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        clickText(board.getWindow().getDecorView(), "微信");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        String sent = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent.contains("李明的主页") && sent.contains(ConstHtmlUtil.HTML_SERVICE_MICRO));
        // a share without all of its keys is ignored
        js(() -> bridge.share("{\"link\":\"x\",\"title\":\"t\"}"));
        assertTrue(ShadowDialog.getLatestDialog() == board);

        // the page asks for a new login: the session is dropped and the login screen opens
        js(() -> bridge.login(""));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsUtil.getString3("token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    /** Calls the bridge as the page does, on the web view's JavaBridge thread, then runs what it posted to the main thread. */
    private static void js(Runnable call) throws Exception {
        ask(() -> {
            call.run();
            return null;
        });
    }

    private static <T> T ask(Callable<T> call) throws Exception {
        Object[] result = new Object[2];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Throwable e) {
                result[1] = e;
            }
        }, "JavaBridge");
        thread.start();
        thread.join();
        if (result[1] != null) {
            throw new AssertionError("the bridge call failed", (Throwable) result[1]);
        }
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the web page with the intent WebViewLauncher sends. */
    private X5WebViewActivity open(String nav, String share, String url, String title, boolean back) {
        Activity from = host();
        return launch(from, () -> WebViewLauncher.startWebView(from, nav, share, url, title, back));
    }

    private static X5WebViewActivity launch(Activity from, Runnable start) {
        start.run();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
    }

    private static WebView web(Activity page) {
        return web(page.getWindow().getDecorView());
    }

    private static WebView web(View root) {
        return (WebView) ((X5WebView) root.findViewById(R.id.webview)).getView();
    }

    private static ProductJsInterface bridge(Activity page) {
        return (ProductJsInterface) shadowOf(web(page)).getJavascriptInterface("elderen");
    }

    private static View rootOfTitle(Activity page) {
        return (View) page.findViewById(R.id.navigation_title).getParent();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String get(String url, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(url).header("ver", "v1");
        if (token != null) {
            request.header("token", token).post(okhttp3.RequestBody.create(null, new byte[0]));
        }
        return new OkHttpClient().newCall(request.build()).execute().body().string();
    }
}
