/*
 * Shows a paged list of visitors, requested with only page number and size. Tapping a visitor
 * opens MessageRadarFriendDetailsActivity with that visitor's platformId. pageNum holds the last
 * page that loaded successfully: load-more asks for the next page, and refresh or the error view's
 * retry asks for page 1, which replaces the list. When a response carries a positive look count, a
 * banner shows that count and the list slides down briefly to make room for it.
 */
package com.elderen.activity.home.message;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;

import io.reactivex.disposables.Disposable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.AppLoadMoreView;
import com.elderen.adapter.message.RadarVisitorAdapter;
import com.elderen.bean.VisitorListBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.MessageRadarListBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageRadarVisitorActivity extends BaseActivity {
    private RadarVisitorAdapter adapter;
    private MessageRadarListBinding binding;
    /**
     * The adapter and the click handler share this instance, so it is changed in place and never
     * reassigned.
     */
    private List<VisitorListBean.DataBean.LookListBean> lookList = new ArrayList<>();
    private int pageNum = 1;
    /**
     * A page of exactly 10 rows keeps load-more going; a shorter page ends it.
     */
    private final int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_radar_list);
        initView();
    }

    private void initView() {
        binding.rlTitleView.titleText.setText("访客");
        binding.rlTitleView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initRecyclerView();
        initSwipeRefresh();
        LoadingDialogUtils.show(this, "数据加载中...");
        loadPage(pageNum);
    }

    private void initRecyclerView() {
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadarVisitorAdapter(lookList, this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadPage records the page in pageNum once it arrives, so a failed page is
                // asked for again.
                loadPage(pageNum + 1);
            }
        }, binding.recyclerView);
        adapter.setLoadMoreView(new AppLoadMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // No header view is added to the adapter, so the click position indexes lookList
                // directly.
                Intent intent = new Intent(MessageRadarVisitorActivity.this, MessageRadarFriendDetailsActivity.class);
                intent.putExtra("platformId", lookList.get(position).getPlatformId());
                startActivity(intent);
            }
        });
    }

    private void initSwipeRefresh() {
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old rows stay until page 1 arrives and is handled, so a failed refresh leaves
                // them on screen.
                loadPage(1);
            }
        });
        binding.refreshLayout.setDistanceToTriggerSync(400);
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.login_tab_text_pass));
        binding.refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, @Nullable View view) {
                if (binding.recyclerView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    // A refresh may start only while item 0 is fully visible, or the list is
                    // empty (position -1).
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The banner is made visible and the list is pushed down, then both return after a pause.
     */
    private void showVisitCount(int count) {
        binding.newAddLayout.setVisibility(View.VISIBLE);
        binding.tvLookNum.setText("" + count);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Converts 60 dp to pixels; for example, density 2.0 gives 120 px.
        float translationValue = 60 * dm.density;
        // The current offset is the starting point, so the slide begins from wherever the list
        // already sits.
        float oldRecycleY = binding.recyclerView.getTranslationY();
        ObjectAnimator recycleTranslate = ObjectAnimator.ofFloat(binding.recyclerView, "translationY", oldRecycleY, translationValue);

        binding.newAddLayout.setVisibility(View.VISIBLE);
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(binding.newAddLayout, "alpha", 0.8f, 1f);
        ObjectAnimator alphaHide = ObjectAnimator.ofFloat(binding.newAddLayout, "alpha", 1f, 0.8f);
        alphaHide.setStartDelay(2000);
        ObjectAnimator recycleTranslateBack = ObjectAnimator.ofFloat(binding.recyclerView, "translationY", translationValue + oldRecycleY, oldRecycleY);
        recycleTranslateBack.setStartDelay(2000);

        AnimatorSet animatorSet = new AnimatorSet();
        // All four animators start together, and setDuration gives each 1000 ms. For 0–1000 ms the
        // list slides down while the banner brightens from 0.8 to 1. For 2000–3000 ms the list
        // slides back and the banner dims to 0.8, then stays visible.
        animatorSet.play(recycleTranslate).with(alphaShow).with(recycleTranslateBack).with(alphaHide);
        animatorSet.setDuration(1000);
        animatorSet.start();

    }

    /**
     * Page 1 replaces lookList; higher pages append to it. Example: pageNum 1 holding 10 rows,
     * load-more asks page 2, it returns 3 rows, the list holds 13, pageNum becomes 2 and load-more
     * ends.
     */
    public void loadPage(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", page + "");
        params.put("pageSize", pageSize + "");
        JDConnection.connectPost(ConnetUtil.RECORD_READ_INDEX, params, VisitorListBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((VisitorListBean) o);
            }

            private void handleResult(VisitorListBean bean) {
                // A status other than 1, or a null visitor list, counts as failure. The server's
                // message is toasted and onError(null) runs.
                if (bean.getStatus() == 1 && bean.getData().getLookList() != null) {
                    List<VisitorListBean.DataBean.LookListBean> tempList = bean.getData().getLookList();
                    // pageNum changes only here, after a page has loaded.
                    pageNum = page;
                    if (tempList.size() == pageSize) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    if (page == 1) {
                        lookList.clear();
                    }
                    lookList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    // This check runs on every successful page, including refreshes and load-more
                    // pages, so the banner animation repeats whenever lookNum is positive.
                    if (bean.getData().getLookNum() > 0) {
                        showVisitCount(bean.getData().getLookNum());
                    }
                    // load state: 0 with data, 1 when empty, 2 on error
                    if (lookList.size() != 0) {
                        // The load state here swaps the whole rlDataView container, not just the
                        // RecyclerView.
                        LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 0, binding.rlDataView);
                    } else {
                        LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 1, binding.rlDataView);
                    }
                } else {
                    ToastUtils.showToast(bean.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A footer tap retries load-more. onComplete is called directly so the refresh
                // spinner and dialog stop on every failure path.
                adapter.loadMoreFail();
                onComplete();
                if (e != null) {
                    ToastUtils.showToast("网络异常");
                }
                // The error view with retry replaces the data only when no visitors are loaded.
                // Otherwise the loaded rows stay.
                if (lookList.size() == 0) {
                    LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 2, binding.rlDataView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            LoadingDialogUtils.show(MessageRadarVisitorActivity.this, "数据加载中...");
                            // Retry requests only page 1 again; this screen has no separate header
                            // request.
                            loadPage(1);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                // Stops the pull-to-refresh spinner and closes the loading dialog.
                binding.refreshLayout.setRefreshing(false);
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(Disposable disposable) {
                // Keeps the request handle in the inherited requestDisposable field. A newer request
                // overwrites it.
                requestDisposable = disposable;
            }
        });
    }
}
