/*
 * Shows one customer's profile, labels and asset figures, with a one-tab pager below it for the
 * purchased-products fragment. onCreate reads customerId from the intent before initView builds
 * the label grid and the pager and then calls loadData. A successful response goes to showDetails,
 * which stores the customer for the edit button and refills the label list in place. When the edit
 * screen returns, onActivityResult reloads the data only if both the request code and the result
 * code are 102.
 */
package com.elderen.activity.home.maintain;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.LabelManageLibAdapter;
import com.elderen.adapter.TabFragmentPagerAdapter;
import com.elderen.bean.ClientDetailsBean;
import com.elderen.bean.CustomerBean;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.view.JDFragment;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.ActivityClientDetailsBinding;
import com.elderen.fragment.maintain.PurchasedProductFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ActivityClientDetailsBinding binding;
    private List<JDFragment> fragments;
    private String[] titles = {"已购产品"};
    /**
     * Null until the first successful load, so the edit button does nothing before then.
     */
    private CustomerBean customer;
    /**
     * Set once in onCreate from the "customerId" extra, with -1 when the extra is absent, and sent
     * as a string by loadData.
     */
    public int customerId;
    /**
     * The label adapter holds this list object, so showDetails clears and refills it rather than
     * replacing it.
     */
    private List<String> labels = new ArrayList<>();
    private LabelManageLibAdapter labelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_client_details);
        customerId = getIntent().getIntExtra("customerId", -1);
        initView();
    }

    private void initView() {
        binding.appTitle.titleText.setText("客户详情");
        binding.appTitle.backButton.setOnClickListener(this);
        binding.appTitle.rightText.setText("编辑");
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setOnClickListener(this);
        //label
        binding.clientDetailsData.recyclerViewLabelLib.setLayoutManager(new GridLayoutManager(this, 3));
        labelAdapter = new LabelManageLibAdapter(R.layout.item_label, labels, this);
        binding.clientDetailsData.recyclerViewLabelLib.setAdapter(labelAdapter);


        binding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.textcolor), ContextCompat.getColor(this, R.color.login_tab_text));
        binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.login_tab_text));

        fragments = new ArrayList<>();
        fragments.add(new PurchasedProductFragment());


        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The pager height is the screen height minus 116dp in pixels: a 1920 px screen at density
        // 3 gives 1920 - 348 = 1572 px, and the width is the full screen width.
        int height = (int) (metric.heightPixels - 116 * metric.density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(metric.widthPixels, height);
        binding.viewPager.setLayoutParams(params);
        binding.viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));

        // Linking runs after setAdapter, so the tabs take their text from the adapter's titles.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        loadData();
    }

    private void showDetails(ClientDetailsBean.DataBean data) {
        customer = data.getCustomerDetailsInfoPO();
        //评分
        binding.clientDetailsData.barStar.setScore(customer.getAssessLevel());
        binding.clientDetailsData.tvClientName.setText(customer.getRealName());
        // Each status equal to 1 shows the red tick and any other value the gray one; the icon is
        // set as the start drawable of the matching text.
        int iconRealOauth = customer.getRealOauthStatus() == 1 ? R.mipmap.icon_red_tick : R.mipmap.icon_gray_tick;  //实名认证
        int iconRiskTest = customer.getRiskTestStatus() == 1 ? R.mipmap.icon_red_tick : R.mipmap.icon_gray_tick;        //风险测评
        int iconQualifiedInvestor = customer.getIsQualifiedInvestor() == 1 ? R.mipmap.icon_red_tick : R.mipmap.icon_gray_tick;        //合格投资者
        //设置圆点
        binding.clientDetailsData.tvRealName.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRealOauth, 0, 0, 0);
        binding.clientDetailsData.tvRiskDone.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRiskTest, 0, 0, 0);
        binding.clientDetailsData.tvEligible.setCompoundDrawablesRelativeWithIntrinsicBounds(iconQualifiedInvestor, 0, 0, 0);

        //label
        labels.clear();
        // addAll throws on a null collection, so this line relies on the response always carrying
        // a label list.
        labels.addAll(customer.getUserLables());
        labelAdapter.notifyDataSetChanged();

        //资产信息
        ClientDetailsBean.DataBean.FundCountDataBean fundCountData = data.getFundCountData();
        binding.clientDetailsProperty.earningsText.setText(fundCountData.getHasInterest() + "元");
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0

        // The total is divided by 10000 and formatted to two decimals, so 123456 becomes "12.35"
        // and is shown with 万元.
        String totalAmount = df.format(fundCountData.getInvestTotalAmount() / 10000d);//返回的是String类型的
        binding.clientDetailsProperty.tradingVolumeText.setText(totalAmount + "万元");
        // Appending "" turns the count into text for setText.
        binding.clientDetailsProperty.tradingNumberText.setText(fundCountData.getVolumeNum() + "");

        //P2P资产
        ClientDetailsBean.DataBean.P2pCountDataBean p2pCountData = data.getP2pCountData();
        // The P2P figures are shown as returned, without formatting, each followed by 元.
        binding.clientDetailsProperty.accumulatedEarningsText.setText(p2pCountData.getEarnSum() + "元");
        binding.clientDetailsProperty.idleFundText.setText(p2pCountData.getUsableAmount() + "元");
        binding.clientDetailsProperty.generalAssetsText.setText(p2pCountData.getAccountSum() + "元");


    }


    private void loadData() {
        Map<String, String> map = new HashMap<>();
        // The id travels as a string, so a missing extra sends "-1".
        map.put("customerId", "" + customerId);
        JDConnection.connectPost(ConnetUtil.CUSTOMER_DETAILS, map,
                ClientDetailsBean.class, JDConnection.getHeadMap(), new SfObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleResult((ClientDetailsBean) o);
                    }

                    public void handleResult(ClientDetailsBean bean) {
                        if (bean.getStatus() == 1) {
                            // Any status other than 1 shows the server message and leaves the
                            // screen as it was.
                            showDetails(bean.getData());
                        } else {
                            ToastUtils.showToast(bean.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ToastUtils.showToast(ApplicationConfig.appContext, "网络异常，数据获取错误");
                        // Prints the stack trace only after the toast.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_backButton:
                finish();
                break;
            case R.id.navigation_rightText:
                // The editor opens in "edit" mode with the loaded customer, and only once a load
                // has succeeded.
                if (customer != null)
                    ClientMaintainEditActivity.start(this, customer, "edit");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A reload happens only when both codes are 102; any other result from this request is
            // ignored.
            case 102:
                if (resultCode == 102)
                    loadData();
                break;
        }
    }
}
