/*
 * Robolectric tests drive the home tab of the signed-in main screen against the test backend. Each
 * test first reads what the backend returns for a home endpoint, then opens MainActivity. It waits
 * until the home lists have adapters, and checks that the views show the same counts and texts and
 * that clicks start the expected screens. Started activities are taken from the activity shadow
 * one at a time through next(), so each click needs its own next() call before the following
 * click. The static MainActivity.instance is cleared before and after each test so no main screen
 * carries over between tests.
 */
package com.elderen.home;

import static com.elderen.TestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.home.delicacypromotion.DelicacyPromotionActivity;
import com.elderen.activity.home.maintain.ClientMaintainActivity;
import com.elderen.activity.home.message.MessageMainActivity;
import com.elderen.activity.home.payinterestform.PayInterestFormActivity;
import com.elderen.activity.home.poster.PosterActivity;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.connection.ConstHtmlUtil;
import com.elderen.fragment.home.HomeFragment;
import com.elderen.webview.X5WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 15, jobs 19 to 21: the home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Set in signIn before each test and used to grant storage write permission on the application
     * shadow before any activity is built.
     */
    private Application app;
    /**
     * The main screen under test, set by openHome or by the offline test; home() and next() both
     * read it, so they throw a NullPointerException until it is set.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MainActivity.instance is a static shared by all tests; clearing it here and in
        // noMainScreen keeps one test's main screen from being seen by the next.
        MainActivity.instance = null;
    }

    @After
    public void noMainScreen() {
        MainActivity.instance = null;
    }

    // ---- 19 dashboard

    @Test
    public void dashboardShowsWhatTheBackendHoldsAndOpensItsItems() throws Exception {
        // Expected values come from the same endpoint the home tab calls, so the asserts follow
        // whatever rows the backend holds rather than fixed counts.
        JsonObject data = post("/index/indexInfo").getAsJsonObject("data");
        openHome();
        RecyclerView products = main.findViewById(R.id.recyclerView_new_product);
        RecyclerView news = main.findViewById(R.id.recyclerView_hot_news);
        RecyclerView videos = main.findViewById(R.id.recyclerView_choice_video);
        // The banner view is a FrameLayout whose first child is the ViewPager that carries the
        // slides, so the page count is read from that pager's adapter.
        ViewPager banners = (ViewPager) ((FrameLayout) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(data.getAsJsonArray("bannerList").size(), banners.getAdapter().getCount());
        assertEquals(data.getAsJsonArray("productList").size(), products.getAdapter().getItemCount());
        JsonArray infos = data.getAsJsonArray("infoList");
        assertEquals(infos.size(), news.getAdapter().getItemCount());
        // rowText creates and binds a fresh holder for the row, so the check does not depend on
        // which rows the RecyclerView has laid out.
        assertEquals(infos.get(0).getAsJsonObject().get("infoTitle").getAsString(), rowText(news, 0, R.id.text_content));
        assertEquals(data.getAsJsonArray("videoList").get(1).getAsJsonObject().get("videoTitle").getAsString(),
                rowText(videos, 1, R.id.text_video_title));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_more_news).getVisibility());

        // banner, product, news and video clicks
        banners.getChildAt(0).performClick();
        // next() removes this intent from the shadow's queue; the banner link must be the backend
        // base address joined to the activity page path.
        Intent banner = next();
        assertEquals(X5WebViewActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(TestSupport.backend() + "/activity.html?id=1", banner.getStringExtra("jumpUrl"));
        assertEquals("年终理财节", banner.getStringExtra("title"));
        products.getChildAt(0).findViewById(R.id.layout_item_root).performClick();
        assertEquals(ProductDetailActivity.class.getName(), next().getComponent().getClassName());
        // The opened product is read from the static ProductDetailActivity.productInfo, which the
        // click fills, and must match the first backend product row.
        assertEquals(data.getAsJsonArray("productList").get(0).getAsJsonObject().get("productName").getAsString(),
                ProductDetailActivity.productInfo.getProductName());
        news.getChildAt(0).performClick();
        Intent article = next();
        assertEquals("新富品读", article.getStringExtra("title"));
        assertEquals(infos.get(0).getAsJsonObject().get("infoDetailH5Url").getAsString(), article.getStringExtra("jumpUrl"));
        // Runs after openHome's layout pass, which gives the row real sizes for the cover image
        // check.
        TestSupport.assertFillsItsSlot(main, videos.getChildAt(0).findViewById(R.id.imgVideoCover));
        videos.getChildAt(0).performClick();
        assertEquals("视频详情", next().getStringExtra("title"));

        // more videos go to the found tab's college page
        main.findViewById(R.id.lin_more_video).performClick();
        // Index 2 of the main pager is the third tab, the found page, which loads its college
        // route into the web view.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp)).getCurrentItem());
        // The library WebView wraps a platform WebView; getView() returns it, so Robolectric's
        // shadow can report the last URL loaded.
        android.webkit.WebView found = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.webview)).getView();
        assertEquals(ConstHtmlUtil.getHtmlLoadPath("found.html#/college"), shadowOf(found).getLastLoadedUrl());

        // pull to refresh reloads without the blocking dialog
        SwipeRefreshLayout refresh = main.findViewById(R.id.refresh_layout);
        // Dialogs recorded so far are cleared so the null check below sees only dialogs shown
        // during this refresh.
        ShadowDialog.reset();
        // The spinner is turned on by hand as a pull would, then onRefresh is called directly; the
        // wait ends when the fragment turns the spinner off after its reload.
        refresh.setRefreshing(true);
        home().onRefresh();
        TestSupport.idleUntil(() -> !refresh.isRefreshing());
        assertNull(ShadowDialog.getLatestDialog());
        // The news count after the refresh still equals the first reply, so a refresh replaces the
        // rows and does not append to them.
        assertEquals(infos.size(), news.getAdapter().getItemCount());
    }

    @Test
    public void errorPageWhenTheNetworkIsDownAndRetryLoads() throws Exception {
        // offline runs the block with the network cut and returns its value; the activity is built
        // inside it so its first home load fails, and the toast wait keeps the block open until
        // that failure is handled.
        main = TestSupport.offline(() -> {
            MainActivity opened = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestSupport.idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            return opened;
        });
        // A failed first load hides the content and the marquee and shows the error image and the
        // reload button.
        assertEquals(View.GONE, home().getView().findViewById(R.id.content_layout).getVisibility());
        assertEquals(View.VISIBLE, home().getView().findViewById(R.id.iv_result_img).getVisibility());
        assertEquals(View.VISIBLE, home().getView().findViewById(R.id.btn_reload).getVisibility());
        assertEquals(View.GONE, home().getView().findViewById(R.id.marquee_tv).getVisibility());
        home().getView().findViewById(R.id.btn_reload).performClick();
        RecyclerView news = main.findViewById(R.id.recyclerView_hot_news);
        // The reload runs with the network back; the wait needs both the news adapter set and the
        // content shown before the error views are checked.
        TestSupport.idleUntil(() -> news.getAdapter() != null && home().getView().findViewById(R.id.content_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home().getView().findViewById(R.id.iv_result_img).getVisibility());
        assertEquals(View.GONE, home().getView().findViewById(R.id.btn_reload).getVisibility());
        // once loaded, a failed refresh keeps the content and only says so
        ShadowToast.reset();
        TestSupport.offline(() -> {
            home().onRefresh();
            TestSupport.idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            return null;
        });
        // Once content has loaded, a failed refresh leaves it visible and still turns the spinner
        // off.
        assertEquals(View.VISIBLE, home().getView().findViewById(R.id.content_layout).getVisibility());
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    // ---- 20 marquee

    @Test
    public void marqueeShowsTheBackendItemsAndOpensTheirLinks() throws Exception {
        // The carousel rows are read first; the marquee is expected to hold one child view per
        // row.
        JsonArray items = post("/index/getAppCarousList").getAsJsonArray("data");
        openHome();
        ViewFlipper marquee = home().getView().findViewById(R.id.marquee_tv);
        // The marquee fills after its own request, so its child count is awaited instead of
        // checked once.
        TestSupport.idleUntil(() -> marquee.getChildCount() == items.size());
        assertEquals(View.VISIBLE, marquee.getVisibility());
        JsonObject first = items.get(0).getAsJsonObject();
        assertEquals(first.get("messageContent").getAsString(), ((android.widget.TextView) marquee.getChildAt(0)).getText().toString());
        // The backend gives each item's time in seconds and the flipper interval is in
        // milliseconds, so a time of 3 must give an interval of 3000.
        assertEquals(first.get("time").getAsInt() * 1000, marquee.getFlipInterval());
        // A click on the marquee acts on the child it shows, which is the first one at this point.
        marquee.performClick();
        Intent page = next();
        assertEquals(first.get("url").getAsString(), page.getStringExtra("jumpUrl"));
        assertEquals(first.get("messageContent").getAsString(), page.getStringExtra("title"));
        // an item without a link opens nothing
        for (int i = 0; i < items.size(); i++) {
            // Only items whose url lacks "http" are tried; each is made the shown child, and a
            // click on it must start no activity.
            if (!items.get(i).getAsJsonObject().get("url").getAsString().contains("http")) {
                marquee.setDisplayedChild(i);
                marquee.performClick();
                assertNull(shadowOf(main).getNextStartedActivity());
            }
        }
    }

    // ---- 21 shortcuts

    @Test
    public void shortcutsOpenTheirScreens() throws Exception {
        // The id and screen arrays are matched by index, so a new shortcut must be added at the
        // same position in both.
        openHome();
        int[] ids = {R.id.lin_head_delicacy, R.id.lin_head_interest, R.id.lin_head_consumer, R.id.lin_head_poster, R.id.lin_head_message};
        Class<?>[] screens = {DelicacyPromotionActivity.class, PayInterestFormActivity.class, ClientMaintainActivity.class,
                PosterActivity.class, MessageMainActivity.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }
        main.findViewById(R.id.lin_head_web).performClick();
        Intent micro = next();
        // The web shortcut's intent is fed into a real X5WebViewActivity so the URL it loads and
        // the title text it shows can be checked.
        X5WebViewActivity web = Robolectric.buildActivity(X5WebViewActivity.class, micro).setup().get();
        android.webkit.WebView page = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web.findViewById(R.id.webview)).getView();
        assertEquals(TestSupport.backend() + "/micro.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(find(web, "微官网") != null);
    }

    // ---- helpers

    private void openHome() throws Exception {
        // Builds MainActivity through its whole start-up, waits for the video list's adapter as
        // the sign that the home reply is bound, then lays out the screen so getChildAt finds row
        // views.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView videos = main.findViewById(R.id.recyclerView_choice_video);
        TestSupport.idleUntil(() -> videos.getAdapter() != null);
        TestSupport.layout(main);
    }

    private HomeFragment home() {
        // Takes the first fragment in the main screen's fragment manager as the home fragment, so
        // the home fragment must stay the first one added.
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    private Intent next() {
        // Each call removes one intent from the shadow's queue, so two calls after a single click
        // fail on the second.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next != null);
        return next;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<Object, BaseViewHolder> adapter = (BaseQuickAdapter<Object, BaseViewHolder>) list.getAdapter();
        // The holder is created for the view type the adapter reports at that position, then
        // bound, so the text read is what that row would show.
        BaseViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return TestSupport.text(holder.itemView, id);
    }

    /** The backend's reply for the signed-in adviser. */
    private static JsonObject post(String path) throws Exception {
        // The request body is always an empty JSON object.
        return TestSupport.post(path, "{}");
    }
}
