/*
 * Shows the profile header of an outstanding customer: the star rating, the name and three status
 * ticks. onCreate reads customerId from the intent, and initView sets up the title bar and calls
 * loadData, which posts the id to the outstanding-customer endpoint. A successful response goes to
 * showDetails. There are no labels, assets or pager, and onClick handles only the back button.
 */
package com.elderen.activity.home.maintain;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.ClientDetailsUnsettledBean;
import com.elderen.bean.CustomerBean;
import com.elderen.common.util.ToastUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.ActivityClientDetailsUnsettledBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * 新客户详情
 */

public class ClientDetailsUnsettledActivity extends BaseActivity implements View.OnClickListener {

    private ActivityClientDetailsUnsettledBinding binding;
    /**
     * Read once from the "customerId" extra in onCreate, -1 if absent, and posted as a string by
     * loadData.
     */
    public int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_client_details_unsettled);
        customerId = getIntent().getIntExtra("customerId", -1);

        initView();

    }

    private void initView() {
        binding.appTitle.titleText.setText("客户详情");
        binding.appTitle.backButton.setOnClickListener(this);
        binding.appTitle.rightText.setText("编辑");
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setOnClickListener(this);

        loadData();
    }

    private void showDetails(ClientDetailsUnsettledBean.DataBean data) {
        CustomerBean customer = data.getCustomerDetailsInfoPO();
        // With no customer in the data the method returns early, and the layout keeps its
        // defaults.
        if (customer == null)
            return;
        //评分
        binding.clientDetailsData.barStar.setScore(customer.getAssessLevel());
        binding.clientDetailsData.tvClientName.setText(customer.getRealName());

        // Each status equal to 1 gives the red tick and any other value the gray one; the icon is
        // set as the start drawable of its text.
        int iconRealOauth = customer.getRealOauthStatus() == 1 ? R.mipmap.icon_red_tick : R.mipmap.icon_gray_tick;  //实名认证
        int iconRiskTest = customer.getRiskTestStatus() == 1 ? R.mipmap.icon_red_tick : R.mipmap.icon_gray_tick;        //风险测评
        int iconQualifiedInvestor = customer.getIsQualifiedInvestor() == 1 ? R.mipmap.icon_red_tick : R.mipmap.icon_gray_tick;        //合格投资者
        //设置圆点
        binding.clientDetailsData.tvRealName.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRealOauth, 0, 0, 0);
        binding.clientDetailsData.tvRiskDone.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRiskTest, 0, 0, 0);
        binding.clientDetailsData.tvEligible.setCompoundDrawablesRelativeWithIntrinsicBounds(iconQualifiedInvestor, 0, 0, 0);

    }


    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("customerId", "" + customerId);
        JDConnection.connectPost(ConnetUtil.OUTSTANDING_CUSTOMER_DETAIL, map,
                ClientDetailsUnsettledBean.class, JDConnection.getHeadMap(), new SfObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((ClientDetailsUnsettledBean) o);
                    }

                    public void handleResult(ClientDetailsUnsettledBean bean) {
                        // Any status other than 1 shows a fixed failure toast, not the server
                        // message, and the view stays unchanged.
                        if (bean.getStatus() == 1) {
                            showDetails(bean.getData());
                        } else {
                            ToastUtils.showToast(ApplicationConfig.appContext, "数据获取失败");
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network errors get a different fixed toast from server-side failures,
                        // followed by a stack trace.
                        ToastUtils.showToast(ApplicationConfig.appContext, "数据获取错误");
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    public void onClick(View v) {
        // The right text also sends its clicks here, but only the back button's id has a case.
        switch (v.getId()) {
            case R.id.navigation_backButton:
                finish();
                break;
        }
    }


}
