/*
 * Shows a list of promotion items loaded from the server and opens a web page for the item that is
 * tapped. onCreate binds the layout, and initView wires the title, the list adapter and the item
 * click handler, then calls loadData. loadData posts channelId "1" and refills the shared
 * activityList in place, so the adapter, which holds that same list, sees the new items. The same
 * response supplies the base page address kept in url, so item clicks build a full address only
 * after a successful load. Any failure shows a retry view that calls loadData again.
 */
package com.elderen.activity.home.delicacypromotion;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.DelicacyPromotionAdapter;
import com.elderen.bean.ActivityIndexBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.ActivityDelicacyPromotionBinding;
import com.elderen.webview.WebViewLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精品活动
 */

public class DelicacyPromotionActivity extends BaseActivity {
    private ActivityDelicacyPromotionBinding binding;
    /**
     * The adapter is built over this exact list object, so the list must be cleared and refilled,
     * never replaced, for the adapter to see new data.
     */
    List<ActivityIndexBean.DataBean.ActivityListBean> activityList = new ArrayList<>();
    private DelicacyPromotionAdapter adapter;
    /**
     * Null until a response with status 1 and a non-null list arrives; it is the base that item
     * clicks append "?id=" to.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_delicacy_promotion);
        // Pull-to-refresh is turned off, so the only way to reload is the retry view set up in
        // onError.
        binding.swipeRefresh.setEnabled(false);
        initView();
    }

    private void initView() {
        binding.appTitle.titleText.setText("精品活动");
        binding.appTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelicacyPromotionActivity.this.finish();
            }
        });

        binding.recyclerPromotion.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DelicacyPromotionAdapter(activityList, this);
        binding.recyclerPromotion.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳转url
                String activityUrl = url + "?id=" + activityList.get(position).getActivityId();
                // activityUrl joins the stored base with the item's id, so id 5 gives url +
                // "?id=5"; the page opens titled 精品活动.
                WebViewLauncher.startWebViewWithUrl(DelicacyPromotionActivity.this, "0", activityUrl, "精品活动");
            }
        });
        loadData();
    }

    private void loadData() {
        // The dialog shown here is dismissed by onComplete, which onError also calls, so every
        // path through the callback closes it.
        LoadingDialogUtils.show(this, "数据加载中");
        Map<String, String> map = new HashMap<>();
        map.put("channelId", "1");

        JDConnection.connectPost(ConnetUtil.ACTIVITY_INDEX, map, ActivityIndexBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((ActivityIndexBean) o);
            }

            public void handleResult(ActivityIndexBean databean) {
                if (databean.getStatus() == 1) {
                    // A status of 1 with a null list is treated as a failure: the server message
                    // is shown and onError(null) switches to the retry view without the network
                    // toast.
                    if (databean.getData().getActivityList() == null) {   //没有数据
                        ToastUtils.showToast(databean.getMessage());
                        onError(null);
                        return;
                    }
                    url = databean.getData().getActivityUrl();
                    // Clear then addAll keeps the adapter's list reference valid;
                    // notifyDataSetChanged then redraws every row.
                    activityList.clear();
                    activityList.addAll(databean.getData().getActivityList());
                    adapter.notifyDataSetChanged();
                    // The list size picks the load state: 0 when there are items and 1 when the
                    // list is empty, so the recycler or the default view is shown.
                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout, activityList.size() > 0 ? 0 : 1,
                            binding.recyclerPromotion);

                } else {
                    ToastUtils.showToast(databean.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // State 2 shows the default view, and the view it returns gets a click listener
                // that starts a fresh loadData, which shows the loading dialog again.
                LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 2, binding.recyclerPromotion).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
                // onComplete is called directly here so the loading dialog is closed on the error
                // path too.
                onComplete();

                // Only a real throwable gets the network toast; server-side failures pass null
                // after already showing the server's own message.
                if (throwable != null) {
                    ToastUtils.showToast("网络异常");
                }

            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(io.reactivex.disposables.Disposable d) {
                // Keeps the request's Disposable in requestDisposable, a field this class does not
                // declare.
                requestDisposable = d;
            }
        });
    }

}
