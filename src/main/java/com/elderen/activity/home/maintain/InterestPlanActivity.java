/*
 * Shows the interest payment plan rows for one customer and product, whose ids are read from the
 * intent as ints defaulting to -1. initViews binds planList to the adapter and starts
 * loadRepayPlans, which posts both ids and refills planList in place when the status is 1. The
 * shared load-state view is set to 0 when rows exist, 1 when the list is empty, and 2 on any
 * failure, where tapping it reloads.
 */
package com.elderen.activity.home.maintain;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.InterestPlanAdapter;
import com.elderen.bean.InterestPlanBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.InterestPlanBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户维护-客户详情-付息计划
 */
public class InterestPlanActivity extends BaseActivity implements View.OnClickListener {

    private InterestPlanBinding binding;//布局资源
    //参数
    private int customerId;
    private int productId;

    //付息计划
    private InterestPlanAdapter planAdapter;
    /**
     * Refilled in place with clear and addAll, so the adapter built on it sees the new rows.
     */
    private List<InterestPlanBean.DataBean> planList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_interest_plan);
        //view controller
        customerId = getIntent().getIntExtra("customerId", -1);
        productId = getIntent().getIntExtra("productId", -1);
        //初始化
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        //顶部navigationView
        binding.appActivityTitle.titleText.setText("付息计划");
        binding.appActivityTitle.backButton.setOnClickListener(this);
        //付息计划信息
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        planAdapter = new InterestPlanAdapter(planList, this);
        binding.recyclerView.setAdapter(planAdapter);
        loadRepayPlans();
    }

    /**
     * 加载客户付息计划
     */
    private void loadRepayPlans() {
        Map<String, String> param = new HashMap<>();
        // Ids are sent as decimal strings, for example 12 as "12". A missing extra is sent as
        // "-1".
        param.put("customerId", customerId + "");
        param.put("productId", productId + "");
        LoadingDialogUtils.show(this, "数据加载中...");//显示加载框
        JDConnection.connectPost(ConnetUtil.PRODUCT_INVESTOR_REPAY_LIST, param, InterestPlanBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((InterestPlanBean) o);
            }

            // Not an SfObserver override; onSuccess casts the response and calls it.
            public void handleResult(InterestPlanBean result) {
                if (result.getStatus() == 1) {
                    planList.clear();
                    planList.addAll(result.getData());
                    planAdapter.notifyDataSetChanged();
                    LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, planList.size() > 0 ? 0 : 1, binding.recyclerView);
                } else {
                    ToastUtils.showToast(result.getMessage());
                    // The server's message is already shown, so onError gets null to skip the
                    // network toast. It still dismisses the dialog and shows the retryable error
                    // state.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable != null) {
                    ToastUtils.showToast("网络异常");
                }
                // The loading dialog is dismissed before the error view is shown, so a retry tap
                // can open a new one.
                onComplete();
                LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 2, binding.recyclerView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadRepayPlans();//重新加载
                    }
                });
            }

            @Override
            public void onComplete() {
                // Within this class, only here is the loading dialog closed; the success branch
                // does not close it itself.
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_backButton:
                finish();
                break;
            default:
                break;
        }
    }
}
