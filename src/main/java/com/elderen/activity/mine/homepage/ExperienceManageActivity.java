/*
 * Lists saved sayings from GET_ANA_LIST and lets the user either pick one or open
 * ExperienceAddActivity to write a new one. Tapping a row only marks it selected in the adapter.
 * The right title button then posts that row's name to SAVE_USER_ANA and finishes with result code
 * 100 and an "ana" extra. A new saying written in ExperienceAddActivity comes back with result
 * code 1 and is forwarded with code 100, so callers of this screen receive the same code from both
 * routes.
 */
package com.elderen.activity.mine.homepage;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.homepage.ExperienceManageAdapter;
import com.elderen.bean.AnaBean;
import com.elderen.common.activitylauncher.ActivityLauncher;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.connection.util.SfUnObserver;
import com.elderen.databinding.ActivityDelicacyPromotionBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 宣传语录
 */

public class ExperienceManageActivity extends BaseActivity implements View.OnClickListener {

    private ActivityDelicacyPromotionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_delicacy_promotion);
        // With pull-to-refresh off, the list loads once per creation, plus any retry tap on the
        // error state.
        binding.swipeRefresh.setEnabled(false);
        initViews();
        initRecycler();
    }

    private void initViews() {
        binding.appTitle.titleText.setText("语录心得");
        binding.appTitle.rightText.setVisibility(View.VISIBLE);
        binding.appTitle.rightText.setText("完成");

        binding.appTitle.backButton.setOnClickListener(this);
        binding.appTitle.rightText.setOnClickListener(this);

        binding.btnCustom.setVisibility(View.VISIBLE);
        binding.btnCustom.setOnClickListener(this);
    }

    private ExperienceManageAdapter adapter;
    /**
     * Shared with the adapter and refilled in place; adapter.selectedPosition is an index into
     * this list.
     */
    private List<AnaBean.DataBean> experienceList = new ArrayList<>();

    private void initRecycler() {
        binding.recyclerPromotion.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExperienceManageAdapter(experienceList, this);
        binding.recyclerPromotion.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The selection is stored in the adapter; notifyDataSetChanged then redraws every
                // row, not just the tapped one.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

        loadList();
    }

    private void loadList() {
        LoadingDialogUtils.show(this, "数据加载中...");
        // No body parameters are added; only the header map goes with the request.
        Map<String, String> map = new HashMap<>();
        JDConnection.connectPost(ConnetUtil.GET_ANA_LIST, map, AnaBean.class, JDConnection.getHeadMap(), new SfUnObserver() {
            @Override
            public void onSuccess(Object result) {
                handleList((AnaBean) result);
            }

            public void handleList(AnaBean anaBean) {

                if (anaBean.getStatus() == 1) {
                    experienceList.clear();
                    // Clear-then-add keeps the adapter's list reference. With status 1 the state
                    // is 0 when there is at least one item and 1 when there are none; for example,
                    // 3 sayings gives 0.
                    experienceList.addAll(anaBean.getData());
                    adapter.notifyDataSetChanged();
                    LoadStateUtil.setLoadState(binding.defaultView.rootLayout, experienceList.size() > 0 ? 0 : 1, binding.recyclerPromotion);
                } else {
                    ToastUtils.showToast(ApplicationConfig.appContext, anaBean.getMessage());
                    // A null throwable marks a server-side failure. The retry state and dialog
                    // close still happen, but "网络异常" is not toasted because the server message was
                    // already shown.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Tapping the state view returned by setLoadState reruns loadList, which opens the
                // loading dialog again.
                LoadStateUtil.setLoadState(binding.defaultView.rootLayout, 2, binding.recyclerPromotion).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadList();
                    }
                });

                onComplete();
                if (e != null)
                    ToastUtils.showToast("网络异常");
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }

            @Override
            public void onCancel(io.reactivex.disposables.Disposable disposable) {
                // Stores the request's disposable in the inherited requestDisposable field.
                ExperienceManageActivity.this.requestDisposable = disposable;
            }
        });
    }

    private void saveSelected() {
        LoadingDialogUtils.show(this, "数据上传中...", false);
        Map<String, String> map = new HashMap<>();
        // onClick only calls this when selectedPosition is not -1. For example, after tapping the
        // third row, index 2 is used and that row's anaName is sent.
        map.put("ana", experienceList.get(adapter.selectedPosition).getAnaName());
        JDConnection.connectPost(ConnetUtil.SAVE_USER_ANA, map, AnaBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object result) {
                handleSave((AnaBean) result);
            }

            public void handleSave(AnaBean anaBean) {
                if (anaBean.getStatus() == 1) {
                    LoadingDialogUtils.dismiss();

                    Intent intent = new Intent();
                    // The name is looked up in the list again when the reply arrives instead of
                    // being kept from the request.
                    intent.putExtra("ana", experienceList.get(adapter.selectedPosition).getAnaName());//返回上个页面
                    // Result code 100 with an "ana" extra is the same shape the custom route in
                    // onClick produces.
                    setResult(100, intent);

                    ToastUtils.showToast("保存成功");
                    finish();
                } else {
                    ToastUtils.showToast(ApplicationConfig.appContext, anaBean.getMessage());
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                LoadingDialogUtils.dismiss();
                if (e != null)
                    ToastUtils.showToast("网络异常");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_custom:
                // Receives ExperienceAddActivity's result. Any code other than 1, such as leaving
                // that screen without saving, keeps this screen open.
                ActivityLauncher.of(this).startActivity(ExperienceAddActivity.class, new ActivityLauncher.ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (resultCode == 1) {
                            setResult(100, data);
                            finish();
                        }
                    }
                });
                break;
            case R.id.navigation_backButton:
                finish();
                break;
            case R.id.navigation_rightText:
                // -1 means no row has been tapped yet, so saving is refused until one is.
                if (adapter.selectedPosition == -1) {
                    ToastUtils.showToast("请先选择一条心得再保存");
                    return;
                }

                saveSelected();
                break;
        }
    }
}
