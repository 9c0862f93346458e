/*
 * Shows a friend's summary header and a paged list of read records, both requested with the
 * "platformId" intent extra. initViews shows the loading dialog and starts the header request and
 * page 1 at once. Pull-to-refresh asks for page 1 and load-more for currentPage + 1, both through
 * loadPage. loadPage's observer writes into readRecords (the list the adapter was built over),
 * updates currentPage, tells the adapter whether more may follow and picks the load state. Only
 * loadPage's callbacks stop the refresh spinner and dismiss the dialog, and header failures change
 * nothing on screen.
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
import com.elderen.adapter.message.RadarFriendDetailsAdapter;
import com.elderen.bean.FriendDetailsHeadBean;
import com.elderen.bean.FriendDetailsListBean;
import com.elderen.common.util.DateUtil;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.util.image2.ImageLoadUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.MessageRadarFriendDetailsBinding;
import com.elderen.webview.WebViewLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 分享伙伴详情
 */
public class MessageRadarFriendDetailsActivity extends BaseActivity {

    private MessageRadarFriendDetailsBinding binding;

    /**
     * Defaults to -1 when the extra is missing, and that value is still sent in both requests.
     */
    private int platformId;

    private RadarFriendDetailsAdapter friendAdapter;

    /**
     * Refilled in place by loadPage, never reassigned, because the adapter and the item click both
     * read this same list.
     */
    private List<FriendDetailsListBean.DataBean.ReadRecordListBean> readRecords = new ArrayList<>();
    /**
     * Pages are 1-based. currentPage is the last page that arrived, so a failed page is asked for
     * again.
     */
    private int currentPage = 1;

