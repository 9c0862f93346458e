/*
 * Checks the featured-activity list, the repayment calendar, the poster tabs and the poster detail
 * screen against what the backend returns for the same requests. Each test builds a screen with
 * Robolectric and waits with TestSupport.idleUntil for its asynchronous load to land. It then
 * compares views field by field with JSON it fetches itself through api, which asserts status 1
 * and unwraps the data object. The calendar helpers page and assertMonth detect that a month has
 * finished loading when Utils.loadMarkData starts returning a different object than before. row
 * and next turn a list position into a bound row view and pop the next started intent.
 */
package com.elderen.marketing;

import static com.elderen.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.home.delicacypromotion.DelicacyPromotionActivity;
import com.elderen.activity.home.payinterestform.PayInterestFormActivity;
import com.elderen.activity.home.poster.EditPosterActivity;
import com.elderen.activity.home.poster.PosterActivity;
import com.elderen.activity.home.poster.PosterDetailActivity;
import com.elderen.common.util.PrefsUtil;
import com.elderen.common.view.JDTabBar;
import com.elderen.common.view.JDTabItem;
import com.elderen.connection.ConnetUtil;
import com.elderen.common.view.calender.CustomDayView;
import com.elderen.webview.X5WebViewActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ldf.calendar.Utils;
import com.ldf.calendar.view.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Jobs 47-49c: featured activities, the interest payment calendar, and posters. */
@RunWith(RobolectricTestRunner.class)
public class MarketingJobsTest {

