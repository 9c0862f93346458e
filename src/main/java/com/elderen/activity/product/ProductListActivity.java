/*
 * Shows a paged list of products for one package, identified by the intent's title and packageId.
 * The first page loads behind a loading dialog. Pull-to-refresh and the reload button fetch page 1
 * again, and the adapter's load-more asks for pageNum + 1. loadProducts takes every result: page 1
 * replaces productList, and a later page appends only when it follows pageNum. It then switches
 * among the list, the empty view and the failure view.
 */
package com.elderen.activity.product;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.databinding.ActivityDelicacyPromotionBinding;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.newproduct.NewProductAdapter;
import com.elderen.bean.ProductInfoBean;
import com.elderen.bean.ProductInfoListBean;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*基金列表*/
public class ProductListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ActivityDelicacyPromotionBinding binding;
    private NewProductAdapter adapter;
    /**
     * Holds the last page that arrived. loadProducts sets it when a page comes back, so load-more
     * after a failed page asks for that page again.
     */
    private int pageNum = 1;
    /**
     * This is overwritten by each loadProducts call; a full page of this size keeps load-more
     * open.
     */
    private int pageSize = 10;
    /**
     * The adapter holds this same list, so it is cleared and appended in place and never replaced.
     */
    private List<ProductInfoBean> productList = new ArrayList<>();

    private String packageTitle;
    private String packageId;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_delicacy_promotion);
        if (getIntent() != null) {
            packageTitle = getIntent().getStringExtra("title");
            packageId = getIntent().getStringExtra("packageId");
        }
        initViews();
        initRefresh();
    }

    private void initViews() {
        binding.appTitle.titleText.setText(packageTitle);//标题
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.recyclerPromotion.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so that the pull-to-refresh layout decides the gesture through
        // the callback set in initRefresh.
        binding.recyclerPromotion.setNestedScrollingEnabled(false);
        adapter = new NewProductAdapter(productList, this);
        binding.recyclerPromotion.setAdapter(adapter);
        //查看详情事件
        adapter.setOnItemRootClickListener(new NewProductAdapter.OnItemRootClickListener() {
            @Override
            public void onItemRootClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's data at the clicked position and is passed on
                // through ProductDetailActivity's static field.
                ProductDetailActivity.start(ProductListActivity.this, (ProductInfoBean) adapter.getData().get(position));
            }
        });

        //加载更多事件
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new LoadMoreListener(), binding.recyclerPromotion);
        //加载数据
        LoadingDialogUtils.show(this, "数据加载中...");
        // The first load starts here, before initRefresh sets up the refresh listener.
        loadProducts(pageNum, pageSize, "");
    }

    //初始化下拉刷新控件
    private void initRefresh() {
        //初始化刷新控件监听器
        binding.swipeRefresh.setOnRefreshListener(this);
        //设置触发距离和颜色
        binding.swipeRefresh.setDistanceToTriggerSync(400);
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.login_tab_text_pass));
        binding.swipeRefresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                boolean canScrollUp = false;
                if (binding.recyclerPromotion != null) {
                    // Refresh is allowed only when item 0 is fully visible. With no items the
                    // layout manager returns -1, which also counts as scrolling up.
                    final int firstChildPosition = ((LinearLayoutManager) binding.recyclerPromotion.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    canScrollUp = firstChildPosition != 0;
                }
                return canScrollUp;
            }
        });
    }

    @Override
    public void onRefresh() {
        // Refresh asks for page 1 with size 10; handleResult clears the list only when that page
        // arrives.
        loadProducts(1, 10, "");
    }

    public void loadProducts(final int page, final int pageSize, String customerId) {
        // The page size is stored first, so the full-page check in handleResult compares against
        // the size of this request.
        this.pageSize = pageSize;

        Map<String, String> body = new HashMap<>();
        body.put("clientId", "1");
        body.put("packageId", packageId);
        body.put("pageNum", page + "");
        body.put("pageSize", this.pageSize + "");
        body.put("productName", "");

        JDConnection.connectPost(ConnetUtil.PRODUCT_LIST, body, ProductInfoListBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((ProductInfoListBean) o);
            }

            public void handleResult(ProductInfoListBean result) {
                // A later page that no longer follows the list, as after a refresh, is dropped.
                if (page != 1 && page != pageNum + 1) return;
                // A failed status or a missing list goes through onError with null. That marks
                // load-more as failed and ends the loading indicators, without the network toast.
                if (result.getStatus() != 1 || result.getData().getProductList() == null) {
                    ToastUtils.showToast(result.getMessage());
                    onError(null);
                    return;
                }
                //验证是否显示more
                List<ProductInfoListBean.DataBean.ProductListBean> moreList = result.getData().getProductList();
                // With a page size of 10, a page of 10 items keeps load-more open, while 7 items
                // ends it.
                if (moreList.size() == ProductListActivity.this.pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                if (page == 1) productList.clear();
                // pageNum is updated only after the ordering check, so the next load-more asks for
                // the page after the last one applied.
                pageNum = page;
                productList.addAll(moreList);
                adapter.notifyDataSetChanged();
                // State 0 shows the list and state 1 the empty view.
                if (productList.size() != 0) {
                    showState(0);
                } else {
                    showState(1);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                adapter.loadMoreFail();
                onComplete();
                if (throwable != null) {//不为null 表示异常
                    ToastUtils.showToast("网络异常");
                }
                // The failure view appears only when nothing is listed; if earlier pages are on
                // screen, they stay.
                if (productList.size() == 0) {
                    showState(2);
                }
            }

            @Override
            public void onComplete() {
                binding.swipeRefresh.setRefreshing(false);
                LoadingDialogUtils.dismiss();
            }
        });
    }

    /**
     * States 0, 1 and 2 are the list, the empty view and the failure view; any other value changes
     * nothing.
     */
    private void showState(int state) {
        switch (state) {
            case 0:
                binding.appTitle.navigationDivider.setVisibility(View.VISIBLE);
                binding.defaultView.rootLayout.setVisibility(View.GONE);
                binding.recyclerPromotion.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.defaultView.rootLayout.setVisibility(View.VISIBLE);
                binding.recyclerPromotion.setVisibility(View.GONE);
                binding.defaultView.resultImage.setImageResource(R.mipmap.default_no_data);
                binding.defaultView.resultText.setText("空空如也~~");
                binding.defaultView.reloadButton.setVisibility(View.GONE);
                break;
            case 2:
                binding.appTitle.navigationDivider.setVisibility(View.GONE);
                binding.defaultView.rootLayout.setVisibility(View.VISIBLE);
                binding.recyclerPromotion.setVisibility(View.GONE);
                binding.defaultView.resultImage.setImageResource(R.mipmap.default_failed);
                binding.defaultView.resultText.setText("...加载失败...");
                binding.defaultView.reloadButton.setVisibility(View.VISIBLE);
                binding.defaultView.reloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LoadingDialogUtils.show(ProductListActivity.this, "数据加载中...");
                        // A reload from the failure view restarts at page 1 with the loading
                        // dialog, as on first open.
                        loadProducts(1, 10, "");
                    }
                });
                break;
        }
    }

    //加载更多监听
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {
            // On a failed load-more, pageNum is unchanged, so the retry asks for the same page.
            loadProducts(pageNum + 1, pageSize, "");
        }
    }
}