    /**
     * Sent as the page size in loadPage. A full page of this size is what signals that more may
     * follow.
     */
    private final int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_radar_friend_details);
        platformId = getIntent().getIntExtra("platformId", -1);
        initViews();
    }

    private void initViews() {
        binding.rlTitleView.titleText.setText("好友详情");
        binding.rlTitleView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initRecyclerView();
        initRefresh();

        // One dialog covers both requests. Only loadPage's onComplete dismisses it, since the
        // header observer's callbacks are empty.
        LoadingDialogUtils.show(this, "数据加载中...");
        loadHeadInfo();
        loadPage(1);
    }

    private void initRecyclerView() {
        binding.recyclerView.setNestedScrollingEnabled(false);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        friendAdapter = new RadarFriendDetailsAdapter(readRecords, this);
        binding.recyclerView.setAdapter(friendAdapter);

        //上拉加载
        friendAdapter.setEnableLoadMore(true);
        friendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load more asks for the page after the last one that arrived.
                loadPage(currentPage + 1);
            }
        }, binding.recyclerView);

        friendAdapter.setLoadMoreView(new AppLoadMoreView());

        friendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes readRecords directly, and the same literal title is passed for
                // every record.
                WebViewLauncher.startWebViewWithUrl(MessageRadarFriendDetailsActivity.this, "0",
                        readRecords.get(position)
                                .getNewsUrl(), "新富品读");
            }
        });
    }

    private void initRefresh() {
        //下拉刷新
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Asks for page 1 only; the old rows stay until that page arrives, when
                // handleReadRecords clears them.
                loadPage(1);
            }
        });

        // The finger must pull 400 pixels before a refresh starts.
        binding.refreshLayout.setDistanceToTriggerSync(400);
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.login_tab_text_pass));
        binding.refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, @Nullable View child) {
                // Reports that the child can scroll up while the first fully visible item is past
                // position 0. Refresh therefore starts from the top of the list, or from an empty
                // one (position -1).
                if (binding.recyclerView != null) {
                    // The cast relies on the LinearLayoutManager set in initRecyclerView.
                    int position =
                            ((LinearLayoutManager) binding.recyclerView.getLayoutManager())
                                    .findFirstCompletelyVisibleItemPosition();
                    return position > 0;
                } else {
                    return false;
                }
            }
        });
    }

    private void showHeadInfo(FriendDetailsHeadBean.DataBean data) {
        // The empty-string concatenation makes setText take text; an int would be treated as a
        // string resource id.
        binding.tvLookNum.setText(data.getCountLookInfoNum() + "");
        // A missing nickname shows a fixed anonymous label.
        binding.tvNickname.setText(StringUtils.isEmpty(data.getNickName()) ? "匿名" : data.getNickName());
        binding.tvTime.setText(DateUtil.trimSeconds(data.getMaxTime()));
        // With no URL the default head image is set directly; otherwise the same default image is
        // passed for both image slots of the load call.
        if (StringUtils.isEmpty(data.getHeadImgUrl())) {
            binding.civHeadIcon.setImageResource(R.mipmap.head_circle_image);
        } else {
            ImageLoadUtils.load(this, data.getHeadImgUrl(), binding.civHeadIcon,
                    R.mipmap.head_circle_image, R.mipmap.head_circle_image);
        }
    }

    private void loadHeadInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("platformId", platformId + "");
        JDConnection.connectPost(ConnetUtil.READ_RECORD_INFO_BY_USER_ID_TOP, map, FriendDetailsHeadBean.class,
                JDConnection.getHeadMap(), new SfUnObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleHeadInfo((FriendDetailsHeadBean) o);
                    }

                    public void handleHeadInfo(FriendDetailsHeadBean friendDetailsHeadBean) {
                        // A non-success status routes to the empty onError, so the header keeps
                        // its layout defaults and no toast appears.
                        if (friendDetailsHeadBean.getStatus() == 1) {
                            showHeadInfo(friendDetailsHeadBean.getData());
                        } else {
                            onError(null);
                        }
                    }

                    @Override
                    public void onCancel(Disposable subscribe) {
                        requestDisposable = subscribe;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 分页获取列表信息
     */
    public void loadPage(final int page) {
        Map<String, String> map = new HashMap<>();
        // pageNum is 1-based and matches the values loadPage receives: 1 for first load, refresh
        // and retry, and currentPage + 1 for load-more.
        map.put("pageNum", page + "");
        map.put("pageSize", pageSize + "");
        map.put("platformId", platformId + "");
        JDConnection.connectPost(ConnetUtil.READ_RECORD_INFO_BY_USER_ID_LIST, map, FriendDetailsListBean.class,
                JDConnection.getHeadMap(), new SfUnObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleReadRecords((FriendDetailsListBean) o);
                    }

                    public void handleReadRecords(FriendDetailsListBean friendDetailsListBean) {
                        // Success needs status 1 and a non-null list; anything else shows the
                        // server's message and goes through onError with null.
                        if (friendDetailsListBean.getStatus() == 1 && friendDetailsListBean.getData()
                                .getReadRecordList() != null) {
                            List<FriendDetailsListBean.DataBean.ReadRecordListBean> detailRecords = friendDetailsListBean.getData()
                                    .getReadRecordList();
                            // Updated only on success; a refresh result sets it back to 1.
                            currentPage = page;
                            // A full page keeps load-more open and a shorter one ends it: with
                            // pageSize 10, 10 rows call loadMoreComplete and 7 call loadMoreEnd.
                            // When the last page holds exactly 10 rows, the next request's shorter
                            // result ends it then.
                            if (detailRecords.size() == pageSize) {
                                friendAdapter.loadMoreComplete();
                            } else {
                                friendAdapter.loadMoreEnd();
                            }

                            // Page 1 replaces the rows, and any later page is appended after them.
                            if (page == 1) {
                                readRecords.clear();
                            }
                            readRecords.addAll(detailRecords);
                            friendAdapter.notifyDataSetChanged();

                            // The state follows the total row count, so an empty later page still
                            // shows state 0 when earlier rows exist.
                            if (readRecords.size() != 0) {
                                LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 0,
                                        binding.recyclerView);
                            } else {
                                LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 1,
                                        binding.recyclerView);
                            }

                        } else {
                            ToastUtils.showToast(friendDetailsListBean.getMessage());
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Marks load-more as failed and then stops refresh and dismisses the
                        // dialog through onComplete. The network-error toast shows only for a real
                        // Throwable.
                        friendAdapter.loadMoreFail();
                        onComplete();
                        if (e != null) {
                            ToastUtils.showToast("网络异常");
                        }

                        // The retry view replaces the list only when no rows are shown; tapping it
                        // reloads the header and page 1 behind the dialog.
                        if (readRecords.size() == 0) {
                            LoadStateUtil
                                    .setLoadState(binding.layoutDefaultView.rootLayout, 2,
                                            binding.recyclerView)
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            LoadingDialogUtils.show(MessageRadarFriendDetailsActivity.this, "数据加载中...");
                                            loadHeadInfo();
                                            loadPage(1);
                                        }
                                    });
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also called from onError, so the spinner and dialog end on failures too.
                        binding.refreshLayout.setRefreshing(false);
                        LoadingDialogUtils.dismiss();
                    }

                    @Override
                    public void onCancel(Disposable subscribe) {
                        // Like the header request, this keeps its subscription in the shared
                        // requestDisposable field, so the field holds whichever was handed over
                        // last.
                        requestDisposable = subscribe;
                    }
                });
    }
}
