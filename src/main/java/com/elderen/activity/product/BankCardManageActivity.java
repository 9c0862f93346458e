/*
 * Lists the bank cards of a user or an owner from one of two endpoints chosen by cardManageType,
 * and lets the caller pick a card. onCreate reads customerId, cardManageType and an optional
 * title, then initView sets up the title bar, binds the shared cardList to the adapter and starts
 * the load. For any type other than 1, tapping a card returns it with result code 100. The add
 * button opens BankCardAddActivity with the same extras, and a result of code 1 with isAdd
 * triggers a reload.
 */
package com.elderen.activity.product;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.BankCardManageAdapter;
import com.elderen.bean.BankCardListBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.ActivityBankCardManageBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/*银行卡管理
 */

public class BankCardManageActivity extends BaseActivity implements View.OnClickListener {

    private ActivityBankCardManageBinding binding;
    private BankCardManageAdapter adapter;
    /**
     * The adapter holds this same instance, so loadCards replaces its contents in place, and
     * adapter positions index straight into it.
     */
    private List<BankCardListBean.DataBean> cardList = new ArrayList<>();
    private int customerId;//印主id
    private int cardManageType;//0：印主 1：用户
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bank_card_manage);
        customerId = getIntent().getIntExtra("customerId", -1);
        cardManageType = getIntent().getIntExtra("cardManageType", -1);
        title = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {
        if (StringUtils.isEmpty(title)) {
            binding.titleLayout.titleText.setText("银行卡管理");
        } else {
            binding.titleLayout.titleText.setText(title);
        }
        binding.titleLayout.backButton.setOnClickListener(this);
        binding.titleLayout.rightText.setText("添加卡");
        binding.titleLayout.rightText.setVisibility(View.VISIBLE);
        binding.titleLayout.rightText.setTextColor(ContextCompat.getColor(this, R.color.text_code_sweep));
        binding.titleLayout.rightText.setOnClickListener(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardManageAdapter(cardList, this);
        binding.recyclerView.setAdapter(adapter);
        loadCards();
        // Type 1 gets no item click, so its cards are view-only. Other types, -1 included, can
        // pick a card.
        if (cardManageType != 1) {
            setupItemClick();
        }
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                // Each value is read from the card at the tapped position and returned to the
                // caller with result code 100.
                intent.putExtra("bankCardId", cardList.get(position).getBankCardId());
                intent.putExtra("bankCard", cardList.get(position).getCardNo());
                intent.putExtra("bankName", cardList.get(position).getBankName());
                intent.putExtra("bankSubName", cardList.get(position).getBankSubName());
                intent.putExtra("bankBranchName", cardList.get(position).getBankBranchName());
                setResult(100, intent);
                finish();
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
                // Request code 0 is the one onActivityResult checks. Forwarding both extras makes
                // the add screen choose the matching endpoint and customer.
                Intent intent = new Intent(this, BankCardAddActivity.class);
                intent.putExtra("customerId", customerId);
                intent.putExtra("cardManageType", cardManageType);
                startActivityForResult(intent, 0);
                break;
        }
    }

    private void loadCards() {
        // Returns without a request only when both extras are missing, which leaves the list
        // empty.
        if (customerId == -1 && cardManageType == -1) return;
        Map<String, String> params = new HashMap<>();
        String url;
        // Type 1 posts empty params to GIT_USER_BANK_CARDS. Every other type posts customerId to
        // FIND_BANK_CARD_INFO_BY_CUSTOMER.
        if (cardManageType == 1) {
            url = ConnetUtil.GIT_USER_BANK_CARDS;
        } else {
            url = ConnetUtil.FIND_BANK_CARD_INFO_BY_CUSTOMER;
            params.put("customerId", customerId + "");
        }
        LoadingDialogUtils.show(this, "数据加载中...");
        JDConnection.connectPost(
                url,
                params,
                BankCardListBean.class,
                JDConnection.getHeadMap(),
                new SfUnObserver() {
                    @Override
                    public void onSuccess(Object o) {
                        handleCardList((BankCardListBean) o);
                    }

                    public void handleCardList(BankCardListBean listBean) {
                        if (listBean.getStatus() == 1) {
                            // Clearing and refilling keeps the instance the adapter holds. The
                            // load state is 0 when at least one card came back and 1 when none
                            // did.
                            cardList.clear();
                            cardList.addAll(listBean.getData());
                            adapter.notifyDataSetChanged();
                            LoadStateUtil.setLoadState(binding.defaultView.rootLayout, cardList.size() > 0 ? 0 : 1, binding.recyclerView);
                        } else {
                            ToastUtils.showToast(listBean.getMessage());
                            // Passing null reaches the retry view without the network toast,
                            // because the server message has already been shown.
                            onError(null);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismisses the loading dialog first, which also covers the status failure
                        // path that enters here.
                        onComplete();
                        if (e != null) {
                            ToastUtils.showToast("网络异常");
                        }
                        // 状态 2 的视图点击后重新加载
                        LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 2, binding
                                .recyclerView).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A retry repeats the whole load, including the extras check and
                                // the loading dialog.
                                loadCards();
                            }
                        });
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialogUtils.dismiss();
                    }

                    @Override
                    public void onCancel(Disposable disposable) {
                        requestDisposable = disposable;
                    }
                }
        );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // Only result code 1 with isAdd true, which BankCardAddActivity sets on status 1,
            // reloads the list. A back press gives a cancelled result with no data, so the list
            // stays as it is.
            if (resultCode == 1 && data != null) {
                boolean isAdd = data.getBooleanExtra("isAdd", false);
                if (isAdd) {
                    loadCards();
                }
            }
        }
    }
}
