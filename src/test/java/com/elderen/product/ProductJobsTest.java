/*
 * Checks the product browsing screens in Robolectric against the test backend: the products tab, a
 * package's paged list, search, the product detail with its four tabs, Q&A, and the file tab's
 * mail bridge. Tests wait for asynchronous loads with idleUntil. They read rows either by binding
 * an adapter position into a detached holder with bind(), or by laying out the real list with
 * row(). They follow navigation by popping started intents with next(). binding(), row(), bind()
 * and next() are package-visible and reused by the order tests, and network failures are injected
 * through TestSupport's request hooks.
 */
package com.elderen.product;

import static org.junit.Assert.assertEquals;
import static com.elderen.TestSupport.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.TestSupport;
import com.elderen.activity.base.MainActivity;
import com.elderen.activity.product.ProductDetailActivity;
import com.elderen.activity.product.ProductListActivity;
import com.elderen.activity.product.ProductOrderActivity;
import com.elderen.activity.product.SearchProductActivity;
import com.elderen.activity.product.SelectClientActivity;
import com.elderen.bean.ProductInfoBean;
import com.elderen.common.view.JDTabItem;
import com.elderen.databinding.ActivityDelicacyPromotionBinding;
import com.elderen.databinding.FragmentInterlocutionBinding;
import com.elderen.databinding.ProductDetailBinding;
import com.elderen.databinding.ProductFragmentBinding;
import com.elderen.databinding.SearchPushProductBinding;
import com.elderen.fragment.product.ProductFragment;
import com.elderen.fragment.productdetail.FundElementFragment;
import com.elderen.fragment.productdetail.FundExplainFragment;
import com.elderen.fragment.productdetail.FundFileFragment;
import com.elderen.fragment.productdetail.InterlocutionFragment;
import com.elderen.webview.js.ProductJsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Jobs 32 to 36 and 41: the products tab, a package's list, search, product detail, Q&A, mailing a file from its tab. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

    /**
     * Base URL of the test backend, set before each test; expected web-page URLs are built from
     * it.
     */
    private String base;

    @Before
    public void signIn() throws Exception {
        base = TestSupport.backend();
        TestSupport.signIn();
    }

    @Test
    public void productsTabShowsShelfAndRowsByTypeAndState() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProductFragment tab = fragment(main, ProductFragment.class);
        final ProductFragmentBinding b = DataBindingUtil.getBinding(tab.getView());
        // Both lists fill asynchronously, and their adapters are set only once the data has
        // arrived.
        TestSupport.idleUntil(() -> b.productLayout.newProductList.getAdapter() != null && b.packageRecycler.getAdapter() != null);

        BaseQuickAdapter shelf = (BaseQuickAdapter) b.packageRecycler.getAdapter();
        // The shelf holds seven packages; bind() renders the first one's row without laying out
        // the list.
        assertEquals(7, shelf.getData().size());
        assertEquals("精选推荐", text(bind(shelf, 0), R.id.tv_shelf_name));
        BaseQuickAdapter rows = (BaseQuickAdapter) b.productLayout.newProductList.getAdapter();
        // Rows are compared by name and in order, so the backend's ordering is checked too.
        assertEquals(names("长青稳盈1号", "长青鑫享3号", "长青成长股权1期", "长青量化对冲1号", "长青养老配置专题"), names(rows));
        // Type 3 raising: progress of what the orders raised (6.5 of 50 million is 13%).
        View raising = bind(rows, 0);
        assertEquals(View.VISIBLE, raising.findViewById(R.id.first_type_progress_layout).getVisibility());
        assertEquals("13.0%", text(raising, R.id.first_type_progress_tv));
        assertEquals("固定收益 · 按季付息", text(raising, R.id.text_product_label));
        // Type 3 warming up: the starting point instead of the progress.
        View warming = bind(rows, 1);
        assertEquals(View.VISIBLE, warming.findViewById(R.id.lin_start_money).getVisibility());
        assertEquals(View.GONE, warming.findViewById(R.id.first_type_progress_layout).getVisibility());
        assertEquals("100万元", text(warming, R.id.text_starting_point));
        // Type 1: the second layout with the investment scope.
        View equity = bind(rows, 2);
        assertEquals("投资方向", text(equity, R.id.text_sub_title));
        assertEquals("新能源与先进制造领域成长期企业股权", text(equity, R.id.text_main_title));

        // On the products tab, the shelf and the rows show under the search head.
        ((ViewGroup) main.findViewById(R.id.homeTabbar)).getChildAt(1).performClick();
        TestSupport.assertOnScreen(main, row(main, b.packageRecycler, 0));
        TestSupport.assertOnScreen(main, row(main, b.productLayout.newProductList, 0));
        row(main, b.productLayout.newProductList, 0).findViewById(R.id.layout_item_root).performClick();
        assertEquals(ProductDetailActivity.class.getName(), next(main).getComponent().getClassName());
        // The tapped row's product reaches the detail through the static productInfo field; row 0
        // is product 1.
        assertEquals(1, ProductDetailActivity.productInfo.getProductId());
        row(main, b.packageRecycler, 1).performClick();
        Intent list = next(main);
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("固定收益", list.getStringExtra("title"));
        // The package id travels as a string extra.
        assertEquals("3", list.getStringExtra("packageId"));
        b.searchHead.getRoot().findViewById(R.id.rel_search).performClick();
        assertEquals(SearchProductActivity.class.getName(), next(main).getComponent().getClassName());

        // Opened offline, the tab shows the error page, whose reload button brings the rows.
        MainActivity offline = TestSupport.offline(() -> Robolectric.buildActivity(MainActivity.class).setup().get());
        ProductFragmentBinding failed = DataBindingUtil.getBinding(fragment(offline, ProductFragment.class).getView());
        // A failed load hides the content and shows the error layout.
        TestSupport.idleUntil(() -> failed.contentLayout.getVisibility() == View.GONE);
        ((ViewGroup) offline.findViewById(R.id.homeTabbar)).getChildAt(1).performClick();
        // offline() has returned by now, so the reload succeeds and the content comes back with
        // its rows.
        TestSupport.tap(offline, failed.errorLayout.reloadButton);
        TestSupport.idleUntil(() -> failed.contentLayout.getVisibility() == View.VISIBLE);
        TestSupport.assertOnScreen(offline, row(offline, failed.productLayout.newProductList, 0));
    }

    @Test
    public void packageListPagesOnAndRefreshes() throws Exception {
        Intent intent = new Intent().putExtra("title", "固定收益").putExtra("packageId", "3");
        // The first call for the next page fails, as with no network.
        int[] calls = {0};
        // Only the opening runs inside through(); the counter makes exactly the second request
        // fail, and later ones proceed.
        ProductListActivity activity = TestSupport.through(chain -> {
            if (++calls[0] == 2) {
                throw new IOException("network is unreachable");
            }
            return chain.proceed(chain.request());
        }, () -> {
            ProductListActivity opened = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
            TestSupport.idleUntil(() -> {
                // Laying out lets the list reach its end and ask for the next page; the loop stops
                // when that request's failure toast appears.
                TestSupport.layout(opened);
                return "网络异常".equals(ShadowToast.getTextOfLatestToast());
            });
            return opened;
        });
        final ActivityDelicacyPromotionBinding b = binding(activity);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) b.recyclerPromotion.getAdapter();
        assertEquals("固定收益", b.appTitle.titleText.getText().toString());
        // Page one holds ten products.
        TestSupport.idleUntil(() -> adapter.getData().size() == 10);
        // An established product: its status icon, with the hints hidden.
        View established = bind(adapter, 1);
        assertEquals("长青稳盈2号", text(established, R.id.text_product_name));
        assertEquals(View.VISIBLE, established.findViewById(R.id.lin_fund_status).getVisibility());
        assertEquals(View.GONE, established.findViewById(R.id.text_first_hint).getVisibility());
        // A tap on the failed footer asks for that page again, which holds the eleventh product.
        row(activity, b.recyclerPromotion, 10).performClick();
        TestSupport.idleUntil(() -> {
            TestSupport.layout(activity);
            // The retried page delivers one product, making eleven.
            return adapter.getData().size() == 11;
        });
        assertEquals("长青固收精选8号", ((ProductInfoBean) adapter.getData().get(10)).getProductName());
        // A pull to refresh starts again at page one.
        activity.onRefresh();
        // A refresh replaces the list with page one's ten products.
        TestSupport.idleUntil(() -> adapter.getData().size() == 10);
        assertEquals(View.VISIBLE, b.recyclerPromotion.getVisibility());
    }

    @Test
    public void searchFindsProductsByName() throws Exception {
        SearchProductActivity activity = Robolectric.buildActivity(SearchProductActivity.class).setup().get();
        final SearchPushProductBinding b = binding(activity);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) b.searchRecyclerView.getAdapter();
        b.searchTitle.searchEdit.setText("稳盈");
        // The title's right text starts the search.
        b.searchTitle.rightText.performClick();
        TestSupport.idleUntil(() -> adapter.getData().size() > 0);
        // Only the two products whose names contain the keyword are listed, in the backend's
        // order.
        assertEquals(names("长青稳盈1号", "长青稳盈2号"), names(adapter));
        // The search has no next page: every one of the sixteen matches is listed.
        b.searchTitle.searchEdit.setText("长青");
        b.searchTitle.rightText.performClick();
        TestSupport.idleUntil(() -> adapter.getData().size() > 2);
        assertEquals(16, adapter.getData().size());
        assertEquals(View.VISIBLE, b.searchRecyclerView.getVisibility());

        // No match: the empty view.
        b.searchTitle.searchEdit.setText("不存在的产品");
        b.searchTitle.rightText.performClick();
        TestSupport.idleUntil(() -> adapter.getData().isEmpty());
        // An empty result shows the default view with its empty text.
        assertEquals(View.VISIBLE, b.defaultView.rootLayout.getVisibility());
        assertEquals("空空如也~~", b.defaultView.resultText.getText().toString());
        // An empty keyword is ignored: no search starts (a search shows its loading dialog at once).
        ShadowDialog.reset();
        b.searchTitle.searchEdit.setText("");
        b.searchTitle.rightText.performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void productDetailShowsHeaderAndFourTabs() throws Exception {
        // openDetail reaches the detail through a package list, as the app does.
        ProductDetailActivity activity = openDetail(1);
        ProductDetailBinding b = binding(activity);
        assertEquals("长青稳盈1号", b.productName.getText().toString());
        assertEquals("固定收益 · 按季付息", b.productTag.getText().toString());
        // the header picture lies under the white title, name and labels
        TestSupport.assertFillsItsSlot(activity, activity.findViewById(R.id.img_head));
        assertEquals(4, b.productTabBar.getChildCount());
        assertEquals("产品要素", ((JDTabItem) b.productTabBar.getChildAt(0)).getTitle());
        assertEquals("问答", ((JDTabItem) b.productTabBar.getChildAt(3)).getTitle());
        // Three tabs are backend web pages, told apart only by the tab query parameter.
        assertEquals(base + "/product.html?id=1&tab=detail", loaded(fragment(activity, FundElementFragment.class)));
        assertEquals(base + "/product.html?id=1&tab=file", loaded(fragment(activity, FundFileFragment.class)));
        assertEquals(base + "/product.html?id=1&tab=intro", loaded(fragment(activity, FundExplainFragment.class)));
        b.productTabBar.getChildAt(3).performClick();
        // Tapping the fourth tab item moves the pager to index 3.
        assertEquals(3, b.productViewPager.getCurrentItem());

        // 预约 and 报单 open their forms with the product.
        View element = fragment(activity, FundElementFragment.class).getView();
        element.findViewById(R.id.btn_order).performClick();
        Intent order = next(activity);
        assertEquals(ProductOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(1, order.getIntExtra("productId", -1));
        assertEquals("长青稳盈1号", order.getStringExtra("productName"));
        // The quota is the product's 50,000,000-yuan total minus the 6,500,000 its orders raised,
        // so 43,500,000. These are the same figures behind the 13% progress on the products tab.
        assertEquals(43500000, order.getDoubleExtra("leftAmount", 0), 0);
        element.findViewById(R.id.btn_form).performClick();
        // The declaration button first opens the client picker.
        assertEquals(SelectClientActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void questionsExpandToTheirAnswers() throws Exception {
        ProductDetailActivity activity = openDetail(1);
        final FragmentInterlocutionBinding b = DataBindingUtil.getBinding(fragment(activity, InterlocutionFragment.class).getView());
        final BaseQuickAdapter questions = (BaseQuickAdapter) b.interlocutionRecycler.getAdapter();
        // The questions load asynchronously; the experts list is read once both questions are in.
        TestSupport.idleUntil(() -> questions.getData().size() == 2);
        BaseQuickAdapter experts = (BaseQuickAdapter) b.expertsRecycler.getAdapter();
        assertEquals("陈志远", text(bind(experts, 0), R.id.specialist_name));
        assertEquals(2, experts.getData().size());
        View second = row(activity, b.interlocutionRecycler, 1);
        assertEquals("起投金额是多少？", text(second, R.id.question_content));
        // The hot count is shown in parentheses.
        assertEquals("(7)", text(second, R.id.hot_count));
        // A tap inserts the question's answers right after it in the same adapter: two answers
        // make four rows, with the answers at positions 2 and 3.
        second.performClick();
        assertEquals(4, questions.getData().size());
        // Fetched again after the insertion, so the next click goes to the current row at position
        // 1.
        second = row(activity, b.interlocutionRecycler, 1);
        assertEquals("100万元起投。", text(bind(questions, 2), R.id.message_content));
        assertEquals("赞(3)", text(bind(questions, 2), R.id.like));
        // A second tap removes the answers again.
        second.performClick();
        assertEquals(2, questions.getData().size());

        // A product nobody asked about shows the empty state.
        ProductDetailActivity quiet = openDetail(5);
        final FragmentInterlocutionBinding q = DataBindingUtil.getBinding(fragment(quiet, InterlocutionFragment.class).getView());
        // The empty text appears once the empty result has loaded.
        TestSupport.idleUntil(() -> q.resultText.getVisibility() == View.VISIBLE);
        assertEquals("暂无问答", q.resultText.getText().toString());
    }

    @Test
    public void fileTabMailsAProductFile() throws Exception {
        // The file tab's web view carries the bridge the page's script calls; js() runs each call
        // as the script would.
        ProductJsInterface bridge = TestSupport.bridge(fragment(openDetail(1), FundFileFragment.class).getView());
        TestSupport.js(() -> bridge.sendEmail("{\"fileAddress\":\"" + base + "/product.html?id=1&tab=file\",\"fileName\":\"产品说明书.pdf\"}"));
        // The result comes back asynchronously as a toast.
        TestSupport.idleUntil(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The backend's refusal is shown as it is.
        TestSupport.js(() -> bridge.sendEmail("{\"fileAddress\":\"\",\"fileName\":\"产品说明书.pdf\"}"));
        TestSupport.idleUntil(() -> "文件地址不能为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- helpers

    /** Opens a product's detail the way a product row does: from the products tab's list. */
    private ProductDetailActivity openDetail(int productId) throws Exception {
        // Opens package 2's list, which must contain the product.
        Intent intent = new Intent().putExtra("title", "精选推荐").putExtra("packageId", "2");
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        ActivityDelicacyPromotionBinding b = binding(list);
        final BaseQuickAdapter adapter = (BaseQuickAdapter) b.recyclerPromotion.getAdapter();
        TestSupport.idleUntil(() -> adapter.getData().size() > 0);
        int position = 0;
        // Scans only the loaded rows, so the product must be on the list's first page.
        while (((ProductInfoBean) adapter.getData().get(position)).getProductId() != productId) {
            position++;
        }
        row(list, b.recyclerPromotion, position).findViewById(R.id.layout_item_root).performClick();
        // The detail is built from the very intent the row started.
        return Robolectric.buildActivity(ProductDetailActivity.class, next(list)).setup().get();
    }

    static <T extends android.databinding.ViewDataBinding> T binding(Activity activity) {
        // The content view's first child is the data-bound layout. The binding's type is inferred
        // at the call site, so a wrong type fails there with a cast error.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The row the list shows at the position, after a layout pass. */
    static View row(Activity activity, RecyclerView list, int position) {
        // The first layout gives the list its size. After scrolling, a second layout creates the
        // holder for the position, which findViewHolderForAdapterPosition returns only once laid
        // out.
        TestSupport.layout(activity);
        list.scrollToPosition(position);
        TestSupport.layout(activity);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Exact class match, so a subclass of type is not returned.
            if (f.getClass() == type) {
                return type.cast(f);
            }
        }
        // A missing fragment fails the test with its name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String loaded(Fragment f) {
        // The last URL the fragment's web view was asked to load.
        return shadowOf(TestSupport.webView(f.getView())).getLastLoadedUrl();
    }

    /** Binds the adapter's row at the position into a fresh holder and returns its view. */
    @SuppressWarnings("unchecked")
    static View bind(RecyclerView.Adapter adapter, int position) {
        // The parent is detached, so a row is rendered without laying out or scrolling the list,
        // and any position can be checked.
        FrameLayout parent = new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());
        // The position's own view type picks the layout, so rows of each product type get their
        // own layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static List<String> names(String... names) {
        // Builds a plain list that compares by equals with names(adapter).
        List<String> out = new ArrayList<>();
        for (String n : names) {
            out.add(n);
        }
        return out;
    }

    private static List<String> names(BaseQuickAdapter adapter) {
        List<String> out = new ArrayList<>();
        for (Object p : adapter.getData()) {
            // Every item is cast to ProductInfoBean, so this works only on product adapters.
            out.add(((ProductInfoBean) p).getProductName());
        }
        return out;
    }

    static Intent next(Activity activity) {
        // Pops the oldest started intent not yet read; each call consumes one, and an empty list
        // fails the test.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return intent;
    }
}
