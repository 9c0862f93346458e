/*
 * Robolectric tests drive the client screens end to end against the backend that TestSupport
 * reaches: each test opens a screen through open, waits with TestSupport.idleUntil for its
 * asynchronous load, then reads the laid-out rows. A screen hands off to the next by the helper
 * started, which takes the intent the shadow recorded, and results come back through receiveResult
 * with the request code the caller used, much as the system would deliver them. Failure paths run
 * inside TestSupport.offline, and the reload button is then pressed once the block has returned
 * and the network is back. Before each test the default adviser is signed in; tests that create
 * records switch to OTHER_ADVISER, so the default adviser's four traded clients stay as the list
 * assertions expect.
 */
package com.elderen.client;

import static com.elderen.TestSupport.clickText;
import static com.elderen.TestSupport.find;
import static com.elderen.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.home.maintain.ClientDetailsActivity;
import com.elderen.activity.home.maintain.ClientDetailsUnsettledActivity;
import com.elderen.activity.home.maintain.ClientMaintainActivity;
import com.elderen.activity.home.maintain.ClientMaintainEditActivity;
import com.elderen.activity.home.maintain.InterestPlanActivity;
import com.elderen.activity.home.maintain.LabelManageActivity;
import com.elderen.activity.login.LoginActivity;
import com.elderen.activity.product.BankCardAddActivity;
import com.elderen.activity.product.BankCardManageActivity;
import com.elderen.bean.CustomerBean;
import com.elderen.bean.OldCustomerBean;
import com.elderen.common.spell.PinyinComparator;
import com.elderen.common.spell.SortAdapter;
import com.elderen.common.util.image2.ImagePicker;
import com.elderen.common.view.StarRatingBar;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The clients jobs (22 to 31, and 15 in 22's test): the client lists, details, holdings, editing, labels and bank cards. */
@RunWith(RobolectricTestRunner.class)
public class ClientJobsTest {

    /** The seeded adviser 1004, who has no clients: tests that add records do it under this account. */
    private static final String OTHER_ADVISER = "13800138003";
    /**
     * The prefix the card lists show in place of all but a card's last four digits; assertions
     * build the expected text as bank name, a blank, this mask, then the last four digits.
     */
    private static final String MASK = "****    ****    ****    ";

    /**
     * Runs before every test, so each test starts signed in as the default adviser, even if a
     * previous test switched accounts.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
        // The permission is granted up front so that screens which check it before picking or
        // taking a photo proceed without a prompt that the test would have to answer.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- 22: traded clients, and 15: the pinyin sort, letter index and filter they rest on

    @Test
    public void tradedClientsAreSortedTypedFilteredAndIndexed() throws Exception {
        // The traded list is page 0 of the screen's pager; its rows arrive asynchronously, so the
        // test waits for all four before reading them.
        ClientMaintainActivity a = open(ClientMaintainActivity.class, new Intent(app(), ClientMaintainActivity.class));
        View page = page(a, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        // a name that does not start with a letter goes to the # group, last
        assertEquals(Arrays.asList("C 陈静 VIP客户", "L 刘洋 VIP客户", "Z 赵磊 普通客户", "# 2号王敏 普通客户"), rows(a, list, true));

        // The filter matches either the pinyin initials of a name ("ly") or a character inside the
        // name; emptying it brings back all four rows.
        EditText filter = a.findViewById(R.id.filter_edit);
        filter.setText("ly");
        assertEquals(Arrays.asList("L 刘洋 VIP客户"), rows(a, list, true));
        filter.setText("磊");
        assertEquals(Arrays.asList("Z 赵磊 普通客户"), rows(a, list, true));
        filter.setText("");
        assertEquals(4, list.getAdapter().getItemCount());

        View sideBar = page.findViewById(R.id.sideBar);
        TextView letter = page.findViewById(R.id.dialog);
        // The side bar is treated as 27 equal bands, A to Z and then #, so a y of 26.5/27 of its
        // height lands in the middle of the last band; for a bar 540 px high that is y = 530,
        // which selects #.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 26.5f / 27, 0));
        assertEquals("#", letter.getText().toString());
        assertEquals(View.VISIBLE, letter.getVisibility());
        // Lifting the finger hides the letter overlay with INVISIBLE rather than GONE, which is
        // the value checked on the next line.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, sideBar.getHeight() * 26.5f / 27, 0));
        assertEquals(View.INVISIBLE, letter.getVisibility());
    }

    @Test
    public void tradedClientsShowEmptyAndFailedStates() throws Exception {
        // This adviser has no clients, so the list shows the empty-state text, and the reload
        // button stays hidden because nothing failed.
        TestSupport.signInAs(OTHER_ADVISER);
        View empty = page(open(ClientMaintainActivity.class, new Intent(app(), ClientMaintainActivity.class)), 0);
        TestSupport.idleUntil(() -> "空空如也~~".equals(text(empty, R.id.tv_result_text)));
        assertEquals(View.GONE, empty.findViewById(R.id.btn_reload).getVisibility());

        // Switching back to the default adviser is needed before the offline half, whose reload
        // must end with the four seeded clients.
        TestSupport.signIn();
        // The screen is opened and its failure awaited inside the offline block; the block returns
        // the activity so the reload below runs with the network available again.
        ClientMaintainActivity a = TestSupport.offline(() -> {
            ClientMaintainActivity opened = open(ClientMaintainActivity.class, new Intent(app(), ClientMaintainActivity.class));
            TestSupport.idleUntil(() -> "...加载失败...".equals(text(page(opened, 0), R.id.tv_result_text)));
            return opened;
        });
        assertTrue(ShadowToast.showedToast("网络异常"));
        View page = page(a, 0);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // After a failed load the list itself is hidden and only the failure text and reload
        // button show; a successful reload must make it visible again.
        assertEquals(View.GONE, list.getVisibility());
        page.findViewById(R.id.btn_reload).performClick();
        TestSupport.idleUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void pinyinSortKeepsTheListOrderWithinTheHashGroup() {
        // Two clients under # are given in the order 1 then 2, and one lettered client is placed
        // last in the input.
        List<OldCustomerBean.DataBean> clients = new ArrayList<>(Arrays.asList(customer("1号张伟", "#", null),
                customer("2号王敏", "#", null), customer("陈静", "C", null)));
        // Collections.sort is stable, so the # pair keeps its input order unless the comparator
        // ranks it otherwise; the lettered client must move ahead of both.
        Collections.sort(clients, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (OldCustomerBean.DataBean client : clients) {
            names.add(client.getRealName());
        }
        assertEquals(Arrays.asList("陈静", "1号张伟", "2号王敏"), names);
    }

    @Test
    public void aClientRowRecycledForAClientWithoutTypeHidesTheType() {
        // Two clients share one row holder: the first has a type, the second has none (null from
        // customer).
        SortAdapter adapter = new SortAdapter(app(), Arrays.asList(customer("陈静", "C", "VIP客户"), customer("陈晨", "C", null)));
        adapter.setShowType(true);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app()), 0);
        adapter.onBindViewHolder(row, 0);
        // Binding the second client into the holder that just showed a type must hide the type
        // view; if the bind only set text, the first client's label would stay visible on the
        // recycled row.
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.itemView.findViewById(R.id.tv_client_type).getVisibility());
    }

    // ---- 23: in-transit clients

    @Test
    public void inTransitTabListsPendingClientsAndOpensOne() throws Exception {
        ClientMaintainActivity a = open(ClientMaintainActivity.class, new Intent(app(), ClientMaintainActivity.class));
        TabLayout tabs = a.findViewById(R.id.tablayout);
        // Tab index 1 is the in-transit list, and page(a, 1) reads the pager page at the same
        // index.
        assertEquals("在途", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        View page = page(a, 1);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        List<String> names = rows(a, list, false);
        // The in-transit list holds pending clients; one client appears in both lists, while a
        // client who only has trades must not appear here.
        assertTrue(names.toString(), names.contains("S 孙悦") && names.contains("Z 赵磊"));
        assertFalse(names.toString(), names.contains("L 刘洋"));
        ((EditText) a.findViewById(R.id.filter_edit)).setText("sy");
        assertEquals(Arrays.asList("S 孙悦"), rows(a, list, false));

        // Tapping the name opens the unsettled-details screen for that client, passing its id
        // under "customerId".
        row(a, list, "孙悦").findViewById(R.id.tv_client_name).performClick();
        Intent details = started(a, ClientDetailsUnsettledActivity.class);
        assertEquals(2004, details.getIntExtra("customerId", 0));
        ClientDetailsUnsettledActivity d = open(ClientDetailsUnsettledActivity.class, details);
        TestSupport.idleUntil(() -> "孙悦".equals(text(d.getWindow().getDecorView(), R.id.tv_client_name)));
        // The star bar shows the backend's score, and each check item's state is read from the
        // drawable at the start of its text (see tick): red for done, gray for not done.
        assertEquals(2f, ((StarRatingBar) d.findViewById(R.id.bar_star)).getScore(), 0);
        assertEquals(R.mipmap.icon_red_tick, tick(d, R.id.tv_real_name));
        assertEquals(R.mipmap.icon_gray_tick, tick(d, R.id.tv_risk_done));
    }

    @Test
    public void inTransitTabStillFiltersAfterTheScreenIsRecreated() throws Exception {
        // The controller is kept so that recreate can rebuild the activity, as the system does on
        // a configuration change.
        ActivityController<ClientMaintainActivity> c = Robolectric.buildActivity(ClientMaintainActivity.class, new Intent(app(), ClientMaintainActivity.class)).setup();
        ((TabLayout) c.get().findViewById(R.id.tablayout)).getTabAt(1).select();
        TestSupport.layout(c.get());
        TestSupport.idleUntil(() -> ((RecyclerView) page(c.get(), 1).findViewById(R.id.recyclerView)).getAdapter().getItemCount() >= 2);
        // recreate hands back a new activity with new views, so the list is looked up again
        // instead of reusing references to the old views.
        ClientMaintainActivity a = c.recreate().get();
        RecyclerView list = page(a, 1).findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        ((EditText) a.findViewById(R.id.filter_edit)).setText("sy");
        assertEquals(Arrays.asList("S 孙悦"), rows(a, list, false));
    }

    @Test
    public void inTransitListAndDetailsReportFailures() throws Exception {
        // Offline, the list screen and then the unsettled details each report errors; the wait
        // ends once three toasts have shown in all, and the latest still carries the same error
        // text.
        TestSupport.offline(() -> {
            open(ClientMaintainActivity.class, new Intent(app(), ClientMaintainActivity.class));
            TestSupport.idleUntil(() -> ShadowToast.showedToast("数据获取错误"));
            open(ClientDetailsUnsettledActivity.class, new Intent(app(), ClientDetailsUnsettledActivity.class).putExtra("customerId", 2004));
            TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 3);
            return null;
        });
        assertEquals("数据获取错误", ShadowToast.getTextOfLatestToast());
        // another adviser's client
        open(ClientDetailsUnsettledActivity.class, new Intent(app(), ClientDetailsUnsettledActivity.class).putExtra("customerId", 2005));
        TestSupport.idleUntil(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- 24: add a client

    @Test
    public void addClientFromIdCardPhotoMakesAnInTransitClient() throws Exception {
        TestSupport.signInAs(OTHER_ADVISER);
        ClientMaintainActivity list = open(ClientMaintainActivity.class, new Intent(app(), ClientMaintainActivity.class));
        // The title bar's right-hand button starts the edit screen, which then runs in add mode.
        list.findViewById(R.id.tv_right).performClick();
        ClientMaintainEditActivity a = open(ClientMaintainEditActivity.class, started(list, ClientMaintainEditActivity.class));
        // This opens the photo-source dialog; the chosen identity card image is recognised
        // asynchronously, so the test waits until the name field is filled.
        a.findViewById(R.id.tv_id_card_info_get).performClick();
        pickFromGallery(a, "idcard.png");
        EditText name = a.findViewById(R.id.txt_client_name);
        TestSupport.idleUntil(() -> name.length() > 0);
        assertEquals("王小明", name.getText().toString());
        assertEquals("110105199003072151", ((EditText) a.findViewById(R.id.txt_certificate_number)).getText().toString());

        ((EditText) a.findViewById(R.id.txt_risk_type)).setText("稳健型");
        ((StarRatingBar) a.findViewById(R.id.bar_star)).setScore(3);
        a.findViewById(R.id.lin_labels).performClick();
        Intent labels = started(a, LabelManageActivity.class);
        // The label screen is started with the client's current labels, which for a new client is
        // an empty list under the key "lables".
        assertEquals(new ArrayList<String>(), labels.getStringArrayListExtra("lables"));
        // Request code 101 is the one the edit screen expects back from the label screen; the
        // result carries the chosen labels under the same key.
        shadowOf(a).receiveResult(labels, 101, new Intent().putStringArrayListExtra("lables", new ArrayList<>(Arrays.asList("稳健"))));
        // Saving posts the record and finishes the screen on success, which is what the wait on
        // isFinishing detects.
        a.findViewById(R.id.navigation_rightText).performClick();
        TestSupport.idleUntil(a::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        // A newly added client has no trades, so it appears on the in-transit page of a freshly
        // opened list, not on the traded page.
        ClientMaintainActivity again = open(ClientMaintainActivity.class, new Intent(app(), ClientMaintainActivity.class));
        RecyclerView inTransit = page(again, 1).findViewById(R.id.recyclerView);
        TestSupport.idleUntil(() -> inTransit.getAdapter().getItemCount() > 0);
        assertTrue(rows(again, inTransit, false).contains("W 王小明"));
        JsonObject client = client("王小明");
        assertEquals("110105199003072151", client.get("cardNo").getAsString());
        assertEquals("稳健型", client.get("riskType").getAsString());
        assertEquals(3, client.get("assessLevel").getAsInt());
        // The labels are stored as a JSON array, so comparing the element's raw JSON text checks
        // both the value and its type.
        assertEquals("[\"稳健\"]", client.get("userLables").toString());
    }

    @Test
    public void addClientRefusesUnreadablePhotoAndMissingName() throws Exception {
        TestSupport.signInAs(OTHER_ADVISER);
        ClientMaintainEditActivity a = open(ClientMaintainEditActivity.class,
                new Intent(app(), ClientMaintainEditActivity.class).putExtra("action", "add"));
        a.findViewById(R.id.tv_id_card_info_get).performClick();
        // A bank card photo contains no identity card data, so recognition fails and the name
        // field stays empty.
        pickFromGallery(a, "bankcard.png");
        TestSupport.idleUntil(() -> "未能识别身份证信息，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) a.findViewById(R.id.txt_client_name)).getText().toString());

        ((EditText) a.findViewById(R.id.txt_certificate_number)).setText("110105199003071111");
        a.findViewById(R.id.navigation_rightText).performClick();
        TestSupport.idleUntil(() -> "客户姓名和证件号码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    // ---- 25 and 26: client details and the purchased products

    @Test
    public void clientDetailsShowScoreTicksLabelsTotalsAndPurchases() throws Exception {
        ClientDetailsActivity d = openDetailsFromTradedList("陈静");
        // customerId is a field of the details activity, read directly; opening the first traded
        // client's row passes 2001.
        assertEquals(2001, d.customerId);
        assertEquals(4f, ((StarRatingBar) d.findViewById(R.id.bar_star)).getScore(), 0);
        assertEquals(R.mipmap.icon_red_tick, tick(d, R.id.tv_eligible));
        assertEquals(Arrays.asList("高净值", "退休"), texts(d, d.findViewById(R.id.recyclerView_label_lib), R.id.rtv_label));
        // The earned-interest total is taken from the same backend response rather than written as
        // a constant, so the check holds whatever that figure is, shown with "元" after it; the
        // other totals are fixed seeded values.
        JsonObject data = TestSupport.post("/customer/customerDetails", "{\"customerId\":\"2001\"}").getAsJsonObject("data");
        View root = d.getWindow().getDecorView();
        assertEquals(data.getAsJsonObject("fundCountData").get("hasInterest").getAsDouble() + "元", text(root, R.id.tv_get_earnings));
        // The trading volume is shown in units of ten thousand with two decimals, while the other
        // totals keep the backend's plain decimal form.
        assertEquals("470.00万元", text(root, R.id.tv_trading_volume));
        assertEquals("3", text(root, R.id.tv_trading_number));
        assertEquals("18650.5元", text(root, R.id.tv_accumulated_earnings));
        assertEquals("52000.0元", text(root, R.id.tv_idle_fund));
        assertEquals("402000.0元", text(root, R.id.tv_general_assets));
        TabLayout tabs = d.findViewById(R.id.tablayout);
        assertEquals("已购产品", tabs.getTabAt(0).getText().toString());
        RecyclerView purchases = purchases(d);
        TestSupport.idleUntil(() -> purchases.getAdapter().getItemCount() == 5);
    }

    @Test
    public void clientDetailsReportRefusalAndNetworkFailure() throws Exception {
        // Customer 2005 is not this adviser's, and the refusal reaches the user as the backend's
        // own message.
        open(ClientDetailsActivity.class, new Intent(app(), ClientDetailsActivity.class).putExtra("customerId", 2005));
        TestSupport.idleUntil(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.offline(() -> open(ClientDetailsActivity.class, new Intent(app(), ClientDetailsActivity.class).putExtra("customerId", 2001)));
        TestSupport.idleUntil(() -> ShadowToast.showedToast("网络异常，数据获取错误"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-xxhdpi")
    public void purchasedProductsShowBothPlatformsRows() throws Exception {
        ClientDetailsActivity d = openDetailsFromTradedList("陈静");
        RecyclerView list = purchases(d);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        TestSupport.layout(d);
        // on a phone's screen the page scrolls under its title to show each row
        for (int position = 0; position < 5; position++) {
            TestSupport.assertOnScreen(d, list.findViewHolderForAdapterPosition(position).itemView);
        }
        // Both rows of this kind fill three data values under four hint labels; purchase joins the
        // name, all four hints, " |", then the first n values.
        assertEquals("长青稳盈2号 业绩比较基准 起息日 投资金额 预计总收益 | 7.8% 2024-06-25 200万", purchase(row(d, list, "长青稳盈2号"), 3));
        assertEquals("长青量化对冲1号 基金净值 成立日 投资金额 预计总收益 | 1.1235 2024-01-15 150万", purchase(row(d, list, "长青量化对冲1号"), 3));
        // The bank-deposit row fills all four data values under its own hint labels, so it is read
        // with 4.
        assertEquals("银行存管·月月盈 预期收益率 待收本金 待收利息 到期时间 | 5.6% 200000.0 5600.0 2027-06-30",
                purchase(row(d, list, "银行存管·月月盈"), 4));
    }

    @Test
    public void purchasedProductsFailureOffersRetry() throws Exception {
        ClientDetailsActivity d = TestSupport.offline(() -> {
            ClientDetailsActivity opened = open(ClientDetailsActivity.class, new Intent(app(), ClientDetailsActivity.class).putExtra("customerId", 2001));
            // The purchases page is page 0 of the details screen's pager, and it has its own
            // failure text and reload button.
            TestSupport.idleUntil(() -> "...加载失败...".equals(text(purchasesPage(opened), R.id.tv_result_text)));
            return opened;
        });
        assertTrue(ShadowToast.showedToast("网络异常"));
        purchasesPage(d).findViewById(R.id.btn_reload).performClick();
        TestSupport.idleUntil(() -> purchases(d).getAdapter().getItemCount() == 5);
    }

    // ---- 27: interest plan

    @Test
    public void fixedIncomeHoldingOpensItsInterestPlan() throws Exception {
        ClientDetailsActivity d = openDetailsFromTradedList("陈静");
        RecyclerView list = purchases(d);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 5);
        TestSupport.layout(d);
        // Only a fixed-income row opens an interest plan: tapping the bank-deposit row and the
        // fund row must start nothing, which the assertNull below checks after both taps.
        row(d, list, "银行存管·月月盈").findViewById(R.id.lin_item).performClick();
        row(d, list, "长青量化对冲1号").findViewById(R.id.lin_item).performClick();
        assertNull(shadowOf(d).getNextStartedActivity());
        row(d, list, "长青稳盈2号").findViewById(R.id.lin_item).performClick();
        Intent intent = started(d, InterestPlanActivity.class);
        // The plan is opened for productId 2, and the customer id travels with it in the same
        // intent.
        assertEquals(2, intent.getIntExtra("productId", 0));
        InterestPlanActivity plan = open(InterestPlanActivity.class, intent);
        RecyclerView rows = plan.findViewById(R.id.recyclerView);
        // The plan has six periods; the first two rows are checked as date, interest and "period n
        // of 6".
        TestSupport.idleUntil(() -> rows.getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("2024-12-25 78000.0 第1期/共6期", "2025-06-25 78000.0 第2期/共6期"),
                texts(plan, rows, R.id.tv_date, R.id.tv_interest, R.id.tv_period_model).subList(0, 2));
    }

    @Test
    public void interestPlanFailureOffersRetry() throws Exception {
        // The intent is built by hand with both ids, so the plan screen can be tested without
        // going through the details screen.
        Intent intent = new Intent(app(), InterestPlanActivity.class).putExtra("customerId", 2001).putExtra("productId", 2);
        InterestPlanActivity plan = TestSupport.offline(() -> {
            InterestPlanActivity opened = open(InterestPlanActivity.class, intent);
            TestSupport.idleUntil(() -> "...加载失败...".equals(text(opened.getWindow().getDecorView(), R.id.tv_result_text)));
            return opened;
        });
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        plan.findViewById(R.id.btn_reload).performClick();
        TestSupport.idleUntil(() -> ((RecyclerView) plan.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 6);
    }

    // ---- 28: edit a client

    @Test
    public void editClientSavesRiskStarsCardLabelsAndCertificate() throws Exception {
        TestSupport.signInAs(OTHER_ADVISER);
        // The client is created through the backend under the adviser with no other clients, and a
        // card is added for it directly, so the edit screen has a card to choose.
        int id = newClient("钱多多", "310101198001011234");
        TestSupport.post("/product/declaration/insertBankCard", "{\"customerId\":\"" + id + "\",\"bankCard\":\"6225880000000001\",\"bankName\":\"招商银行\",\"bankSubName\":\"上海分行\"}");
        ClientDetailsActivity d = open(ClientDetailsActivity.class, new Intent(app(), ClientDetailsActivity.class).putExtra("customerId", id));
        TestSupport.idleUntil(() -> "钱多多".equals(text(d.getWindow().getDecorView(), R.id.tv_client_name)));
        d.findViewById(R.id.navigation_rightText).performClick();
        Intent edit = started(d, ClientMaintainEditActivity.class);
        ClientMaintainEditActivity a = open(ClientMaintainEditActivity.class, edit);
        // In edit mode the name field is disabled, and the client number is shown as "C" followed
        // by the backend id.
        assertFalse(a.findViewById(R.id.txt_client_name).isEnabled());
        assertEquals("C" + id, text(a.getWindow().getDecorView(), R.id.tv_client_number));

        ((EditText) a.findViewById(R.id.txt_risk_type)).setText("进取型");
        ((StarRatingBar) a.findViewById(R.id.bar_star)).setScore(5);
        // Request code 100 is the one the edit screen expects from the card list; its result
        // carries the chosen number under "bankCard".
        a.findViewById(R.id.lin_bank).performClick();
        Intent cards = started(a, BankCardManageActivity.class);
        shadowOf(a).receiveResult(cards, 100, new Intent().putExtra("bankCard", "6225880000000001"));
        a.findViewById(R.id.lin_labels).performClick();
        shadowOf(a).receiveResult(started(a, LabelManageActivity.class), 101,
                new Intent().putStringArrayListExtra("lables", new ArrayList<>(Arrays.asList("进取", "海外资产"))));
        addPhoto(a);
        a.findViewById(R.id.navigation_rightText).performClick();
        TestSupport.idleUntil(a::isFinishing);
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        // Feeding a result for request 102 back to the details screen makes it reload; the star
        // score changing to 5 shows the reload has finished.
        shadowOf(d).receiveResult(edit, 102, new Intent());
        TestSupport.idleUntil(() -> ((StarRatingBar) d.findViewById(R.id.bar_star)).getScore() == 5);
        assertEquals(Arrays.asList("进取", "海外资产"), texts(d, d.findViewById(R.id.recyclerView_label_lib), R.id.rtv_label));
        JsonObject client = client("钱多多");
        assertEquals("进取型", client.get("riskType").getAsString());
        assertEquals("6225880000000001", client.get("bankCard").getAsString());
        // The one photo added by addPhoto must be uploaded and stored as the client's only
        // certificate image.
        assertEquals(1, client.getAsJsonArray("certificateImgs").size());
    }

    @Test
    public void editClientLimitsPhotosAsksBeforeLeavingAndEndsAnExpiredSession() throws Exception {
        ClientMaintainEditActivity a = openEdit();
        RecyclerView photos = a.findViewById(R.id.recyclerView_voucher_photo);
        // Client 2001 starts with one photo plus the add tile, so two items.
        assertEquals(2, photos.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            addPhoto(a);
        }
        TestSupport.layout(a);
        // Four more photos make five; at five photos the add tile is dropped, so the count is
        // still 5 and the fifth child is a photo with a delete button.
        assertEquals(5, photos.getAdapter().getItemCount());
        assertNotNull(photos.getChildAt(4).findViewById(R.id.iv_delete));
        photos.getChildAt(4).findViewById(R.id.iv_delete).performClick();
        TestSupport.layout(a);
        // Deleting one photo leaves four and brings back the add tile: 4 + 1 = 5 items, and the
        // last child is now the tile, with no delete button.
        assertEquals(5, photos.getAdapter().getItemCount());
        assertNull(photos.getChildAt(4).findViewById(R.id.iv_delete));

        // Leaving with unsaved changes asks first: "取消" keeps the screen open and "确定" closes it.
        a.findViewById(R.id.navigation_backButton).performClick();
        clickText(ShadowDialog.getLatestDialog(), "取消");
        assertFalse(a.isFinishing());
        a.findViewById(R.id.navigation_backButton).performClick();
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(a.isFinishing());

        ClientMaintainEditActivity expired = openEdit();
        // Logging out on the backend ends the session while the app still holds it, so the next
        // save is rejected as expired.
        TestSupport.post("/user/login/exitLogin", "{}");
        expired.findViewById(R.id.navigation_rightText).performClick();
        TestSupport.idleUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The session-expired path starts the login screen through the application context, so the
        // intent is taken from the application's shadow, not the activity's.
        assertEquals(LoginActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGalleryPhotoWithNoPathAddsNotTheLastCameraPhoto() throws Exception {
        ClientMaintainEditActivity a = openEdit();
        RecyclerView photos = a.findViewById(R.id.recyclerView_voucher_photo);
        addPhoto(a);
        // After one camera photo the list holds two photos plus the add tile.
        assertEquals(3, photos.getAdapter().getItemCount());
        // The last child is the add tile; tapping it and choosing the gallery adds nothing here,
        // leaving the count at 3 rather than adding the camera file again.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_voucher_photo).performClick();
        pickFromGallery(a, "idcard.png");
        assertEquals(3, photos.getAdapter().getItemCount());
    }

    @Test
    public void editClientWithoutACertificateListOffersTheAddTile() throws Exception {
        // A customer built with only an id and an empty label list has no certificate images at
        // all.
        CustomerBean customer = new CustomerBean();
        customer.setCustomerId(2002);
        customer.setUserLables(new ArrayList<String>());
        ClientMaintainEditActivity a = open(ClientMaintainEditActivity.class, new Intent(app(), ClientMaintainEditActivity.class)
                .putExtra("CustomerBean", customer).putExtra("action", "edit"));
        // With no certificate list the photo list still shows the add tile alone, one item.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recyclerView_voucher_photo)).getAdapter().getItemCount());
    }

    // ---- 29: labels

    @Test
    public void editLabelsPicksFromTheLibraryAndReturnsThem() throws Exception {
        ClientMaintainEditActivity a = openEdit();
        a.findViewById(R.id.lin_labels).performClick();
        Intent intent = started(a, LabelManageActivity.class);
        // openLabels also checks that the client's two current labels arrive preselected.
        LabelManageActivity labels = openLabels(intent);
        row(labels, labels.findViewById(R.id.recyclerView_label_lib), "稳健").performClick();
        // Tapping a library label adds it to the end of the selected list.
        assertEquals(Arrays.asList("高净值", "退休", "稳健"), selected(labels));
        labels.findViewById(R.id.navigation_rightText).performClick();
        assertTrue(labels.isFinishing());
        // Confirming finishes with result code 101, the code the edit screen expects for labels.
        assertEquals(101, shadowOf(labels).getResultCode());
        // The result intent goes through a parcel before being delivered, as it would between real
        // screens.
        shadowOf(a).receiveResult(intent, 101, parcelled(shadowOf(labels).getResultIntent()));
        assertEquals(Arrays.asList("高净值", "退休", "稳健"), texts(a, a.findViewById(R.id.recyclerView_label_lib), R.id.rtv_label));
    }

    @Test
    public void editLabelsRefusesDuplicatesAndAFourthAndReportsFailure() throws Exception {
        // The label screen can be opened directly with an explicit preselection in its intent.
        Intent intent = new Intent(app(), LabelManageActivity.class).putStringArrayListExtra("lables", new ArrayList<>(Arrays.asList("高净值", "退休")));
        LabelManageActivity labels = openLabels(intent);
        View library = labels.findViewById(R.id.recyclerView_label_lib);
        row(labels, library, "高净值").performClick();
        assertEquals("不能重复添加标签", ShadowToast.getTextOfLatestToast());
        // With two preselected labels, a third is accepted and a fourth is refused with the limit
        // message.
        row(labels, library, "进取").performClick();
        row(labels, library, "教育金").performClick();
        assertEquals("最多只能选择3个标签", ShadowToast.getTextOfLatestToast());
        // The delete button sits on the row in the selected list; removing the first label leaves
        // the other two in their order.
        row(labels, labels.findViewById(R.id.recyclerView_label_select), "高净值").findViewById(R.id.iv_delete).performClick();
        assertEquals(Arrays.asList("退休", "进取"), selected(labels));

        LabelManageActivity failed = TestSupport.offline(() -> {
            LabelManageActivity opened = open(LabelManageActivity.class, intent);
            TestSupport.idleUntil(() -> "...加载失败...".equals(text(opened.getWindow().getDecorView(), R.id.tv_result_text)));
            return opened;
        });
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        failed.findViewById(R.id.btn_reload).performClick();
        // The full library holds eight labels once the reload succeeds.
        TestSupport.idleUntil(() -> ((RecyclerView) failed.findViewById(R.id.recyclerView_label_lib)).getAdapter().getItemCount() == 8);
    }

    // ---- 30 and 31: bank cards

    @Test
    public void pickClientBankCardReturnsItToTheEditScreen() throws Exception {
        ClientMaintainEditActivity a = openEdit();
        a.findViewById(R.id.lin_bank).performClick();
        Intent intent = started(a, BankCardManageActivity.class);
        // The card list is started for the client being edited, 2001.
        assertEquals(2001, intent.getIntExtra("customerId", 0));
        BankCardManageActivity cards = open(BankCardManageActivity.class, intent);
        RecyclerView list = cards.findViewById(R.id.recyclerView_bank_card_manage);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() >= 2);
        List<String> banks = texts(cards, list, R.id.tv_bank_name, R.id.tv_card_number);
        // The card list may hold other cards and any order, so it checks only that both expected
        // masked cards are among the rows.
        assertEquals(banks.toString(), 2, banks.stream().filter(s -> s.equals("工商银行 " + MASK + "3445") || s.equals("农业银行 " + MASK + "4321")).count());
        row(cards, list, "农业银行").performClick();
        // Tapping a card finishes with result code 100 and the full card number.
        assertEquals(100, shadowOf(cards).getResultCode());
        shadowOf(a).receiveResult(intent, 100, parcelled(shadowOf(cards).getResultIntent()));
        // The edit screen shows the whole number it received, not the masked form the list showed.
        assertEquals("6228480010987654321", text(a.getWindow().getDecorView(), R.id.tv_bank_number));
    }

    @Test
    public void clientBankCardsFailureOffersRetry() throws Exception {
        Intent intent = new Intent(app(), BankCardManageActivity.class).putExtra("customerId", 2001);
        BankCardManageActivity cards = TestSupport.offline(() -> {
            BankCardManageActivity opened = open(BankCardManageActivity.class, intent);
            TestSupport.idleUntil(() -> "...加载失败...".equals(text(opened.getWindow().getDecorView(), R.id.tv_result_text)));
            return opened;
        });
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        cards.findViewById(R.id.btn_reload).performClick();
        TestSupport.idleUntil(() -> ((RecyclerView) cards.findViewById(R.id.recyclerView_bank_card_manage)).getAdapter().getItemCount() >= 2);
    }

    @Test
    public void addBankCardFromACardPhotoListsItForTheClient() throws Exception {
        TestSupport.signInAs(OTHER_ADVISER);
        int id = newClient("孔明亮", "310101198202021234");
        // A new client has no cards, so the list shows the empty-state text before any card is
        // added.
        BankCardManageActivity cards = open(BankCardManageActivity.class, new Intent(app(), BankCardManageActivity.class).putExtra("customerId", id));
        RecyclerView list = cards.findViewById(R.id.recyclerView_bank_card_manage);
        TestSupport.idleUntil(() -> "空空如也~~".equals(text(cards.getWindow().getDecorView(), R.id.tv_result_text)));
        cards.findViewById(R.id.navigation_rightText).performClick();
        Intent intent = started(cards, BankCardAddActivity.class);
        BankCardAddActivity add = open(BankCardAddActivity.class, intent);
        // On the add-card screen the title bar's right-hand button opens the photo-source dialog;
        // the card number is read from the photo asynchronously.
        add.findViewById(R.id.navigation_rightText).performClick();
        pickFromGallery(add, "bankcard.png");
        EditText number = add.findViewById(R.id.txt_bank_number);
        TestSupport.idleUntil(() -> number.length() > 0);
        assertEquals("6222021234567894", number.getText().toString());
        ((EditText) add.findViewById(R.id.txt_bank_name)).setText("工商银行");
        ((EditText) add.findViewById(R.id.txt_bank_opening)).setText("上海徐汇支行");
        // The bank name and branch are typed in, then the next button saves the card and finishes
        // the screen.
        add.findViewById(R.id.btn_next).performClick();
        TestSupport.idleUntil(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        // Request code 1 makes the card list reload; the new card appears masked, with its branch.
        shadowOf(cards).receiveResult(intent, 1, shadowOf(add).getResultIntent());
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("工商银行 " + MASK + "7894 上海徐汇支行"), texts(cards, list, R.id.tv_bank_name, R.id.tv_card_number, R.id.tv_bank_sub));
    }

    @Test
    public void addBankCardChecksIdsAndEmptyFields() throws Exception {
        // Without a "customerId" extra, saving is refused with a data error even when the number
        // is filled in.
        BankCardAddActivity noIds = open(BankCardAddActivity.class, new Intent(app(), BankCardAddActivity.class));
        ((EditText) noIds.findViewById(R.id.txt_bank_number)).setText("6222021234567894");
        noIds.findViewById(R.id.btn_next).performClick();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());

        BankCardAddActivity add = open(BankCardAddActivity.class, new Intent(app(), BankCardAddActivity.class).putExtra("customerId", 2001));
        // Each step is a field's resource name and the message shown while it is the first empty
        // field, in the order the screen checks them.
        String[][] steps = {{"txt_bank_number", "银行卡号不能为空"}, {"txt_bank_name", "银行名称不能为空"}, {"txt_bank_opening", "开户行不能为空"}};
        for (String[] step : steps) {
            // Each click reports the first empty field, then that field is filled, so the next
            // click moves on to the next field; after the last one the screen has still not saved.
            add.findViewById(R.id.btn_next).performClick();
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
            ((EditText) add.findViewById(add.getResources().getIdentifier(step[0], "id", add.getPackageName()))).setText("x");
        }
        assertFalse(add.isFinishing());
    }

    // ---- helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a list entry through Gson from JSON, so fields are set by their serialised names
     * without setters; a null type becomes a JSON null and leaves the field unset.
     */
    private static OldCustomerBean.DataBean customer(String name, String letters, String type) {
        JsonObject json = new JsonObject();
        json.addProperty("realName", name);
        json.addProperty("letters", letters);
        json.addProperty("customerTypeName", type);
        return new Gson().fromJson(json, OldCustomerBean.DataBean.class);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // The activity receives a parcelled copy of the intent, so its extras arrive re-created as
        // a real launch would deliver them; setup runs the lifecycle through resume before the
        // window is laid out.
        T activity = Robolectric.buildActivity(type, parcelled(intent)).setup().get();
        TestSupport.layout(activity);
        return activity;
    }

    /** A copy of the intent through a parcel, as the system hands intents and results between screens. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Writing leaves the parcel positioned at its end, so it is rewound to 0 before the copy
        // is read back.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Lays the window out at phone size, so that pagers make their pages and lists bind their rows. */
    private static Intent started(Activity activity, Class<?> type) {
        // Returns the intent the activity most recently started and checks its target class; each
        // call takes one recorded intent, so calls must follow the order the screens start them.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View page(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.vp);
        // Takes the fragment the pager's adapter gives for that index and returns its view, read
        // from the pager with id vp.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static View purchasesPage(ClientDetailsActivity d) {
        return page(d, 0);
    }

    private static RecyclerView purchases(ClientDetailsActivity d) {
        return purchasesPage(d).findViewById(R.id.recyclerView);
    }

    private static int tick(Activity activity, int id) {
        // Index 0 of the relative compound drawables is the one at the start of the text; the
        // shadow tells which resource it came from, separating the red tick from the gray one.
        return shadowOf(((TextView) activity.findViewById(id)).getCompoundDrawablesRelative()[0]).getCreatedFromResId();
    }

    /** The rows of a client list: index letter (when shown), name and, if asked, the client type. */
    private static List<String> rows(Activity activity, RecyclerView list, boolean type) {
        // Only laid-out children are read, so the result lists the rows on screen, not every
        // adapter item.
        TestSupport.layout(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row reads "initial name" or "initial name type"; with an empty initial the row
            // starts with a blank.
            out.add(text(row, R.id.tv_client_initial) + " " + text(row, R.id.tv_client_name) + (type ? " " + text(row, R.id.tv_client_type) : ""));
        }
        return out;
    }

    /** The texts of the given views in each row of a list, joined by blanks. */
    private static List<String> texts(Activity activity, View list, int... ids) {
        TestSupport.layout(activity);
        List<String> out = new ArrayList<>();
        // As in rows, only the children currently laid out are read; the list is taken as a View
        // so label rows and card rows share this helper.
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                row.append(row.length() > 0 ? " " : "").append(text(((ViewGroup) list).getChildAt(i), id));
            }
            out.add(row.toString());
        }
        return out;
    }

    /** The row of a list that shows the text. */
    private static View row(Activity activity, View list, String shown) {
        // A RecyclerView is searched one adapter position at a time, scrolling each into view
        // before its children are checked; any other view group is searched once as it stands.
        int count = list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : 1;
        for (int position = 0; position < count; position++) {
            if (list instanceof RecyclerView) {
                ((RecyclerView) list).scrollToPosition(position);
            }
            TestSupport.layout(activity);
            for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
                View row = ((ViewGroup) list).getChildAt(i);
                if (find(row, shown) != null) {
                    return row;
                }
            }
        }
        // Failing the search raises an assertion error naming the text, instead of returning null
        // to the caller.
        throw new AssertionError("no row shows " + shown);
    }

    private static String purchase(View row, int values) {
        StringBuilder s = new StringBuilder(text(row, R.id.tv_product_name));
        int[] hints = {R.id.tv_hint_1, R.id.tv_hint_2, R.id.tv_hint_3, R.id.tv_hint_4};
        int[] data = {R.id.tv_data_1, R.id.tv_data_2, R.id.tv_data_3, R.id.tv_data_4};
        // All four hint labels are always appended, even on rows that show fewer values, so an
        // unused label's text is part of the result.
        for (int id : hints) {
            s.append(' ').append(text(row, id));
        }
        s.append(" |");
        for (int i = 0; i < values; i++) {
            s.append(' ').append(text(row, data[i]));
        }
        return s.toString();
    }

    private static File picture(String name) throws IOException {
        // The resource is looked up next to this test class and copied into a new temporary file,
        // so each call gets its own path.
        File file = File.createTempFile("pick", ".png");
        try (InputStream in = ClientJobsTest.class.getResourceAsStream(name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /** Chooses "本地相册" in the picker the screen has opened, and returns the picture as the gallery does. */
    private static void pickFromGallery(Activity activity, String name) throws IOException {
        // Chooses the gallery option in the dialog the screen just showed, expects a pick intent,
        // and answers it with RESULT_OK and the file's Uri as the data.
        clickText(ShadowDialog.getLatestDialog(), "本地相册");
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(name))));
    }

    /** Taps the add tile of the certificate photos and takes a photo with the camera. */
    private static void addPhoto(ClientMaintainEditActivity activity) throws Exception {
        // FileProvider keeps the storage roots of the first test in a static cache; each test has its own folders
        TestSupport.clearFileProviderCache();
        TestSupport.layout(activity);
        RecyclerView photos = activity.findViewById(R.id.recyclerView_voucher_photo);
        // The last child of the photo list is the add tile, so this helper only works while the
        // tile is showing.
        photos.getChildAt(photos.getChildCount() - 1).findViewById(R.id.iv_voucher_photo).performClick();
        clickText(ShadowDialog.getLatestDialog(), "拍照上传");
        Intent shot = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera result carries no data, so the picture is copied to
        // ImagePicker.cameraImagePath, the file the screen reads after a capture.
        Files.copy(picture("idcard.png").toPath(), new File(ImagePicker.cameraImagePath).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(shot, Activity.RESULT_OK, null);
    }

    private static ClientDetailsActivity openDetailsFromTradedList(String name) throws Exception {
        ClientMaintainActivity a = open(ClientMaintainActivity.class, new Intent(app(), ClientMaintainActivity.class));
        RecyclerView list = page(a, 0).findViewById(R.id.recyclerView);
        // Waits for all four traded clients, then opens the named one by tapping its name, as a
        // user would.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 4);
        row(a, list, name).findViewById(R.id.tv_client_name).performClick();
        ClientDetailsActivity d = open(ClientDetailsActivity.class, started(a, ClientDetailsActivity.class));
        // The details load asynchronously; the client's name appearing in the header marks the end
        // of the load.
        TestSupport.idleUntil(() -> name.equals(text(d.getWindow().getDecorView(), R.id.tv_client_name)));
        return d;
    }

    /** The edit screen of client 2001, opened from its details. */
    private static ClientMaintainEditActivity openEdit() throws Exception {
        // Client 2001 is the default adviser's client with two labels, one certificate photo and
        // two cards, which the callers' assertions rely on.
        ClientDetailsActivity d = open(ClientDetailsActivity.class, new Intent(app(), ClientDetailsActivity.class).putExtra("customerId", 2001));
        TestSupport.idleUntil(() -> "陈静".equals(text(d.getWindow().getDecorView(), R.id.tv_client_name)));
        d.findViewById(R.id.navigation_rightText).performClick();
        return open(ClientMaintainEditActivity.class, started(d, ClientMaintainEditActivity.class));
    }

    private static LabelManageActivity openLabels(Intent intent) throws Exception {
        // Waits for the eight-label library to load and checks that the two labels in the intent
        // arrive preselected, so every caller must pass exactly those two.
        LabelManageActivity labels = open(LabelManageActivity.class, intent);
        RecyclerView library = labels.findViewById(R.id.recyclerView_label_lib);
        TestSupport.idleUntil(() -> library.getAdapter().getItemCount() == 8);
        assertEquals(Arrays.asList("高净值", "退休"), selected(labels));
        return labels;
    }

    private static List<String> selected(LabelManageActivity labels) {
        return texts(labels, labels.findViewById(R.id.recyclerView_label_select), R.id.tv_label);
    }

    /** A client added for the signed-in adviser through the backend, for a test that changes it. */
    private static int newClient(String name, String idNumber) throws Exception {
        // Customer id -1 in the request creates a new record; the new id is then found by looking
        // the client up by name.
        TestSupport.post("/customer/saveCustomerDetails", "{\"customerId\":\"-1\",\"realName\":\"" + name + "\",\"cardNo\":\"" + idNumber + "\"}");
        return client(name).get("customerId").getAsInt();
    }

    /** The signed-in adviser's client of that name, as the backend holds it. */
    private static JsonObject client(String name) throws Exception {
        // Only clients in the in-transit list are searched, which is where a client with no trades
        // appears; the first entry with that name is used.
        for (JsonElement brief : TestSupport.post("/customer/outstandingCustomers", "{}").getAsJsonArray("data")) {
            if (brief.getAsJsonObject().get("realName").getAsString().equals(name)) {
                String id = brief.getAsJsonObject().get("customerId").getAsString();
                // The brief entry holds only the id, so a second request fetches the full record
                // from the customerDetailsInfoPO object of the details response.
                return TestSupport.post("/customer/customerDetails", "{\"customerId\":\"" + id + "\"}").getAsJsonObject("data").getAsJsonObject("customerDetailsInfoPO");
            }
        }
        throw new AssertionError("no client " + name);
    }

}
