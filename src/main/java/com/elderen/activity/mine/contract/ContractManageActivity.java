/*
 * Shows the user's contract list. On every resume it opens a loading dialog and posts to
 * "/contract/list", then fills a linear RecyclerView from the response's product list.
 * Pull-to-refresh reruns the same request without the dialog. A reply with status 1 and one or
 * more products gets load state 0, one with a null or empty list gets state 1, and any other
 * status or a failed request gets state 2, whose view reloads on tap.
 */
package com.elderen.activity.mine.contract;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.contract.ContractManageAdapter;
import com.elderen.bean.ContractManageBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.RecyclerViewPullBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同管理
 */
public class ContractManageActivity extends BaseActivity {

    private RecyclerViewPullBinding binding;
    private ContractManageAdapter adapter;
    /**
     * Handed to the adapter once and refilled in place rather than replaced, so the adapter keeps
     * reading the same list object.
     */
    private List<ContractManageBean.DataBean.ProductlistBean> contractList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.layout_recyclerview_pull);
        initViews();
    }

    private void initViews() {
        binding.titleBinding.titleText.setText("合同管理");

        binding.titleBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //设置刷新监听
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadContracts();
            }
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContractManageAdapter(contractList, this);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading from onResume rather than onCreate reloads the list each time the screen returns
        // to the foreground, for example when an activity opened on top of it closes.
        LoadingDialogUtils.show(this, "数据加载中...");
        loadContracts();
    }

    public void loadContracts() {
        JDConnection.connectPost("/contract/list", null, ContractManageBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object result) {
                showContracts((ContractManageBean) result);
            }

            @Override
            public void onCancel(io.reactivex.disposables.Disposable disposable) {
                // Keeps the request's disposable in the requestDisposable field inherited from
                // BaseActivity.
                ContractManageActivity.this.requestDisposable = disposable;
            }

            public void showContracts(ContractManageBean contractManageBean) {

                if (contractManageBean.getStatus() == 1) {
                    if (contractManageBean.getData().getProductlist() == null || contractManageBean.getData().getProductlist().size() == 0) {
                        LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 1, binding.recyclerView);
                    } else {
                        // Clear-then-add keeps the adapter's list reference intact;
                        // notifyDataSetChanged then redraws every row.
                        contractList.clear();
                        contractList.addAll(contractManageBean.getData().getProductlist());
                        adapter.notifyDataSetChanged();
                        LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 0, binding.recyclerView);
                    }

                } else {
                    ToastUtils.showToast(contractManageBean.getMessage());
                    // Passing null reuses the error branch for a server-side failure. The retry
                    // state is shown and the dialog is closed, but the network toast is skipped
                    // because the server's message was already toasted.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Tapping the view returned by setLoadState calls loadContracts again; a retry
                // started this way does not reopen the loading dialog.
                LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 2, binding.recyclerView).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadContracts();
                    }
                });
                // Called directly so the refresh spinner and the dialog stop on the error path
                // too.
                onComplete();
                if (e != null)
                    ToastUtils.showToast("网络异常");
            }

            @Override
            public void onComplete() {
                binding.refreshLayout.setRefreshing(false);
                LoadingDialogUtils.dismiss();
            }
        });
    }


}
