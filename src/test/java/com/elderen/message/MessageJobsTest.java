/*
 * Checks the message centre, the platform and product message lists, and the visitor, forward and
 * share radar screens against backend responses for the same requests. Tests prepare state with
 * unread, which edits backend rows directly, or with TestSupport.through, which routes requests
 * through an interceptor that can replace or fail some of them. The screens are then built and
 * awaited with idleUntil, and their views are compared with JSON from api. Navigation is checked
 * through next, click and assertPage, which pop and check started intents. Lists are read through
 * rows and row, which wait for the first page and bind a row at a position.
 */
package com.elderen.message;

import static com.elderen.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.home.message.MessageListActivity;
import com.elderen.activity.home.message.MessageMainActivity;
import com.elderen.activity.home.message.MessageRadarFriendDetailsActivity;
import com.elderen.activity.home.message.MessageRadarShareActivity;
import com.elderen.activity.home.message.MessageRadarShareDetailsActivity;
import com.elderen.activity.home.message.MessageRadarTranspondActivity;
import com.elderen.activity.home.message.MessageRadarTranspondDetailsActivity;
import com.elderen.activity.home.message.MessageRadarVisitorActivity;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.bean.ShareListBean;
import com.elderen.webview.X5WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/** Jobs 42-46b: the message centre, platform and product messages, and the share radar. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
    }

    @Test
    public void messageCentreShowsLatestMessagesRadarAndOpensEachList() throws Exception {
        // Resets read state so the centre and radar summaries all have something new and show
        // their red dots.
        unread("messages", "views", "forwards");
        JsonObject messages = api("/index/messageList", "{}").getAsJsonObject("messageList");
        JsonObject radar = api("/sbce/market/radar/index", CHANNEL);
        MessageMainActivity main = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        JsonObject platform = messages.getAsJsonObject("platform");
        JsonObject product = messages.getAsJsonObject("product");
        // The message summary arrives asynchronously; waiting on its platform title ensures the
        // other message fields are bound too.
        TestSupport.idleUntil(() -> text(main, R.id.tv_platform_content).equals(platform.get("messageTitle").getAsString()));
        assertEquals(product.get("messageTitle").getAsString(), text(main, R.id.tv_product_content));
        // Characters 11 to 15 of a "yyyy-MM-dd HH:mm:ss" time are its HH:mm part, which is all the
        // centre shows.
        assertEquals(platform.get("publishTime").getAsString().substring(11, 16), text(main, R.id.tv_platform_time));
        assertEquals(product.get("publishTime").getAsString().substring(11, 16), text(main, R.id.tv_product_time));
        assertDot(main, R.id.iv_platform_red_dot, true);
        assertDot(main, R.id.iv_product_red_dot, true);
        JsonObject look = radar.getAsJsonObject("lookRecord");
        JsonObject transpond = radar.getAsJsonObject("transpondRecord");
        // The radar summary is a separate request, so it gets its own wait.
        TestSupport.idleUntil(() -> text(main, R.id.tv_visitor_show_content).equals(look.get("showContent").getAsString()));
        assertEquals(look.get("maxTime").getAsString().substring(11, 16), text(main, R.id.tv_visitor_max_time));
        assertEquals(transpond.get("showContent").getAsString(), text(main, R.id.tv_transpond_show_content));
        assertEquals(transpond.get("maxTime").getAsString().substring(11, 16), text(main, R.id.tv_transpond_max_time));
        assertDot(main, R.id.iv_visitor_red_dot, true);
        assertDot(main, R.id.iv_transpond_red_dot, true);

        // The platform entry opens the list with typeId 1 and the product entry opens it with
        // typeId 2.
        assertEquals(1, click(main, R.id.lin_platform, MessageListActivity.class).getIntExtra("typeId", -1));
        assertEquals(2, click(main, R.id.lin_product, MessageListActivity.class).getIntExtra("typeId", -1));
        click(main, R.id.lin_visitor, MessageRadarVisitorActivity.class);
        click(main, R.id.lin_transpond, MessageRadarTranspondActivity.class);
        click(main, R.id.lin_share, MessageRadarShareActivity.class);
    }

    @Test
    public void messageCentreShowsARemindWithoutAProductSummary() throws Exception {
        // A canned envelope that has a platform summary and no product key at all.
        String remind = "{\"status\":1,\"message\":\"\",\"data\":{\"messageList\":{\"platform\":"
                + "{\"typeId\":1,\"unreadNum\":0,\"messageTitle\":\"平台公告\",\"publishTime\":\"2024-05-06 09:30:00\"}}}}";
        // Only requests for the message list path get the canned body; every other path goes to
        // the backend unchanged.
        MessageMainActivity main = TestSupport.through(chain -> !chain.request().url().encodedPath().equals("/index/messageList") ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(MediaType.parse("application/json"), remind)).build(),
                () -> Robolectric.buildActivity(MessageMainActivity.class).setup().get());
        TestSupport.idleUntil(() -> "平台公告".equals(text(main, R.id.tv_platform_content)));
        // A missing product summary must not leave a dialog open; getLatestDialog must be non-null
        // for this check.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void readMessagesOpenTheirProductOrPageAndClearTheUnreadDots() throws Exception {
        unread("messages");
        // Granted up front so no permission request interrupts the flow on the home screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The product detail is launched from the home activity, so the wait further down polls
        // this activity's started intents, not those of the list.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<MessageMainActivity> centre = Robolectric.buildActivity(MessageMainActivity.class).setup();
        // A non-empty platform time shows the centre's summary has loaded.
        TestSupport.idleUntil(() -> !text(centre.get(), R.id.tv_platform_time).isEmpty());

        // Building the list from the intent the centre started checks that the typeId extra alone
        // is enough to drive it.
        MessageListActivity platform = Robolectric.buildActivity(MessageListActivity.class,
                click(centre.get(), R.id.lin_platform, MessageListActivity.class)).setup().get();
        BaseQuickAdapter<?, ?> adapter = rows(platform, R.id.recycler_view);
        assertEquals("平台资讯", text(platform, R.id.navigation_title));
        JsonArray expected = api("/index/sysMessageDetail", "{\"typeId\":\"1\"}").getAsJsonArray("messageList");
        assertEquals(expected.size(), adapter.getData().size());
        JsonObject first = expected.get(0).getAsJsonObject();
        View row = row(platform, R.id.recycler_view, 0);
        assertEquals(first.get("messageTitle").getAsString(), text(row, R.id.tv_message_title));
        assertEquals(first.get("publishTime").getAsString(), text(row, R.id.rtv_message_time));
        assertEquals(first.get("messageContent").getAsString(), text(row, R.id.tv_message_content));
        row.performClick();
        Intent page = next(platform, X5WebViewActivity.class);
        assertEquals(first.get("messageUrl").getAsString(), page.getStringExtra("jumpUrl"));
        assertEquals(first.get("messageTitle").getAsString(), page.getStringExtra("title"));

        MessageListActivity products = Robolectric.buildActivity(MessageListActivity.class,
                click(centre.get(), R.id.lin_product, MessageListActivity.class)).setup().get();
        rows(products, R.id.recycler_view);
        assertEquals("产品动态", text(products, R.id.navigation_title));
        JsonObject productMessage = api("/index/sysMessageDetail", "{\"typeId\":\"2\"}").getAsJsonArray("messageList").get(0).getAsJsonObject();
        row(products, R.id.recycler_view, 0).performClick();
        Intent[] detail = new Intent[1];
        // The product detail start happens after an asynchronous step, hence the polling rather
        // than a single read.
        TestSupport.idleUntil(() -> (detail[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(ProductDetailActivity.class.getName(), detail[0].getComponent().getClassName());
        // The product detail screen reads a static productInfo, which must carry the message's
        // productId.
        assertEquals(productMessage.get("productId").getAsInt(), ProductDetailActivity.productInfo.getProductId());

        Intent[] sent = new Intent[1];
        // The receiver is registered before the centre resumes, so the unread broadcast it sends
        // on reload is not missed.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = intent;
            }
        }, new IntentFilter("com.elderen.broadcast.UnreadMessageBroadcast"));
        // Pausing and resuming makes the centre reload its counts after the lists were opened.
        centre.pause().resume();
        TestSupport.idleUntil(() -> sent[0] != null);
        // all read: the broadcast carries no count, which the main screen takes as none unread
        assertEquals(-1, sent[0].getIntExtra("UnreandNum", -1));
        assertDot(centre.get(), R.id.iv_platform_red_dot, false);
        assertDot(centre.get(), R.id.iv_product_red_dot, false);
    }

    @Test
    public void messageListOfflineShowsTheNetworkErrorAndARetryLoadsIt() throws Exception {
        MessageListActivity[] list = new MessageListActivity[1];
        // The list opens with typeId 1 while offline; its later toast is awaited outside the
        // offline block.
        TestSupport.offline(() -> list[0] = Robolectric.buildActivity(MessageListActivity.class, new Intent().putExtra("typeId", 1)).setup().get());
        TestSupport.idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("...加载失败...", text(list[0], R.id.tv_result_text));
        // While the load has failed the list itself is hidden, and only the error panel shows.
        assertEquals(View.GONE, list[0].findViewById(R.id.recycler_view).getVisibility());
        list[0].findViewById(R.id.btn_reload).performClick();
        BaseQuickAdapter<?, ?> adapter = rows(list[0], R.id.recycler_view);
        assertEquals(api("/index/sysMessageDetail", "{\"typeId\":\"1\"}").getAsJsonArray("messageList").size(), adapter.getData().size());
        // A successful reload must bring the list back.
        assertEquals(View.VISIBLE, list[0].findViewById(R.id.recycler_view).getVisibility());
    }

    @Test
    public void visitorsShowTheNewCountAndOpenOneVisitorsReadingHistory() throws Exception {
        // Only visits are reset, so every visitor row has an unseen visit.
        unread("views");
        MessageRadarVisitorActivity visitors = Robolectric.buildActivity(MessageRadarVisitorActivity.class, new Intent()).setup().get();
        BaseQuickAdapter<?, ?> adapter = rows(visitors, R.id.recyclerView);
        assertEquals("访客", text(visitors, R.id.navigation_title));
        // After the reset the radar index reports warn 1 for visits.
        assertEquals(1, api("/sbce/market/radar/index", CHANNEL).getAsJsonObject("lookRecord").get("warn").getAsInt());
        JsonArray list = api("/sbce/market/radar/recordReadIndex", PAGE).getAsJsonArray("lookList");
        assertEquals(list.size(), adapter.getData().size());
        // every visitor had an unseen visit
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.lin_new_add).getVisibility());
        // The new-visitor count equals the number of rows, because every row was reset.
        assertEquals(String.valueOf(list.size()), text(visitors, R.id.tv_look_num));
        JsonObject first = list.get(0).getAsJsonObject();
        View row = row(visitors, R.id.recyclerView, 0);
        assertEquals(name(first), text(row, R.id.tv_nickname));
        // The row shows the first 16 characters of maxTime, which is yyyy-MM-dd HH:mm.
        assertEquals(first.get("maxTime").getAsString().substring(0, 16), text(row, R.id.tv_max_time));
        assertEquals(first.get("showContent").getAsString(), text(row, R.id.tv_show_content));
        row.performClick();
        Intent intent = next(visitors, MessageRadarFriendDetailsActivity.class);
        assertEquals(first.get("platformId").getAsInt(), intent.getIntExtra("platformId", -1));

        MessageRadarFriendDetailsActivity friend = Robolectric.buildActivity(MessageRadarFriendDetailsActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> records = rows(friend, R.id.recyclerView);
        // The same platformId fragment is shared by the header request and the list request.
        String id = "\"platformId\":\"" + first.get("platformId").getAsInt() + "\"";
        JsonObject top = api("/sbce/market/radar/readRecordInfoByUserId/top", "{" + id + "}");
        // The header load is separate from the list load, so it gets its own wait on the time
        // field.
        TestSupport.idleUntil(() -> !text(friend, R.id.tv_time).isEmpty());
        assertEquals(top.get("countLookInfoNum").getAsString(), text(friend, R.id.tv_look_num));
        assertEquals(name(first), text(friend, R.id.tv_nickname));
        assertEquals(top.get("maxTime").getAsString().substring(0, 16), text(friend, R.id.tv_time));
        // Only page 1 of size 10 is compared, matching what the screen first shows.
        JsonArray read = api("/sbce/market/radar/readRecordInfoByUserId/list", "{\"pageNum\":\"1\",\"pageSize\":\"10\"," + id + "}")
                .getAsJsonArray("readRecordList");
        assertEquals(read.size(), records.getData().size());
        JsonObject record = read.get(0).getAsJsonObject();
        View recordRow = row(friend, R.id.recyclerView, 0);
        assertEquals(record.get("showContent").getAsString(), text(recordRow, R.id.tv_show_content));
        assertEquals(record.get("countLookInfoNum").getAsString(), text(recordRow, R.id.tv_look_num));
        recordRow.performClick();
        // Tapping a read record opens its article page.
        assertPage(friend, record.get("newsUrl").getAsString());
    }

    @Test
    public void forwardsOpenOneForwardsDetailsAndViewers() throws Exception {
        MessageRadarTranspondActivity forwards = Robolectric.buildActivity(MessageRadarTranspondActivity.class, new Intent()).setup().get();
        BaseQuickAdapter<?, ?> adapter = rows(forwards, R.id.recyclerView);
        assertEquals("转发", text(forwards, R.id.navigation_title));
        JsonArray list = api("/sbce/market/radar/recordTransmitIndex", PAGE).getAsJsonArray("transpondList");
        assertEquals(list.size(), adapter.getData().size());
        JsonObject first = list.get(0).getAsJsonObject();
        View row = row(forwards, R.id.recyclerView, 0);
        assertEquals(name(first), text(row, R.id.tv_nickname));
        assertEquals(first.get("showContent").getAsString(), text(row, R.id.tv_show_content));
        assertEquals(first.get("lookTranspondNum").getAsString(), text(row, R.id.tv_look_num));
        assertEquals(first.get("transpondNum").getAsString(), text(row, R.id.tv_transpond_num));
        row.performClick();
        Intent intent = next(forwards, MessageRadarTranspondDetailsActivity.class);
        assertEquals(first.get("articleSource").getAsString(), intent.getStringExtra("articleSource"));
        assertEquals(first.get("infoId").getAsInt(), intent.getIntExtra("infoId", -1));
        assertEquals(first.get("platformId").getAsInt(), intent.getIntExtra("platformId", -1));

        MessageRadarTranspondDetailsActivity details = Robolectric.buildActivity(MessageRadarTranspondDetailsActivity.class, intent).setup().get();
        // All three keys from the tapped row identify the forward, and both detail requests reuse
        // them.
        String keys = "\"articleSource\":\"" + first.get("articleSource").getAsString() + "\",\"infoId\":\"" + first.get("infoId").getAsInt()
                + "\",\"platformId\":\"" + first.get("platformId").getAsInt() + "\"";
        JsonObject top = api("/sbce/market/radar/transpondRecordInfoByInfoId/top", "{" + keys + "}");
        TestSupport.idleUntil(() -> !text(details, R.id.tv_time).isEmpty());
        assertEquals("转发详情", text(details, R.id.navigation_title));
        assertEquals(top.get("transponLookNum").getAsString(), text(details, R.id.tv_look_num));
        assertEquals(top.get("transpondNum").getAsString(), text(details, R.id.tv_transpond_num));
        assertEquals(top.get("showContent").getAsString(), text(details, R.id.tv_show_content));
        assertEquals(name(top), text(details, R.id.tv_nickname));
        JsonArray viewers = api("/sbce/market/radar/transpondRecordListByInfoId/list", "{\"pageNum\":\"1\",\"pageSize\":\"10\"," + keys + "}")
                .getAsJsonArray("transpondRecordList");
        // rows would wait for a non-empty list, so this waits for the exact backend count, which
        // may be zero.
        BaseQuickAdapter<?, ?> viewerAdapter = adapter(details, R.id.recycler_view);
        TestSupport.idleUntil(() -> viewerAdapter.getData().size() == viewers.size());
        // An empty viewer list hides the list view; a non-empty one shows it.
        assertEquals(viewers.size() > 0 ? View.VISIBLE : View.GONE, details.findViewById(R.id.recycler_view).getVisibility());
        // Tapping the header opens the forwarded article.
        details.findViewById(R.id.lin_head).performClick();
        assertPage(details, top.get("newsUrl").getAsString());
    }

    @Test
    public void shareStatisticsAndListOpenOneSharesDetailsAndViewers() throws Exception {
        MessageRadarShareActivity shares = Robolectric.buildActivity(MessageRadarShareActivity.class, new Intent()).setup().get();
        BaseQuickAdapter<?, ?> adapter = rows(shares, R.id.recycler_view);
        JsonObject top = api("/sbce/market/radar/recordShareIndex/top", "{}").getAsJsonObject("shareIndexTop");
        // The statistics header loads separately from the list, so it has its own wait.
        TestSupport.idleUntil(() -> !text(shares, R.id.rtv_sum_look_num).isEmpty());
        assertEquals(top.get("nowLookShareNum").getAsString(), text(shares, R.id.tv_look_num));
        assertEquals(top.get("compareNum").getAsString(), text(shares, R.id.tv_compare_num));
        assertEquals(top.get("sumLookNum").getAsString(), text(shares, R.id.rtv_sum_look_num));
        assertEquals(top.get("transpondRecordNum").getAsString(), text(shares, R.id.rtv_sum_transpond_num));
        int type = top.get("type").getAsInt();
        // Trend type 0 shows no sign, type 1 shows an up arrow, and every other value shows a down
        // arrow.
        assertEquals(type == 0 ? "" : type == 1 ? "↑" : "↓", text(shares, R.id.tv_type));
        JsonArray list = api("/sbce/market/radar/recordShareIndex/recordShareList", PAGE).getAsJsonArray("recordShareList");
        JsonArray more = api("/sbce/market/radar/recordShareIndex/recordShareList", "{\"pageNum\":\"2\",\"pageSize\":\"10\"}")
                .getAsJsonArray("recordShareList");
        // The load-more check below requires the backend to hold a second page.
        assertTrue(more.size() > 0);
        // The footer of a page that fits the window may ask for page 2 before the scroll to it does.
        row(shares, R.id.recycler_view, adapter.getItemCount() - 1);
        // After the scroll the adapter must hold page 1 followed by page 2, with nothing
        // duplicated.
        TestSupport.idleUntil(() -> adapter.getData().size() == list.size() + more.size());
        // The first item of page 2 sits directly after page 1, at index list.size().
        assertEquals(more.get(0).getAsJsonObject().get("shareRecordId").getAsInt(),
                ((ShareListBean.DataBean.RecordShareListBean) adapter.getData().get(list.size())).getShareRecordId());
        JsonObject first = list.get(0).getAsJsonObject();
        View row = row(shares, R.id.recycler_view, 0);
        assertEquals(first.get("showContent").getAsString(), text(row, R.id.tv_show_content));
        assertEquals(first.get("countLookNum").getAsString(), text(row, R.id.tv_count_look_num));
        assertEquals(first.get("shareTime").getAsString().substring(0, 16), text(row, R.id.tv_share_time));
        row.performClick();
        // Tapping a share clears its red dot, and the row must be rebound to show that.
        assertEquals(View.GONE, row(shares, R.id.recycler_view, 0).findViewById(R.id.iv_transpond_red_dot).getVisibility());
        Intent intent = next(shares, MessageRadarShareDetailsActivity.class);
        int shareRecordId = first.get("shareRecordId").getAsInt();
        assertEquals(shareRecordId, intent.getIntExtra("shareRecordId", -1));
        assertEquals(first.get("infoId").getAsInt(), intent.getIntExtra("infoId", -1));

        MessageRadarShareDetailsActivity details = Robolectric.buildActivity(MessageRadarShareDetailsActivity.class, intent).setup().get();
        BaseQuickAdapter<?, ?> viewers = rows(details, R.id.recycler_view);
        JsonObject head = api("/sbce/market/radar/recordShareInfoByInfoId/top",
                "{\"articleSource\":\"" + first.get("articleSource").getAsString() + "\",\"infoId\":\"" + first.get("infoId").getAsInt() + "\"}");
        TestSupport.idleUntil(() -> !text(details, R.id.tv_look_sum_num).isEmpty());
        assertEquals(head.get("transponLookNum").getAsString(), text(details, R.id.tv_look_sum_num));
        assertEquals(head.get("transponLookPeopleNum").getAsString(), text(details, R.id.tv_look_num));
        assertEquals(head.get("transpondNum").getAsString(), text(details, R.id.tv_transpond_num));
        JsonArray people = api("/sbce/market/radar/recordShareListByInfoId/list",
                "{\"pageNum\":\"1\",\"pageSize\":\"10\",\"shareRecordId\":\"" + shareRecordId + "\"}").getAsJsonArray("recordShareList");
        // Viewers are fetched by shareRecordId, while the header is fetched by articleSource and
        // infoId.
        assertEquals(people.size(), viewers.getData().size());
        JsonObject viewer = people.get(0).getAsJsonObject();
        View viewerRow = row(details, R.id.recycler_view, 0);
        assertEquals(name(viewer), text(viewerRow, R.id.tv_nickname));
        assertEquals(viewer.get("country").getAsString(), text(viewerRow, R.id.tv_country));
        // transponder 0 means a viewer; any other value means a forwarder.
        assertEquals(viewer.get("transponder").getAsInt() == 0 ? "查看者" : "转发者", text(viewerRow, R.id.tv_transponder));
        JsonArray after = api("/sbce/market/radar/recordShareIndex/recordShareList", PAGE).getAsJsonArray("recordShareList");
        // Opening the share's details must have changed the first record's warn to 1 on the
        // backend.
        assertEquals(1, after.get(0).getAsJsonObject().get("warn").getAsInt());
        // Tapping the shared content opens its article.
        details.findViewById(R.id.lin_show_content).performClick();
        assertPage(details, head.get("newsUrl").getAsString());
    }

    @Test
    public void shareListRetriesAFailedLoadMoreOnTheSamePage() throws Exception {
        // The size of page 2 is read up front, before the interceptor below starts failing that
        // page.
        int more = api("/sbce/market/radar/recordShareIndex/recordShareList", "{\"pageNum\":\"2\",\"pageSize\":\"10\"}")
                .getAsJsonArray("recordShareList").size();
        // page 2 fails as with no connection
        MessageRadarShareActivity shares = TestSupport.through(chain -> {
            // Reads a copy of the request body into a buffer to find the page number; only page 2
            // requests throw, all others go through.
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            if (body.readUtf8().contains("\"pageNum\":\"2\"")) {
                throw new IOException("network is unreachable");
            }
            return chain.proceed(chain.request());
        }, () -> {
            // Both the first load and the failing load-more happen while the interceptor is
            // active. Position 10 is the footer after the 10 page-1 rows, and scrolling to it
            // triggers page 2.
            MessageRadarShareActivity opened = Robolectric.buildActivity(MessageRadarShareActivity.class, new Intent()).setup().get();
            rows(opened, R.id.recycler_view);
            row(opened, R.id.recycler_view, 10);
            TestSupport.idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
            return opened;
        });
        BaseQuickAdapter<?, ?> adapter = adapter(shares, R.id.recycler_view);
        // The failed load-more must add nothing beyond page 1.
        assertEquals(10, adapter.getData().size());
        // a tap on the failed footer asks for page 2 again
        row(shares, R.id.recycler_view, 10).performClick();
        // The retry runs after the interceptor is gone, so page 2 is appended in full.
        TestSupport.idleUntil(() -> adapter.getData().size() == 10 + more);
    }

    // ---- helpers

    private static final String CHANNEL = "{\"channelId\":\"1\"}";
    /**
     * First page of ten, the request the list screens make first.
     */
    private static final String PAGE = "{\"pageNum\":\"1\",\"pageSize\":\"10\"}";

    /** The list's adapter once its first page has arrived. */
    private static BaseQuickAdapter<?, ?> rows(Activity a, int id) throws Exception {
        // Waits for the first page; an empty list times this out.
        BaseQuickAdapter<?, ?> adapter = adapter(a, id);
        TestSupport.idleUntil(() -> adapter.getData().size() > 0);
        return adapter;
    }

    /** The nickname as the radar screens show it. */
    private static String name(JsonObject o) {
        String nick = o.get("nickName").getAsString();
        // An empty nickName is shown as the anonymous label.
        return nick.isEmpty() ? "匿名" : nick;
    }

    private static Intent next(Activity a, Class<?> target) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Fails with a clear assertion when nothing was started, instead of a null dereference.
        assertNotNull(next);
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void assertPage(Activity a, String url) {
        Intent page = next(a, X5WebViewActivity.class);
        assertEquals(url, page.getStringExtra("jumpUrl"));
        // Every radar article page opens with the same fixed title.
        assertEquals("新富品读", page.getStringExtra("title"));
    }

    private static JsonObject api(String path, String json) throws Exception {
        JsonObject envelope = TestSupport.post(path, json);
        assertEquals(envelope.toString(), 1, envelope.get("status").getAsInt());
        // Returns null when data is not a JSON object, e.g. an array or null, so callers that need
        // an object fail on first use.
        return envelope.get("data").isJsonObject() ? envelope.getAsJsonObject("data") : null;
    }

    private static BaseQuickAdapter<?, ?> adapter(Activity a, int id) {
        // Returns the adapter without waiting, for lists that may legitimately stay empty.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
    }

    /** Lays the screen out and returns the row view at the position. */
    private static View row(Activity a, int id, int position) {
        // The first layout sizes the list, and the second binds the holder after the scroll;
        // without both the holder lookup can return null.
        TestSupport.layout(a);
        RecyclerView list = (RecyclerView) a.findViewById(id);
        list.scrollToPosition(position);
        TestSupport.layout(a);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertDot(Activity a, int id, boolean shown) {
        // Hidden dots must be GONE; INVISIBLE fails this check.
        assertEquals(shown ? View.VISIBLE : View.GONE, a.findViewById(id).getVisibility());
    }

    /** Clicks the view and returns the intent it started, checking its target. */
    private static Intent click(Activity a, int id, Class<?> target) {
        // The click must start the target screen immediately, since next reads the started intent
        // right away.
        a.findViewById(id).performClick();
        return next(a, target);
    }

    /** Marks every row of the backend's messages, visits or forwards unread, as new ones arrive (no route does it). */
    private static void unread(String... tables) throws Exception {
        // Message rows get an empty readBy array, meaning read by no one; every other table gets
        // warn 0.
        for (String table : tables) {
            for (JsonObject row : TestSupport.backendRows(table)) {
                if (table.equals("messages")) {
                    row.add("readBy", new JsonArray());
                } else {
                    row.addProperty("warn", 0);
                }
            }
        }
    }
}
