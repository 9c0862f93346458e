/*
 * Customer list screen with two tabs, traded and outstanding, each a fragment, plus one filter
 * field shared by both. Text typed into the field goes to the fragment of the selected tab, which
 * the page listener tracks in selectPosition. Switching tabs clears the field and the other
 * fragment's filter, so both lists are unfiltered after a switch. The right text opens the editor
 * in "add" mode.
 */
package com.elderen.activity.home.maintain;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.TabFragmentPagerAdapter;
import com.elderen.common.view.JDFragment;
import com.elderen.databinding.ActivityClientMaintainBinding;
import com.elderen.fragment.maintain.ClientTradedFragment;
import com.elderen.fragment.maintain.ClientUnsettledFragment;

import java.util.ArrayList;
import java.util.List;

public class ClientMaintainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Index 0 must hold the traded fragment and index 1 the unsettled one, because the text
     * watcher and page listener cast by position.
     */
    private List<JDFragment> fragments;
    private String[] titles = {"已成交", "在途"};
    private ActivityClientMaintainBinding binding;

    /**
     * The current page index starts at 0 to match the pager's first page, and it only ever takes
     * the values 0 and 1.
     */
    private int selectPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_client_maintain);
        initView();
    }

    private void initView() {
        //添加tab的指示器颜色和文本颜色
        binding.tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.textcolor), ContextCompat.getColor(this, R.color.login_tab_text));
        binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.login_tab_text));

        fragments = new ArrayList<>();
        fragments.add(new ClientTradedFragment());
        fragments.add(new ClientUnsettledFragment());
        // After a recreation the pager shows the pages the fragment manager restored, so the
        // filter goes to those.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof ClientTradedFragment) {
                fragments.set(0, (JDFragment) restored);
            } else if (restored instanceof ClientUnsettledFragment) {
                fragments.set(1, (JDFragment) restored);
            }
        }

        binding.viewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        binding.viewPager.addOnPageChangeListener(new PageChangeListener());
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        binding.navBackButton.setOnClickListener(this);
        binding.tvRight.setOnClickListener(this);
        binding.imgSearch.setOnClickListener(this);
        binding.filterEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //顾问输入的文字有变化，及时把数据过滤,判断current页告诉响应的fragment
                System.out.println("test log onTextChanged selectPosition = " + selectPosition);
                // The cast is chosen by position, so selectPosition 0 filters the traded list and
                // 1 the unsettled list.
                if (selectPosition == 0) {
                    ((ClientTradedFragment) (fragments.get(selectPosition))).filterCustomers(s.toString());
                } else if (selectPosition == 1) {
                    ((ClientUnsettledFragment) (fragments.get(selectPosition))).filterCustomers(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_backButton:
                finish();
                break;
            case R.id.tv_right://跳转到添加客户页面
                // The editor starts with the "add" action and no result is requested, so this
                // screen does not reload on return.
                Intent intent = new Intent(this, ClientMaintainEditActivity.class);
                intent.putExtra("action", "add");
                startActivity(intent);
                break;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectPosition = position;
            // Setting the text triggers the watcher with the new selectPosition, so the newly
            // shown fragment's filter is cleared as well.
            binding.filterEdit.setText("");//切换前清除过滤条件
            // The filter of the page just left is cleared here: moving to page 0 clears index 1,
            // and moving to page 1 clears index 0.
            if (selectPosition == 0) {
                ((ClientUnsettledFragment) (fragments.get(selectPosition + 1))).filterCustomers("");
            } else if (selectPosition == 1) {
                ((ClientTradedFragment) (fragments.get(selectPosition - 1))).filterCustomers("");

            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
