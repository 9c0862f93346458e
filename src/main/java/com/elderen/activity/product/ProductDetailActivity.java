/*
 * Shows one product's detail screen: a header with the name and labels, and four fragments on a
 * view pager driven by a tab bar. The product is passed in a static field that start sets just
 * before launching the activity. onCreate builds the header first, then the pages.
 */
package com.elderen.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.elderen.R;
import com.elderen.databinding.ProductDetailBinding;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.FragmentViewPageAdapter;
import com.elderen.adapter.newproduct.NewProductAdapter;
import com.elderen.bean.ProductInfoBean;
import com.elderen.common.util.ShareUtils;
import com.elderen.common.util.ShareUtil;
import com.elderen.fragment.productdetail.FundElementFragment;
import com.elderen.fragment.productdetail.FundExplainFragment;
import com.elderen.fragment.productdetail.FundFileFragment;
import com.elderen.fragment.productdetail.InterlocutionFragment;

import java.util.ArrayList;

/*产品详情*/
public class ProductDetailActivity extends BaseActivity {
    private ProductDetailBinding binding;
    /**
     * start sets this before launching, and initHeader reads it; opening the activity any other
     * way leaves whatever value was set last.
     */
    public static ProductInfoBean productInfo;

    public static void start(Activity activity, ProductInfoBean productInfo) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        ProductDetailActivity.productInfo = productInfo;
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_detail);
        initHeader();
        initTabs();
    }

    private void initHeader() {
        binding.activityTitle.titleText.setText("基金详情");
        binding.activityTitle.titleText.setTextColor(ContextCompat.getColor(ProductDetailActivity.this, R.color.white));
        binding.activityTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The share button is hidden, but it still gets an icon and a listener that shares a
        // screen capture.
        binding.activityTitle.rightButton.setVisibility(View.GONE);
        binding.activityTitle.backButton.setImageResource(R.mipmap.arrow_back_white);
        binding.activityTitle.rightButton.setImageResource(R.mipmap.thumbnail_share);
        binding.activityTitle.rootLayout.setBackgroundResource(R.color.transparent);
        binding.activityTitle.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareBitmap(ProductDetailActivity.this, ShareUtil.captureBitmap(ProductDetailActivity.this));
            }
        });

        int[] titles = new int[]{
                R.string.product_tarbar1,
                R.string.product_tarbar2,
                R.string.product_tarbar3,
                R.string.product_tarbar4
        };
        // The tab bar takes the four title resources, then is bound to the view pager so that tabs
        // and pages switch together.
        binding.productTabBar.setTabTitles(titles).init();
        binding.productTabBar.setSelectedColor(ContextCompat.getColor(ProductDetailActivity.this, R.color.login_tab_text));
        binding.productTabBar.setContainer(binding.productViewPager);

        binding.productName.setText(productInfo.getProductName());//名称
        // The labels are joined by the list adapter's helper, so they read the same way here as in
        // the product list.
        binding.productTag.setText(NewProductAdapter.joinLabels(productInfo.getProjectInfoLabe()));//标签
    }

    private void initTabs() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        FundElementFragment fundElementFragment = new FundElementFragment();
        FundFileFragment fundFileFragment = new FundFileFragment();
        FundExplainFragment fundExplainFragment = new FundExplainFragment();
        InterlocutionFragment interlocutionFragment = new InterlocutionFragment();

        // A limit of 4 covers the other three pages, so none of the four fragments is destroyed
        // when the user swipes.
        binding.productViewPager.setOffscreenPageLimit(4);
        fragments.add(fundElementFragment);
        fragments.add(fundFileFragment);
        fragments.add(fundExplainFragment);
        fragments.add(interlocutionFragment);
        binding.productViewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), fragments));
        binding.productViewPager.setCurrentItem(0);
    }
}
