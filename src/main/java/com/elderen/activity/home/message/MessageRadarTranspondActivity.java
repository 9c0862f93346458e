/*
 * Lists forwarded articles ten per page, with pull-to-refresh and load-more. Tapping a row opens
 * MessageRadarTranspondDetailsActivity with that row's article source, info id and platform id.
 * There is no header request, so loadPage is the only network call, and only its callbacks close
 * the loading dialog and stop the refresh spinner. transpondList is the adapter's data and is
 * edited in place: a page-1 reply replaces its contents and later pages append to it.
 */
package com.elderen.activity.home.message;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.AppLoadMoreView;
import com.elderen.adapter.message.RadarTranspondAdapter;
import com.elderen.bean.TranspondListsBean;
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

import io.reactivex.disposables.Disposable;

/**
 * 雷达转发界面
 */
public class MessageRadarTranspondActivity extends BaseActivity {
    private MessageRadarListBinding binding;

    private RadarTranspondAdapter adapter;
    /**
     * The same list object the adapter displays. It is changed only in place and followed by a
     * notify, so it must keep this identity.
     */
    private List<TranspondListsBean.DataBean.TranspondListBean> transpondList = new ArrayList<>();
    private int pageNum = 1;
    /**
     * Sent as pageSize and compared with each reply. A reply of exactly 10 rows keeps load-more
     * open.
     */
    private final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_radar_list);

        initView();
    }


    private void initView() {
        binding.rlTitleView.titleText.setText("转发");
        binding.rlTitleView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initRecyclerView();
        initRefresh();
        LoadingDialogUtils.show(this,"数据加载中...");
        // The dialog shown just above closes in loadPage's onComplete, on success or failure.
        loadPage(1);

    }

    private void initRecyclerView() {
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadarTranspondAdapter(transpondList, this);
        binding.recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPage(pageNum + 1);
            }
        }, binding.recyclerView);
        adapter.setLoadMoreView(new AppLoadMoreView());

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row position indexes transpondList directly. Its article source, info id and
                // platform id are passed to the details screen.
                Intent intent = new Intent(MessageRadarTranspondActivity.this, MessageRadarTranspondDetailsActivity.class);
                intent.putExtra("articleSource", transpondList.get(position).getArticleSource());
                intent.putExtra("infoId", transpondList.get(position).getInfoId());
                intent.putExtra("platformId", transpondList.get(position).getPlatformId());
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        // The user must pull 400 px before a refresh starts.
        binding.refreshLayout.setDistanceToTriggerSync(400);
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.login_tab_text_pass));
        // Refresh may start only while item 0 is fully visible, or the list is empty (-1).
        binding.refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return binding.recyclerView != null &&
                        ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0;
            }
        });
    }

    /**
     * pageNum is set when the page arrives, so load-more asks for pageNum + 1, or again for a page
     * that failed. Page 1 replaces the rows and later pages append.
     */
    public void loadPage(final int page) {
        // A raw Map, but every key and value put into it is a String.
        Map params = new HashMap();
        params.put("pageNum", page +"");
        params.put("pageSize", pageSize+"");
        JDConnection.connectPost(ConnetUtil.RECORD_TRANSMIT_INDEX, params, TranspondListsBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleList((TranspondListsBean) o);
            }

            public void handleList(final TranspondListsBean bean) {
                // The reply is accepted only with status 1 and a present list. Otherwise the
                // server's message is shown and onError(null) runs.
                if (bean.getStatus() == 1 && bean.getData().getTranspondList() != null){
                    List<TranspondListsBean.DataBean.TranspondListBean> transpondListPage = bean.getData().getTranspondList();
                    pageNum = page;
                    // A full page of 10 rows keeps load-more armed. For example, 6 rows, or 0
                    // after a full page, calls loadMoreEnd and stops further loads.
                    if (transpondListPage.size() == pageSize) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    // The old rows are removed only once page 1 has arrived, so a refresh keeps
                    // them visible until then.
                    if (page == 1) {
                        transpondList.clear();
                    }
                    transpondList.addAll(transpondListPage);
                    adapter.notifyDataSetChanged();
                    //显示页面状态：0 正常，1 无数据
                    if (transpondList.size() != 0) {
                        LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 0, binding.recyclerView);
                    } else {
                        LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 1, binding.recyclerView);

                    }
                }else{
                    ToastUtils.showToast(bean.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Marks the footer as failed. Because pageNum is unchanged, the next load-more
                // repeats the failed page.
                adapter.loadMoreFail();
                // Called directly so that a failure also ends the refresh animation and closes the
                // dialog.
                onComplete();

                if (e != null) {
                    ToastUtils.showToast("网络异常");
                }
                //显示页面状态：2 加载失败，点击重试
                if (transpondList.size() == 0) {
                    LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 2, binding.recyclerView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadingDialogUtils.show(MessageRadarTranspondActivity.this,"数据加载中...");
                            // Retry shows the dialog again and reloads from page 1, replacing
                            // whatever the list holds.
                            loadPage(1);

                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                // Shared end step for success and failure. It stops the pull-to-refresh animation
                // and closes the loading dialog.
                binding.refreshLayout.setRefreshing(false);
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(Disposable d) {
                requestDisposable = d;
            }
        });
    }

}
