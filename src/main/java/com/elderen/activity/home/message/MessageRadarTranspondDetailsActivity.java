/*
 * Shows the forwarding details of one article: a header with view and forward counts and the
 * forwarder's profile, above a paged list of forwarding records. The intent extras articleSource,
 * infoId and platformId are sent with both the header request and every list request. On start, a
 * loading dialog opens and the header and page 1 are requested at once, with no order between
 * them. pageNum holds the last page that loaded successfully. Load-more asks for the next page,
 * and pull-to-refresh or the error view's retry asks for page 1, which replaces the list.
 */
package com.elderen.activity.home.message;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import io.reactivex.disposables.Disposable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.AppLoadMoreView;
import com.elderen.adapter.message.RadarTranspondDetailsAdapter;
import com.elderen.bean.TranspondDetailsHeadBean;
import com.elderen.bean.TranspondDetailsListBean;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.ActivityMessageRadarTranspondDetailsBinding;
import com.elderen.webview.WebViewLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageRadarTranspondDetailsActivity extends BaseActivity {

    private ActivityMessageRadarTranspondDetailsBinding binding;
    private RadarTranspondDetailsAdapter adapter;
    /**
     * The adapter holds this same list instance, so loadPage changes it in place and then notifies
     * the adapter. Assigning a new list here would leave the adapter showing the old one.
     */
    private List<TranspondDetailsListBean.DataBean.TranspondRecordListBean> transpondRecordList = new ArrayList<>();
    /**
     * Starts at 1, so the first request asks for page 1. After that it changes only when a page
     * loads successfully.
     */
    private int pageNum = 1;
    /**
     * Sent as the page size and also used to decide whether more pages may exist: only a page of
     * exactly 10 rows keeps load-more going.
     */
    private final int pageSize = 10;

    private String articleSource;
    private int infoId;
    private int platformId;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_radar_transpond_details);
        articleSource = getIntent().getStringExtra("articleSource");
        // A missing extra falls back to -1, which is still sent as the string "-1" in both
        // requests.
        infoId = getIntent().getIntExtra("infoId", -1);
        platformId = getIntent().getIntExtra("platformId", -1);
        initView();
    }

    private void initView() {
        binding.appTitle.titleText.setText("转发详情");
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initRecyclerView();
        initSwipeRefresh();
        // Only the list request's onComplete dismisses this dialog. The header request's
        // onComplete does nothing.
        LoadingDialogUtils.show(this, "数据加载中...");
        loadTranspondHead();
        loadPage(pageNum);
    }

    private void initRecyclerView() {
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadarTranspondDetailsAdapter(transpondRecordList,this);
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
    }

    private void initSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows are not cleared here. handleList clears them only when page 1
                // arrives, so a failed refresh leaves the current rows on screen.
                loadPage(1);
            }
        });
        // This distance is in pixels, so the pull needed to trigger a refresh varies with screen
        // density.
        binding.swipeRefresh.setDistanceToTriggerSync(400);
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.login_tab_text_pass));
        binding.swipeRefresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout swipeRefreshLayout, @Nullable View view) {
                if (binding.recyclerView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                    // A refresh may start only while item 0 is fully visible, or the list is
                    // empty (position -1). Any scrolled position reports the list as still able to
                    // scroll up.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * head is final because the click listener captures it. Counts are joined to "" so that
     * setText receives text; a bare int would be read as a resource id.
     */
    private void bindHead(final TranspondDetailsHeadBean.DataBean head) {
        binding.tvLookNum.setText("" + head.getTransponLookNum());
        binding.tvTranspondNum.setText("" + head.getTranspondNum());
        binding.tvShowContent.setText(head.getShowContent());
        // An empty nickname shows a fixed placeholder name instead.
        binding.tvNickname.setText(StringUtils.isEmpty(head.getNickName()) ? "匿名" : head.getNickName());
        binding.tvTime.setText(DateUtil.trimSeconds(head.getTransponTime()));
        if (StringUtils.isEmpty(head.getHeadImageUrl())) {
            binding.civHeadIcon.setImageResource(R.mipmap.head_circle_image);
        } else {
            // The default avatar serves as both the placeholder and the image shown on load
            // failure.
            ImageLoadUtils.load(this, head.getHeadImageUrl(), binding.civHeadIcon, R.mipmap.head_circle_image, R.mipmap.head_circle_image);
        }
        binding.linHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header opens the article's news URL in the in-app web view.
                WebViewLauncher.startWebViewWithUrl(MessageRadarTranspondDetailsActivity.this, "0", head.getNewsUrl(), "新富品读");
            }
        });
    }

    private void loadTranspondHead() {
        Map<String, String> params = new HashMap<>();
        params.put("articleSource", articleSource);
        params.put("infoId", "" + infoId);
        params.put("platformId", "" + platformId);
        JDConnection.connectPost(ConnetUtil.RECORD_TRANSMIT_DETAILS_TOP, params, TranspondDetailsHeadBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleHead((TranspondDetailsHeadBean) o);
            }

            private void handleHead(TranspondDetailsHeadBean bean) {
                // Any status other than 1 is routed to onError(null), which shows the same toast
                // as a network failure. The header has no error view of its own; only the list's
                // retry requests it again.
                if (bean.getStatus() == 1) {
                    bindHead(bean.getData());
                } else {
                    onError(null);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络异常，统计数据获取失败");
            }

            @Override
            public void onCancel(Disposable disposable) {
                // The list request stores its handle in the same inherited requestDisposable
                // field, so whichever request reports last overwrites the other.
                requestDisposable = disposable;
            }
        });
    }

    /**
     * Example: after pages 1 and 2 return 10 rows each, pageNum is 2 and load-more asks for page
     * 3. If page 3 returns 4 rows, the list holds 24, pageNum becomes 3 and loadMoreEnd stops
     * further requests.
     */
    public void loadPage(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", page + "");
        params.put("pageSize", pageSize + "");
        params.put("articleSource", articleSource);
        params.put("infoId", "" + infoId);
        params.put("platformId", "" + platformId);
        JDConnection.connectPost(ConnetUtil.RECORD_TRANSMIT_DETAILS_LIST, params, TranspondDetailsListBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleList((TranspondDetailsListBean) o);
            }

            private void handleList(TranspondDetailsListBean bean) {
                // A status other than 1, or a null record list, counts as failure. The server's
                // message is toasted and onError(null) runs, which skips the generic network
                // toast.
                if (bean.getStatus() == 1 && bean.getData().getTranspondRecordList() != null) {
                    List<TranspondDetailsListBean.DataBean.TranspondRecordListBean> tempList = bean.getData().getTranspondRecordList();
                    pageNum = page;
                    // Exactly pageSize rows means another page may exist; fewer rows, including
                    // none, end load-more. When the total is a multiple of 10, one more request is
                    // made and comes back empty.
                    if (tempList.size() == pageSize) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    // Clearing happens only after page 1 has arrived, so a refresh replaces the
                    // list rather than appending to it.
                    if (page == 1) {
                        transpondRecordList.clear();
                    }
                    transpondRecordList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                    // load state: 0 with data, 1 when empty, 2 on error
                    if (transpondRecordList.size() != 0) {
                        LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 0, binding.recyclerView);
                    } else {
                        LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 1, binding.recyclerView);
                    }
                } else {
                    ToastUtils.showToast(bean.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // loadMoreFail lets the user tap the footer to retry. onComplete is called
                // directly so the spinner and dialog also stop on status failures, which arrive
                // here with a null throwable.
                adapter.loadMoreFail();
                onComplete();
                if (e != null) {
                    ToastUtils.showToast("网络异常");
                }
                // The error view appears only when no rows are loaded. A failed later page keeps
                // the rows already shown.
                if (transpondRecordList.size() == 0) {
                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 2, binding.recyclerView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry reopens the dialog and requests both the header and page 1, as
                            // the first load did.
                            LoadingDialogUtils.show(MessageRadarTranspondDetailsActivity.this, "数据加载中...");
                            loadTranspondHead();
                            loadPage(1);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                binding.swipeRefresh.setRefreshing(false);
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(Disposable disposable) {
                requestDisposable = disposable;
            }
        });
    }
}
