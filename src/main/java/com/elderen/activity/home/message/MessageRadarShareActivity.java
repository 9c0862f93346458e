/*
 * Shows the share overview: a header of counts and a paged list of share records, ten rows per
 * page, with pull-to-refresh and load-more. Both refresh and load-more go through loadPage.
 * initView wires up the list and the refresh gesture, shows a loading dialog, then starts the
 * first page and the header request together without waiting for either. Only the list request's
 * callbacks close that dialog and stop the refresh spinner. Each reply edits shareList in place
 * and then notifies the adapter. Tapping a row opens MessageRadarShareDetailsActivity with that
 * row's article source, share record id and info id.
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
import com.elderen.adapter.message.RadarShareAdapter;
import com.elderen.bean.ShareHeadBean;
import com.elderen.bean.ShareListBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.ActivityMessageRadarShareBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 雷达分享界面
 */
public class MessageRadarShareActivity extends BaseActivity {
    private ActivityMessageRadarShareBinding binding;

    private RadarShareAdapter adapter;
    /**
     * This is the same list object the adapter was built with. Because loadPage and the item click
     * change it in place and then notify the adapter, giving this field a new list would leave the
     * adapter showing the old rows.
     */
    private List<ShareListBean.DataBean.RecordShareListBean> shareList = new ArrayList<>();
    /**
     * Holds the last page that arrived. It is set with the reply, and load-more asks for
     * pageNum + 1, so a failed page is asked for again.
     */
    private int pageNum = 1;
    /**
     * Sent as the pageSize parameter and compared with each reply's row count. A reply of exactly
     * 10 rows means another page may follow.
     */
    private final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_radar_share);

        initView();
    }


    private void initView() {
        binding.appTitle.titleText.setText("分享");
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        initRecyclerView();
        initRefresh();
        // The dialog closes only in the list request's onComplete, which onError also calls. The
        // header request never closes it.
        LoadingDialogUtils.show(this,"数据加载中...");
        // Page 1 and the header load in parallel. Their replies may arrive in either order, and
        // each one fills only its own views.
        loadPage(1);
        loadShareIndex();
    }

    private void initRecyclerView() {
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadarShareAdapter(shareList, this);
        binding.recyclerView.setAdapter(adapter);
        // Load-more stays armed until loadPage calls loadMoreEnd after a short page. loadMoreFail
        // lets the same page be asked for again.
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
                // Item positions index shareList directly. The row's warn flag is set to 1 and
                // only that row is redrawn, so the change shows before the details screen opens.
                ShareListBean.DataBean.RecordShareListBean bean = shareList.get(position);
                bean.setWarn(1);
                shareList.set(position,bean);
                adapter.notifyItemChanged(position);

                Intent intent = new Intent(MessageRadarShareActivity.this, MessageRadarShareDetailsActivity.class);
                intent.putExtra("articleSource", shareList.get(position).getArticleSource());
                intent.putExtra("shareRecordId", shareList.get(position).getShareRecordId());
                intent.putExtra("infoId", shareList.get(position).getInfoId());
                MessageRadarShareActivity.this.startActivity(intent);
            }
        });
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
        // Refresh may start only while item 0 is fully visible, or the list is empty (-1). A later
        // first position counts as the list still able to scroll up.
        binding.swipeRefresh.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                return binding.recyclerView != null &&
                        ((LinearLayoutManager) binding.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() > 0;
            }
        });
    }

    private void showShareIndex(ShareHeadBean.DataBean.ShareIndexTopBean bean) {
        // Appending "" turns each count into a String, so setText shows the number itself. Given a
        // bare int, setText would treat it as a string resource id.
        binding.tvLookNum.setText(bean.getNowLookShareNum()+"");

        binding.tvCompareNum.setText(bean.getCompareNum()+"");

        binding.rtvSumLookNum.setText(bean.getSumLookNum()+"");
        binding.rtvSumTranspondNum.setText(bean.getTranspondRecordNum()+"");

        //0：持平显示黑色，1：上升红色↑，其他：下降绿色↓
        if (bean.getType() == 0) {
            binding.tvCompareNum.setTextColor(ContextCompat.getColor(this, R.color.black));
        } else if(1 ==  bean.getType() ) {
            binding.tvType.setText("↑");
            binding.tvType.setTextColor(ContextCompat.getColor(this, R.color.red));
            binding.tvCompareNum.setTextColor(ContextCompat.getColor(this, R.color.red));
        }else{
            binding.tvType.setText("↓");
            binding.tvType.setTextColor(ContextCompat.getColor(this, R.color.greed));
            binding.tvCompareNum.setTextColor(ContextCompat.getColor(this, R.color.greed));
        }


    }

    /**
     * The header request sends no parameters. It only fills views and does not touch the dialog or
     * the list state.
     */
    private void loadShareIndex() {
        Map<String, String> params = new HashMap<>();

        JDConnection.connectPost(ConnetUtil.RECORD_SHARE_INDEX_TOP, params, ShareHeadBean.class,
                JDConnection.getHeadMap(), new SfUnObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleHead((ShareHeadBean) o);
                    }

                    public void handleHead(final ShareHeadBean bean) {
                        if (bean.getStatus() == 1){
                            showShareIndex(bean.getData().getShareIndexTop());
                        }else{
                            // onError is empty in this observer, so a reply whose status is not 1
                            // leaves the header views as they were, with no message.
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



    /**
     * Page 1 replaces the rows and higher pages append. pageNum is updated when the page arrives.
     */
    public void loadPage(final int page) {
        Map<String, String> params = new HashMap<>();
        // Both values are sent as strings. For example, load-more after page 2 arrived sends
        // pageNum "3" and pageSize "10".
        params.put("pageNum", page +"");
        params.put("pageSize", pageSize+"");
        JDConnection.connectPost(ConnetUtil.RECORD_SHARE_INDEX_LIST, params, ShareListBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleList((ShareListBean) o);
            }

            public void handleList(final ShareListBean bean) {
                // A reply counts as success only when status is 1 and the list is present. Any
                // other reply shows the server's message and goes to the failure path.
                if (bean.getStatus() == 1 && bean.getData().getRecordShareList() != null){
                    List<ShareListBean.DataBean.RecordShareListBean>  recordShareList = bean.getData().getRecordShareList();
                    // pageNum changes only here, after a good reply. A failed or pending request
                    // leaves it at the last page that arrived.
                    pageNum = page;
                    // A reply of 10 rows keeps load-more open. A reply of 7, or of 0 after a full
                    // page, ends it, and the footer shows no further loads.
                    if (recordShareList.size() == pageSize) {
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    // The old rows are cleared only once the page-1 reply is in hand, so they stay
                    // on screen during a refresh.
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
                    // Passing null skips the network toast below, because the server's message was
                    // already shown.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Marks the load-more footer as failed. Since pageNum was not advanced, the next
                // load-more asks for the same page again.
                adapter.loadMoreFail();
                // Called directly so that a failure also stops the refresh spinner and closes the
                // loading dialog.
                onComplete();

                if (e != null) {
                    ToastUtils.showToast("网络异常");
                }
                //显示页面状态：2 加载失败，点击重试
                if (shareList.size() == 0) {
                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 2, binding.recyclerView).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            LoadingDialogUtils.show(MessageRadarShareActivity.this,"数据加载中...");
                            // Retry reloads the header as well as page 1, because both may have
                            // failed on the first attempt.
                            loadShareIndex();
                            loadPage(1);

                        }
                    });
                }
            }

            @Override
            public void onComplete() {
                // Runs on success and, through onError, on failure. Either way it ends the
                // pull-to-refresh animation and closes the dialog opened in initView or by retry.
                binding.swipeRefresh.setRefreshing(false);
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(Disposable d) {
                // Overwrites the header request's handle, if that one was stored first.
                requestDisposable = d;
            }
        });
    }

}