    /**
     * Runs before every test, so each test starts from TestSupport.signIn rather than from
     * whatever an earlier test left behind.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
    }

    @Test
    public void featuredActivitiesShowTimeAndStateAndOpenTheirPage() throws Exception {
        // setup() drives the activity through create, start and resume, which is what starts its
        // list load.
        DelicacyPromotionActivity screen = Robolectric.buildActivity(DelicacyPromotionActivity.class, new Intent()).setup().get();
        // Blocks until the adapter has at least one item, so an empty activityList makes this wait
        // fail instead of passing with zero rows.
        BaseQuickAdapter<?, ?> adapter = rows(screen, R.id.recyclerView_promotion);
        JsonObject data = api("/sbce/activity/index", "{\"channelId\":\"1\"}");
        JsonArray list = data.getAsJsonArray("activityList");
        assertEquals(list.size(), adapter.getData().size());
        for (int i = 0; i < list.size(); i++) {
            JsonObject item = list.get(i).getAsJsonObject();
            View row = row(screen, R.id.recyclerView_promotion, i);
            assertEquals(item.get("activityTitle").getAsString(), text(row, R.id.text_adContent));
            // publishTime is read as epoch milliseconds and formatted to the minute in the JVM's
            // default zone, which is the text the row must show.
            assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.get("publishTime").getAsLong())),
                    text(row, R.id.text_adTime));
            // Only status 2 maps to the finished label; every other value, including unknown ones,
            // must show the running label.
            assertEquals(item.get("status").getAsInt() == 2 ? "已结束" : "进行中", text(row, R.id.text_status));
            TestSupport.assertFillsItsSlot(screen, row.findViewById(R.id.img_adPicture));
        }
        // Clicking the last row rather than the first also proves the id comes from the clicked
        // item and not from position 0.
        JsonObject last = list.get(list.size() - 1).getAsJsonObject();
        row(screen, R.id.recyclerView_promotion, list.size() - 1).performClick();
        Intent page = next(screen, X5WebViewActivity.class);
        // The page URL is activityUrl with the item's id appended as a query, e.g. activityUrl "A"
        // and activityId 7 give "A?id=7".
        assertEquals(data.get("activityUrl").getAsString() + "?id=" + last.get("activityId").getAsInt(), page.getStringExtra("jumpUrl"));
        assertEquals("精品活动", page.getStringExtra("title"));
    }

    @Test
    public void interestCalendarPagesMonthsMarksRepaymentDaysAndHighlightsATappedDay() throws Exception {
        LocalDate today = LocalDate.now();
        LocalDate target = null;
        // Asks for every repayment day across a wide range and keeps the one nearest today; on a
        // tie the earlier entry stays, because the comparison is strict. At least one day is
        // required, otherwise target stays null.
        for (JsonElement day : api("/repay/repayCalendar", "{\"fromTime\":\"2000-1-1\",\"toTime\":\"2100-12-31\"}").getAsJsonArray("repayDays")) {
            LocalDate d = LocalDate.parse(day.getAsJsonObject().get("payDate").getAsString(), DateTimeFormatter.BASIC_ISO_DATE);
            target = target == null || Math.abs(d.toEpochDay() - today.toEpochDay()) < Math.abs(target.toEpochDay() - today.toEpochDay()) ? d : target;
        }
        // Snapshot taken before the screen exists, so the wait below ends only once the screen has
        // loaded its own marks for the current month.
        Object marks = Utils.loadMarkData();
        PayInterestFormActivity screen = Robolectric.buildActivity(PayInterestFormActivity.class, new Intent()).setup().get();
        TestSupport.idleUntil(() -> Utils.loadMarkData() != marks);
        assertEquals("付息报表", text(screen, R.id.navigation_title));
        assertMonth(screen, today);
        // Signed month distance from today to target, e.g. today in month 5 of year Y and target
        // in month 11 of year Y-1 give -12 + 11 - 5 = -6, so six taps on the back arrow.
        int months = (target.getYear() - today.getYear()) * 12 + target.getMonthValue() - today.getMonthValue();
        for (int i = 0; i < Math.abs(months); i++) {
            page(screen, months > 0 ? R.id.text_calender_next : R.id.text_calender_back);
        }
        // Stepping one month past the target and back checks both arrows, and leaves the target
        // month freshly loaded for assertMonth.
        page(screen, R.id.text_calender_next);
        assertMonth(screen, target.plusMonths(1));
        page(screen, R.id.text_calender_back);
        List<JsonObject> expected = assertMonth(screen, target);

        // BASIC_ISO_DATE gives the same compact form as the payDate strings in repayList, so the
        // two can be compared as strings.
        String picked = target.format(DateTimeFormatter.BASIC_ISO_DATE);
        cell(screen, target).performClick();
        RecyclerView table = screen.findViewById(R.id.recyclerView_table);
        int highlight = ContextCompat.getColor(screen, R.color.text_color_E95623);
        int highlighted = 0;
        // Layout is needed before findViewHolderForAdapterPosition can return bound rows.
        TestSupport.layout(screen);
        for (int i = 0; i < expected.size(); i++) {
            // every row of the month is laid out in the page, which scrolls to show it
            View row = table.findViewHolderForAdapterPosition(i).itemView;
            TestSupport.assertOnScreen(screen, row);
            // A row must carry the highlight colour exactly when its payDate is the tapped day,
            // and no other row may have it.
            boolean match = expected.get(i).get("payDate").getAsString().equals(picked);
            highlighted += match ? 1 : 0;
            assertEquals(match, ((ColorDrawable) row.findViewById(R.id.lin_item_root).getBackground()).getColor() == highlight);
            assertEquals(expected.get(i).get("payDate").getAsString(), text(row, R.id.tv_pay_date));
            assertEquals(expected.get(i).get("customerRealName").getAsString(), text(row, R.id.tv_customer_real_name));
            assertEquals(expected.get(i).get("productName").getAsString(), text(row, R.id.tv_product_name));
            // investAmount is shown in units of ten thousand, truncated toward zero, e.g. 125000.0
            // becomes "12".
            assertEquals(String.valueOf((int) (expected.get(i).get("investAmount").getAsDouble() / 10000)), text(row, R.id.tv_invest_amount));
        }
        // The tapped day came from repayDays, so at least one row in its month has to match.
        assertTrue(highlighted > 0);
    }

    @Test
    public void postersAreGroupedByTypeIntoTabsAndAPosterOpensItsDetail() throws Exception {
        PosterActivity screen = Robolectric.buildActivity(PosterActivity.class, new Intent()).setup().get();
        JDTabBar tabs = (JDTabBar) screen.findViewById(R.id.posterTabar);
        // The tab bar is filled only after the poster index arrives, so its child count is the
        // load signal.
        TestSupport.idleUntil(() -> tabs.getChildCount() > 0);
        JsonObject data = api("/sbce/poster/index", "{}");
        JsonArray types = data.getAsJsonArray("postTypeList");
        assertEquals(types.size(), tabs.getChildCount());
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewpager_poster);
        // Walks the tabs from last to first; each click must move the pager to that tab's index.
        for (int t = types.size() - 1; t >= 0; t--) {
            JsonObject type = types.get(t).getAsJsonObject();
            assertEquals(type.get("typeName").getAsString(), ((JDTabItem) tabs.getChildAt(t)).getTitle());
            tabs.getChildAt(t).performClick();
            assertEquals(t, pager.getCurrentItem());
            ArrayList<String> urls = new ArrayList<>();
            // Expected grid contents are the posters whose typeId equals this tab's, in backend
            // order, each turned into a file URL by ConnetUtil.getFileUrlPath.
            for (JsonElement e : data.getAsJsonArray("posterList")) {
                if (e.getAsJsonObject().get("typeId").getAsInt() == type.get("typeId").getAsInt()) {
                    urls.add(ConnetUtil.getFileUrlPath(e.getAsJsonObject().get("posterUrl").getAsString()));
                }
            }
            // Reads the grid from the fragment the pager adapter returns for this position, so
            // that fragment must already have a view.
            RecyclerView grid = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(t).getView().findViewById(R.id.recyclerView_poster);
            assertEquals(urls.size(), grid.getAdapter().getItemCount());
            // Only the first tab also checks image sizing and the detail launch. Tapping its last
            // poster shows that the index passed is the tapped position and that the list passed
            // is the whole tab.
            if (t == 0) {
                TestSupport.assertFillsItsSlot(screen, grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_poster));
                grid.findViewHolderForAdapterPosition(urls.size() - 1).itemView.performClick();
                Intent detail = next(screen, PosterDetailActivity.class);
                assertEquals(urls.size() - 1, detail.getIntExtra("position", -1));
                assertEquals(urls, detail.getStringArrayListExtra("imgUrlList"));
            }
        }
    }

    @Test
    public void posterDetailShowsTheAdviserCardAndSavesSharesHidesAndEditsIt() throws Exception {
        // The adviser card reads these preferences, so they must be stored before the detail
        // screen is built.
        JsonObject user = storeUserInfo();
        ArrayList<String> urls = new ArrayList<>();
        for (JsonElement e : api("/sbce/poster/index", "{}").getAsJsonArray("posterList")) {
            urls.add(ConnetUtil.getFileUrlPath(e.getAsJsonObject().get("posterUrl").getAsString()));
        }
        // Starting at index 1 means the backend must hold at least two posters in total for the
        // current-item check to hold.
        Intent intent = new Intent().putExtra("position", 1).putStringArrayListExtra("imgUrlList", urls);
        PosterDetailActivity detail = Robolectric.buildActivity(PosterDetailActivity.class, intent).setup().get();
        TestSupport.layout(detail);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewpager);
        assertEquals(urls.size(), pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(user.get("realName").getAsString(), text(detail, R.id.tv_name));

        // The first tap hides the card and switches the label to show; the second tap restores
        // both.
        detail.findViewById(R.id.text_show).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.lin_my_info).getVisibility());
        assertEquals("显示", text(detail, R.id.text_show));
        detail.findViewById(R.id.text_show).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lin_my_info).getVisibility());
        assertEquals("隐藏", text(detail, R.id.text_show));

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A missing pictures folder counts as zero files, so the check below still works after the
        // save creates it.
        int saved = pictures.exists() ? pictures.list().length : 0;
        detail.findViewById(R.id.text_download).performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one new file must appear per save.
        assertEquals(saved + 1, pictures.list().length);

        // job 14's picture share: the chosen platform reports back, and so does a board closed without a choice
        detail.findViewById(R.id.text_share).performClick();
        TestSupport.clickText(ShadowDialog.getLatestDialog(), "微信");
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.text_share).performClick();
        // Cancelling the share board without a choice must still report back, so the looper is
        // idled to run the cancel handling before the toast is read.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消了", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.text_edit).performClick();
        // The edit screen is started for a result, and the request code 100 must come back
        // unchanged.
        ShadowActivity.IntentForResult edit = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(EditPosterActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(100, edit.requestCode);
        EditPosterActivity editor = Robolectric.buildActivity(EditPosterActivity.class, edit.intent).setup().get();
        assertEquals(user.get("realName").getAsString(), text(editor, R.id.txt_name));
        // The name comes from the stored preferences and cannot be edited; only the signature is.
        assertFalse(editor.findViewById(R.id.txt_name).isEnabled());
        ((TextView) editor.findViewById(R.id.txt_sign)).setText("专业创造价值");
        // The navigation bar's right text saves: the editor must finish with result code 100.
        editor.findViewById(R.id.navigation_rightText).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(100, shadowOf(editor).getResultCode());
        // Feeding the editor's result back into the detail screen must update the signature while
        // keeping the name.
        shadowOf(detail).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals(user.get("realName").getAsString(), text(detail, R.id.tv_name));
        assertEquals("专业创造价值", text(detail, R.id.tv_sign));
    }

    @Test
    public void interestCalendarOfflineShowsTheNetworkError() throws Exception {
        // Only the build runs offline; the toast may show later, so the wait sits outside the
        // offline block.
        TestSupport.offline(() -> Robolectric.buildActivity(PayInterestFormActivity.class, new Intent()).setup());
        TestSupport.idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void postersOfflineShowTheNetworkErrorAndARetryLoadsThem() throws Exception {
        PosterActivity[] screen = new PosterActivity[1];
        // The one-element array lets the lambda hand back the activity it built.
        TestSupport.offline(() -> screen[0] = Robolectric.buildActivity(PosterActivity.class, new Intent()).setup().get());
        TestSupport.idleUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("...加载失败...", text(screen[0], R.id.tv_result_text));
        // The visibility checked is that of the reload button's parent, the panel that holds the
        // error message.
        assertEquals(View.VISIBLE, ((View) screen[0].findViewById(R.id.btn_reload).getParent()).getVisibility());
        JDTabBar tabs = (JDTabBar) screen[0].findViewById(R.id.posterTabar);
        assertEquals(0, tabs.getChildCount());
        screen[0].findViewById(R.id.btn_reload).performClick();
        TestSupport.idleUntil(() -> tabs.getChildCount() > 0);
        assertEquals(api("/sbce/poster/index", "{}").getAsJsonArray("postTypeList").size(), tabs.getChildCount());
        // A successful retry must hide the error panel again.
        assertEquals(View.GONE, ((View) screen[0].findViewById(R.id.btn_reload).getParent()).getVisibility());
    }

    @Test
    public void posterThatCannotBeWrittenReportsTheSaveFailed() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(ConnetUtil.getFileUrlPath("poster_1.png"));
        PosterDetailActivity detail = Robolectric.buildActivity(PosterDetailActivity.class,
                new Intent().putExtra("position", 0).putStringArrayListExtra("imgUrlList", urls)).setup().get();
        TestSupport.layout(detail);
        // the gallery folder is on storage that refuses every write
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // File.delete succeeds only on an existing empty folder, so this also asserts that the
        // folder was there and empty.
        assertTrue(pictures.delete());
        Files.createSymbolicLink(pictures.toPath(), Paths.get("/proc/self"));
        try {
            detail.findViewById(R.id.text_download).performClick();
            assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Only the link is removed, so afterwards the pictures folder does not exist until a
            // later save creates it.
            Files.delete(pictures.toPath());
        }
    }

    // ---- helpers

    /** Reads the adviser's details and keeps them as the Mine tab does when it loads them. */
    private static JsonObject storeUserInfo() throws Exception {
        // Stores the same three fields under the same keys, and the returned object gives the
        // expected name for both screens.
        JsonObject user = api("/user/personalData/getUserInfo", "{}");
        PrefsUtil.putString("realName", user.get("realName").getAsString());
        PrefsUtil.putString("avatar", user.get("avatar").getAsString());
        PrefsUtil.putString("weixinTwoDimensionCode", user.get("weixinTwoDimensionCode").getAsString());
        return user;
    }

