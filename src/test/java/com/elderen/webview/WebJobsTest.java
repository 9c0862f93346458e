/*
 * Robolectric tests that drive the launch flow, the third home tab and the in-app web activity,
 * and call the JS bridge object directly. They check loaded URLs, navigation-bar visibility,
 * started intents, dialogs and toasts. Each test first gets a session, either through
 * TestSupport.signIn or the login screen. It then opens X5WebViewActivity by letting
 * WebViewLauncher start it from a bare host Activity and building the activity from the captured
 * intent. Bridge calls go through TestSupport.js, or through TestSupport.ask when a string reply
 * is checked. The backend state they touch is shared through TestSupport.
 */
package com.elderen.webview;

import static com.elderen.TestSupport.ask;
import static com.elderen.TestSupport.bridge;
import static com.elderen.TestSupport.clickText;
import static com.elderen.TestSupport.js;
import static com.elderen.TestSupport.text;
import static com.elderen.TestSupport.webView;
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
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.widget.EditText;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.LaunchActivity;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.home.message.MessageMainActivity;
import com.elderen.activity.login.LoginActivity;
import com.elderen.common.util.PrefsUtil;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.fragment.found.FoundFragment;
import com.elderen.webview.js.ProductJsInterface;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;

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

/**
 * Issue 21, jobs 70 to 72: the Found tab, the in-app web page and the JS bridge "elderen". The bridge's mail (41) is in
 * ProductJobsTest, its top-up (39b) and appointment form (39c) in OrderJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * This is the Robolectric application. The tests use it for permissions, the unpacked-page
     * folder, system services and intents started outside an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    // ---- 70 Found tab, reached as job 1 launches with a stored login, with the pages job 11 unpacked

    @Test
    public void foundTabShowsUnpackedFoundPageWithBridgeAndBlocksAds() throws Exception {
        // The session must exist before LaunchActivity is built, because the test expects the
        // launch to lead to MainActivity.
        TestSupport.signIn();
        // The permission is granted before the launch activity is built, so the launch flow sees
        // it from its first step.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        File found = new File(ConstHtmlUtil.getHtmlPath(app), "found.html");
        Intent[] next = new Intent[1];
        // The wait ends only when both a started intent and the unpacked found.html exist. The
        // `next[0] != null ||` check keeps the first intent seen, because polling
        // getNextStartedActivity again would dequeue past it.
        TestSupport.idleUntil(() -> (next[0] != null || (next[0] = shadowOf(launch).getNextStartedActivity()) != null) && found.isFile());
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // After unpacking, the stored page-package version must read 1.0.0 under the key as the
        // app spells it.
        assertEquals("1.0.0", PrefsUtil.getStringOrEmpty("currentCersionHtml"));
        // The page folder from getHtmlPath is therefore a direct child of the app's files
        // directory.
        assertEquals(app.getFilesDir(), found.getParentFile().getParentFile());
        // MainActivity is built from the captured intent, so it receives the same extras the
        // launch flow sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();

        ((ViewGroup) main.findViewById(R.id.homeTabbar)).getChildAt(2).performClick();
        // Clicking the third child of the tab bar must select pager page 2, since pages are
        // counted from zero.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        // The loop keeps the last FoundFragment among the fragments; if there is none, tab stays
        // null and the next line throws.
        FoundFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof FoundFragment ? (FoundFragment) f : tab;
        }
        ShadowWebView web = shadowOf(webView(tab.getView()));
        assertEquals("file://" + found.getPath(), web.getLastLoadedUrl());
        assertTrue(webView(tab.getView()).getSettings().getJavaScriptEnabled());
        assertNotNull(bridge(tab.getView()));

        // The host is in upper case, so this passes only if the blocking ignores case. A blocked
        // request gets a response with null data instead of null, which stops the WebView from
        // fetching it.
        WebResourceResponse ad = web.getWebViewClient().shouldInterceptRequest(webView(tab.getView()), "https://PAGEAD2.googlesyndication.com/ads.js");
        assertNotNull(ad);
        assertNull(ad.getData());
        // For any other host the client returns null, which leaves the WebView to load the request
        // itself.
        assertNull(web.getWebViewClient().shouldInterceptRequest(webView(tab.getView()), "https://cdn.example.org/app.js"));
    }

    // ---- 71 In-app web page

    @Test
    public void inAppPageShowsNavigationSharesDialsAndGoesBack() throws Exception {
        TestSupport.signIn();
        // The arguments are navigation "1", share "1" and isGoBack true; the later share and back
        // checks rely on all three.
        X5WebViewActivity page = open("1", "1", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网", true);
        ShadowWebView web = shadowOf(webView(page));
        // A remote URL is loaded exactly as given.
        assertEquals(ConstHtmlUtil.HTML_SERVICE_MICRO, web.getLastLoadedUrl());
        assertEquals("微官网", text(page, R.id.navigation_title));
        assertEquals(View.VISIBLE, rootOfTitle(page).getVisibility());

        // a link to the app's pages loads in the same view; tel: goes to the dialer, an outside site to the browser
        String link = TestSupport.backend() + "/grade.html";
        // A true return means the client handled the URL, and the last loaded URL shows it stayed
        // in this WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(page), link));
        assertEquals(link, web.getLastLoadedUrl());
        // A tel: link is handed to an ACTION_VIEW intent with the same URI and is not loaded in
        // the page.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(page), "tel:4008001234"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
        // An outside site goes to a view intent, so the WebView's last URL is still the backend
        // link.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView(page), "https://www.example.org/news.html"));
        assertEquals("https://www.example.org/news.html", shadowOf(page).getNextStartedActivity().getDataString());
        assertEquals(link, web.getLastLoadedUrl());

        TextView share = page.findViewById(R.id.navigation_rightText);
        assertEquals("分享", share.getText().toString());
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // Sharing is delegated to the page: the click loads a javascript: URL that calls
        // window.webBridge.setShare().
        assertEquals("javascript:window.webBridge.setShare()", web.getLastLoadedUrl());

        // With history available, the toolbar back button and the back key each call goBack once,
        // hence 2. onKeyDown returns true to show the key was consumed, and the page stays open.
        web.setCanGoBack(true);
        page.findViewById(R.id.navigation_backButton).performClick();
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // Without history, the same back button finishes the activity instead.
        web.setCanGoBack(false);
        page.findViewById(R.id.navigation_backButton).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void inAppPageNavigationShareBackAndMyPageRules() throws Exception {
        // The three cases below each open their own page from the same host activity.
        TestSupport.signIn();
        // no title: no navigation bar
        Activity from = host();
        // An empty title leaves the page with no navigation bar.
        X5WebViewActivity bare = launch(from, () -> WebViewLauncher.startWebViewWithUrl(from, "1", TestSupport.backend() + "/activity.html", ""));
        assertEquals(View.GONE, rootOfTitle(bare).getVisibility());

        // a title but no share support: no share button; without isGoBack the back button closes the page
        X5WebViewActivity plain = open("1", "0", ConstHtmlUtil.HTML_SERVICE_GRADE, "等级", false);
        // The bar shows because a title is given, but share "0" hides the right-hand text.
        assertEquals(View.VISIBLE, rootOfTitle(plain).getVisibility());
        assertEquals("等级", text(plain, R.id.navigation_title));
        assertEquals(View.GONE, plain.findViewById(R.id.navigation_rightText).getVisibility());
        // Even with history available, isGoBack false makes the back button finish the page
        // without any goBack call.
        shadowOf(webView(plain)).setCanGoBack(true);
        plain.findViewById(R.id.navigation_backButton).performClick();
        assertEquals(0, shadowOf(webView(plain)).getGoBackInvocations());
        assertTrue(plain.isFinishing());

        // opening my.html closes the my.html pages opened before
        X5WebViewActivity my = launch(from, () -> WebViewLauncher.start(from, "my.html"));
        // A bare file name goes through getHtmlLoadPath to the unpacked local copy, and this
        // launcher path shows no bar.
        assertEquals(ConstHtmlUtil.getHtmlLoadPath(app, "my.html"), shadowOf(webView(my)).getLastLoadedUrl());
        assertEquals(View.GONE, rootOfTitle(my).getVisibility());
        // A second my.html is started from a different activity. Only the earlier my.html page
        // finishes; the activity that started it and the new page stay open.
        X5WebViewActivity other = open("1", "0", ConstHtmlUtil.HTML_SERVICE_GRADE, "等级", false);
        X5WebViewActivity again = launch(other, () -> WebViewLauncher.start(other, "my.html"));
        assertTrue(my.isFinishing());
        assertFalse(other.isFinishing());
        assertFalse(again.isFinishing());
    }

    // ---- 72 The JS bridge

    @Test
    public void bridgeGivesPageTheLoginAndOpensLinkedPages() throws Exception {
        // The result is dropped. This test gets its session from the login screen instead of
        // signIn.
        TestSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txt_account)).setText("liming");
        ((EditText) login.findViewById(R.id.txt_password)).setText("liming123");
        login.findViewById(R.id.rtv_login).performClick();
        // The login activity finishing is taken as the sign-in having succeeded.
        TestSupport.idleUntil(login::isFinishing);

        X5WebViewActivity page = open("1", "0", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网", false);
        ProductJsInterface bridge = bridge(page);
        // getUserInfo returns a JSON string, and for this account userId is 1001.
        JsonObject user = new JsonParser().parse(ask(() -> bridge.getUserInfo(""))).getAsJsonObject();
        assertEquals(1001, user.get("userId").getAsInt());
        // The token the bridge hands to the page is used against the backend. Getting the
        // adviser's real name back shows the page receives a live session.
        String me = get(TestSupport.backend() + "/user/personalData/getUserInfo", user.get("token").getAsString());
        assertEquals("李明", new JsonParser().parse(me).getAsJsonObject().getAsJsonObject("data").get("realName").getAsString());

        // a local page of the H5 package, with navigation and sharing
        js(() -> bridge.link("{\"jumpUrl\":\"infodetail.html\",\"showNavigation\":\"1\",\"supportShare\":\"1\",\"title\":\"资讯详情\",\"type\":\"2\"}"));
        // The bridge starts the page from the current activity, so the intent is read from the
        // page's queue. Type "2" with a relative jumpUrl maps to the local unpacked file.
        X5WebViewActivity detail = Robolectric.buildActivity(X5WebViewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals(ConstHtmlUtil.getHtmlLoadPath(app, "infodetail.html"), shadowOf(webView(detail)).getLastLoadedUrl());
        assertEquals("资讯详情", text(detail, R.id.navigation_title));
        // supportShare "1" in the link shows the share text on the new page.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.navigation_rightText).getVisibility());

        // the page renames its bar and turns sharing on, then closes itself
        js(() -> bridge.setNavTitle("{\"title\":\"李明的微官网\",\"supportShare\":\"1\"}"));
        // setNavTitle acts on the page that owns the bridge, not on the detail page opened above.
        assertEquals("李明的微官网", text(page, R.id.navigation_title));
        assertEquals(View.VISIBLE, page.findViewById(R.id.navigation_rightText).getVisibility());
        // onBackClick finishes the page even though it has no other screen to return to.
        js(() -> bridge.onBackClick(""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void bridgeChecksItsArgumentsAndTheNetwork() throws Exception {
        TestSupport.signIn();
        X5WebViewActivity page = open("1", "0", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网", false);
        ProductJsInterface bridge = bridge(page);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The bridge maps the network to codes: Wi-Fi "3", mobile "2", other connected types such
        // as Ethernet "0", and disconnected or no network "1".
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
        // A type "1" link keeps the remote URL in the jumpUrl extra, and showNavigation "0" is
        // passed through unchanged.
        Intent remote = shadowOf(page).getNextStartedActivity();
        assertEquals(ConstHtmlUtil.HTML_SERVICE_GRADE, remote.getStringExtra("jumpUrl"));
        assertEquals("0", remote.getStringExtra("showNavigation"));
        // a link without all of its keys, or a title without supportShare, is ignored
        js(() -> bridge.link("{\"jumpUrl\":\"infodetail.html\",\"title\":\"x\"}"));
        // A null result means the incomplete link started no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
        // Both calls are ignored: one lacks supportShare, the other has an empty title. The title
        // stays as opened and share stays hidden.
        js(() -> bridge.setNavTitle("{\"title\":\"新标题\"}"));
        js(() -> bridge.setNavTitle("{\"title\":\"\",\"supportShare\":\"0\"}"));
        assertEquals("微官网", text(page, R.id.navigation_title));
        assertEquals(View.GONE, page.findViewById(R.id.navigation_rightText).getVisibility());
        // no product on a plain page; fullscreen changes nothing
        assertEquals("", ask(() -> bridge.getProductDetailItem("")));
        // fullscreen changes nothing; the only check made is that the page does not finish.
        js(() -> bridge.fullscreen(""));
        assertFalse(page.isFinishing());
    }

    @Test
    public void bridgeOpensTheMessageCentreSharesAndLogsOut() throws Exception {
        TestSupport.signIn();
        X5WebViewActivity page = open("1", "0", ConstHtmlUtil.HTML_SERVICE_MICRO, "微官网", false);
        ProductJsInterface bridge = bridge(page);

        js(() -> bridge.jumpRadioChannel(""));
        // jumpRadioChannel opens the message centre screen.
        assertEquals(MessageMainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // job 14, a share without a picture: the board, then the chosen platform gets the link
        js(() -> bridge.share("{\"link\":\"" + ConstHtmlUtil.HTML_SERVICE_MICRO + "\",\"title\":\"李明的主页\",\"content\":\"理财顾问\","
                + "\"type\":\"1\",\"dataUrl\":\"\",\"fileType\":\"\",\"imgUrl\":\"\"}"));
        // The share call opens a board dialog, and choosing a platform on it sends the share.
        Dialog board = ShadowDialog.getLatestDialog();
        assertTrue(board.isShowing());
        clickText(board, "微信");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared text must carry
        // both the title and the link.
        String sent = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent.contains("李明的主页") && sent.contains(ConstHtmlUtil.HTML_SERVICE_MICRO));
        // a share without all of its keys is ignored
        js(() -> bridge.share("{\"link\":\"x\",\"title\":\"t\"}"));
        // A reference check that no new dialog appeared, so the incomplete share did nothing.
        assertTrue(ShadowDialog.getLatestDialog() == board);

        // the page asks for a new login: the session is dropped and the login screen opens
        js(() -> bridge.login(""));
        // The toast, the emptied token and the login screen all come from one login() call. The
        // LoginActivity intent is read from the application's queue, not from the page's.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", PrefsUtil.getStringOrEmpty("token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    private static Activity host() {
        // A plain activity serves as the starting context, so its started-intent queue holds only
        // the launcher's intent.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the web page with the intent WebViewLauncher sends. */
    private X5WebViewActivity open(String nav, String share, String url, String title, boolean back) {
        // A fresh host is made on every call, so intents from earlier pages never mix into this
        // one.
        Activity from = host();
        return launch(from, () -> WebViewLauncher.startWebView(from, nav, share, url, title, back));
    }

    private static X5WebViewActivity launch(Activity from, Runnable start) {
        start.run();
        // Taking the intent also dequeues it. The target check fails early if the launcher started
        // some other screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(X5WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(X5WebViewActivity.class, intent).setup().get();
    }

    private static View rootOfTitle(Activity page) {
        // The title's parent view is taken as the navigation bar, and the visibility checks read
        // it.
        return (View) page.findViewById(R.id.navigation_title).getParent();
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Connected flags both the detailed and the simple state; the subtype is 0 and the network
        // is always marked available.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static String get(String url, String token) throws Exception {
        // Despite its name, this helper sends a POST with an empty body and the token header, and
        // returns the raw reply text.
        Request request = new Request.Builder().url(url).header("token", token).post(okhttp3.RequestBody.create(null, new byte[0])).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }
}
