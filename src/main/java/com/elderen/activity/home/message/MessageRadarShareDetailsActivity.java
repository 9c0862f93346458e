/*
 * Shows the details of one share record: a header with view and forward counts and a tappable
 * content line, and a paged list of that record's entries, ten per page. onCreate reads
 * articleSource, infoId and shareRecordId from the launching intent before initView starts any
 * request. This order matters because the header request sends the first two and every page
 * request sends shareRecordId. The list flow works as on the share list screen: refresh asks for
 * page 1, load-more asks for pageNum + 1, and only the list callbacks close the loading dialog and
 * stop the refresh spinner.
 */
package com.elderen.activity.home.message;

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
import com.elderen.adapter.message.RadarShareDetailsAdapter;
import com.elderen.bean.ShareDetailsHeadBean;
import com.elderen.bean.ShareDetailsListBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.ActivityMessageRadarShareDetailsBinding;
import com.elderen.webview.WebViewLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 雷达分享详情界面
 */
public class MessageRadarShareDetailsActivity extends BaseActivity {
    private ActivityMessageRadarShareDetailsBinding binding;

    private RadarShareDetailsAdapter adapter;
    private String articleSource;
    private int infoId;
    private int shareRecordId;
    /**
     * The adapter's own backing list. Replies edit it in place and then notify the adapter, so it
     * is never reassigned.
     */
    private List<ShareDetailsListBean.DataBean.RecordShareListBean> shareList = new ArrayList<>();
    private int pageNum = 1;
    /**
     * Sent with each page request and compared with the reply size. A reply of 10 rows keeps
     * load-more open.
     */
    private final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_radar_share_details);
        // This is null when the extra is missing. The header request then puts null into its
        // parameter map.
        articleSource =   getIntent().getStringExtra("articleSource");
        // Missing int extras fall back to -1, which the requests send as the string "-1".
        infoId = getIntent().getIntExtra("infoId",-1);
        shareRecordId = getIntent().getIntExtra("shareRecordId",-1);

        initView();
    }


    private void initView() {
        binding.appTitle.titleText.setText("分享信息");
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initRecyclerView();
        initRefresh();
        LoadingDialogUtils.show(this,"数据加载中...");
        // The header and page 1 are requested together. Only the page request's onComplete closes
        // the dialog shown just above.
        loadDetailHeader();
        loadPage(1);

    }

    private void initRecyclerView() {
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadarShareDetailsAdapter(shareList, this);
        binding.recyclerView.setAdapter(adapter);
        // Load-more remains active until a reply shorter than pageSize calls loadMoreEnd.
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageNum holds the last page that arrived, so this asks for the next one, or
                // again for one that failed.
                loadPage(pageNum + 1);
            }
        }, binding.recyclerView);
        adapter.setLoadMoreView(new AppLoadMoreView());
    }

    private void initRefresh() {
        binding.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(1);
            }
        });
        // The user must pull 400 px before a refresh starts.
        binding.swipeRefresh.setDistanceToTriggerSync(400);
        binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.login_tab_text_pass));
        // Refresh may start only while item 0 is fully visible, or the list is empty (-1).
        binding.swipeRefresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return binding.recyclerView != null &&
                        ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0;
            }
        });
    }


    private void showDetailHeader(final ShareDetailsHeadBean.DataBean header) {
        // Appending "" makes each count a String, so setText shows the value and does not treat an
        // int as a string resource id.
        binding.tvLookSumNum.setText(header.getTransponLookNum()+"");
        binding.tvLookNum.setText(header.getTransponLookPeopleNum()+"");
        binding.tvShowContent.setText(header.getShowContent());
        binding.tvTranspondNum.setText(header.getTranspondNum()+"");

        // The click listener captures this header. A later header reply replaces the listener, so
        // the newest news URL is the one opened.
        binding.linShowContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the header's news URL in the app's web view, passing the literal "0" and a
                // fixed page title as given.
                WebViewLauncher.startWebViewWithUrl(MessageRadarShareDetailsActivity.this, "0", header.getNewsUrl(), "新富品读");
            }
        });

    }

    private void loadDetailHeader()
    {
        Map<String, String> params = new HashMap<>();
        params.put("articleSource", articleSource);
        // infoId is sent as text, so an id of 25 becomes "25".
        params.put("infoId", infoId+"");

        JDConnection.connectPost(ConnetUtil.RECORD_SHARE_DETAILS_TOP, params, ShareDetailsHeadBean.class,
                JDConnection.getHeadMap(), new SfUnObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleHead((ShareDetailsHeadBean) o);
                    }

                    public void handleHead(final ShareDetailsHeadBean bean) {
                        if (bean.getStatus() == 1){
                            showDetailHeader(bean.getData());
                        }else{
                            // onError here is empty, so a reply whose status is not 1 leaves the
                            // header blank or unchanged, with no message.
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onCancel(Disposable d) {
                        // Stores the latest cancel handle in the inherited requestDisposable field, which
                        // the list request also writes.
                        requestDisposable = d;
                    }
                });

    }


    public void loadPage(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", page +"");
        params.put("pageSize", pageSize+"");
        // Every page request carries the record id taken from the intent, so all pages belong to
        // the same share record.
        params.put("shareRecordId", shareRecordId+"");

        JDConnection.connectPost(ConnetUtil.RECORD_SHARE_DETAILS_LIST, params, ShareDetailsListBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleList((ShareDetailsListBean) o);
            }

            public void handleList(final ShareDetailsListBean bean) {
                // The reply is used only when status is 1 and the list is present. Otherwise the
                // server's message is shown and the failure path runs.
                if (bean.getStatus() == 1 && bean.getData().getRecordShareList() != null){
                    List<ShareDetailsListBean.DataBean.RecordShareListBean>  recordShareList = bean.getData().getRecordShareList();
                    // Only a good reply moves pageNum forward. After a failed page 3, pageNum
                    // stays at 2 and load-more asks for 3 again.
                    pageNum = page;
                    // For example, 10 rows means more may follow, while 4 rows, or 0 after a full
                    // page, closes load-more for good.
                    if (recordShareList.size() == pageSize) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    // Clearing waits for the page-1 reply, so the existing rows stay visible while
                    // a refresh runs.
                    if (page == 1) {
                        shareList.clear();
                    }
                    shareList.addAll(recordShareList);
                    adapter.notifyDataSetChanged();
                    //显示页面状态：0 正常，1 无数据
                    if (shareList.size() != 0) {
                        LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 0, binding.recyclerView);
                    } else {
                        LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 1, binding.recyclerView);

                    }
                }else{
                    ToastUtils.showToast(bean.getMessage());
                    // null tells onError not to show the network toast, because the server's
                    // message was just shown.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Puts the footer into its failed state. The next load-more repeats the same page,
                // because pageNum did not change.
                adapter.loadMoreFail();
                // Called directly so that failures also stop the spinner and close the dialog.
                onComplete();

                if (e != null) {
                    ToastUtils.showToast("网络异常");
                }
                //显示页面状态：2 加载失败，点击重试
                if (shareList.size() == 0) {
                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 2, binding.recyclerView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadingDialogUtils.show(MessageRadarShareDetailsActivity.this,"数据加载中...");
                            // Retry repeats both requests and shows the dialog again, which the
                            // page request's onComplete will close.
                            loadDetailHeader();
                            loadPage(1);
                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                // Ends the pull-to-refresh animation and closes the loading dialog after either
                // success or failure.
                binding.swipeRefresh.setRefreshing(false);
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(Disposable d) {
                requestDisposable = d;
            }
        });
    }

}