    /** Taps the calendar's prev or next arrow and waits for that month's repayments to arrive. */
    private static void page(Activity screen, int arrow) throws Exception {
        // Keeps the current mark data object so the wait ends only once the tap has loaded a new
        // one; an arrow that triggers no reload times this out.
        Object marks = Utils.loadMarkData();
        screen.findViewById(arrow).performClick();
        TestSupport.idleUntil(() -> Utils.loadMarkData() != marks);
    }

    /** Checks the month shown against the backend: the label, the table and the marked days. */
    private static List<JsonObject> assertMonth(Activity screen, LocalDate month) throws Exception {
        // The label is year, the year sign, month without zero padding, then the month sign, e.g.
        // month 3 of year Y shows Y年3月.
        assertEquals(month.getYear() + "年" + month.getMonthValue() + "月", text(screen, R.id.year));
        LocalDate first = month.withDayOfMonth(1);
        // LocalDate.toString gives zero-padded yyyy-MM-dd, and the range runs from day 1 to the
        // month's last day, e.g. day 29 for February of a leap year.
        JsonObject data = api("/repay/repayCalendar", "{\"fromTime\":\"" + first + "\",\"toTime\":\"" + first.plusMonths(1).minusDays(1) + "\"}");
        List<JsonObject> expected = new ArrayList<>();
        List<String> days = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("repayList")) {
            expected.add(e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("repayDays")) {
            days.add(e.getAsJsonObject().get("payDate").getAsString());
        }
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerView_table)).getAdapter();
        assertEquals(expected.size(), adapter.getData().size());
        // Each day's mark must be visible exactly when repayDays lists it; the failure message
        // names the day.
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            LocalDate day = month.withDayOfMonth(d);
            assertEquals(day.toString(), days.contains(day.format(DateTimeFormatter.BASIC_ISO_DATE)),
                    cell(screen, day).findViewById(R.id.view_mark).getVisibility() == View.VISIBLE);
        }
        return expected;
    }

    /** The day's cell on the month page that shows it. */
    private static CustomDayView cell(Activity screen, LocalDate day) {
        // Searches only the pager's live children; a month page that is not attached gives no
        // cell.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.calendar_view);
        for (int p = 0; p < pager.getChildCount(); p++) {
            Calendar page = (Calendar) pager.getChildAt(p);
            // Pages whose seed date belongs to another month are skipped.
            if (page.getSeedDate().getYear() != day.getYear() || page.getSeedDate().getMonth() != day.getMonthValue()) {
                continue;
            }
            for (int r = 0; r < page.getChildCount(); r++) {
                ViewGroup week = (ViewGroup) page.getChildAt(r);
                for (int c = 0; c < week.getChildCount(); c++) {
                    CustomDayView cell = (CustomDayView) week.getChildAt(c);
                    TextView number = cell.findViewById(R.id.tv_day);
                    // Days from neighbouring months are drawn light grey, so matching on the
                    // number alone could pick the wrong cell.
                    if (number.getText().toString().equals(String.valueOf(day.getDayOfMonth())) && number.getCurrentTextColor() != android.graphics.Color.LTGRAY) {
                        return cell;
                    }
                }
            }
        }
        throw new AssertionError("no cell for " + day);
    }

    private static JsonObject api(String path, String json) throws Exception {
        JsonObject envelope = TestSupport.post(path, json);
        // On failure the whole envelope is printed, making a non-1 status readable in the test
        // report.
        assertEquals(envelope.toString(), 1, envelope.get("status").getAsInt());
        return envelope.getAsJsonObject("data");
    }

    private static BaseQuickAdapter<?, ?> rows(Activity a, int id) throws Exception {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(id)).getAdapter();
        // Waits for the first data to arrive; a list that stays empty times out here.
        TestSupport.idleUntil(() -> adapter.getData().size() > 0);
        return adapter;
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

    private static Intent next(Activity a, Class<?> target) {
        // getNextStartedActivity consumes the recorded intent, so each call sees a different
        // start; if none was recorded the component lookup throws.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(target.getName(), next.getComponent().getClassName());
        return next;
    }
}
