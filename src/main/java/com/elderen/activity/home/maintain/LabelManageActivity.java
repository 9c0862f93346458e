/*
 * Lets the user choose up to three customer labels from a library loaded from the server. The
 * current selection arrives in the "lables" extra and is edited in place. Tapping a library item
 * appends it unless it is already chosen or three are chosen, and an item's delete button removes
 * it. The confirm button returns the list with result code 101 under the same key, which
 * ClientMaintainEditActivity copies into its labels. The back button finishes without a result,
 * and loadLabelLibrary fills the library and sets the load-state view, which reloads on tap.
 */
package com.elderen.activity.home.maintain;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.LabelManageLibAdapter;
import com.elderen.adapter.LabelManageSelectAdapter;
import com.elderen.bean.LabelLibBean;
import com.elderen.common.util.LoadStateUtil;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.LabelManageBinding;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 客户维护-客户详情-客户维护编辑-客户标签管理
 */
public class LabelManageActivity extends BaseActivity implements View.OnClickListener {

    private LabelManageBinding binding;//布局资源

    /**
     * Refilled in place by loadLabelLibrary; the positions the library adapter reports are indexes
     * into this list.
     */
    private ArrayList<String> allLabels = new ArrayList<>();//标签库
    private LabelManageLibAdapter libAdapter;//标签库信息
    /**
     * Replaced in onCreate by the caller's list. selectAdapter is built on it, so adding and
     * deleting change this list in place before notifying.
     */
    private ArrayList<String> selectedLabels = new ArrayList<>();//已选标签
    private LabelManageSelectAdapter selectAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_label_manage);
        //view controller
        selectedLabels = getIntent().getStringArrayListExtra("lables");
        //初始化
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        //顶部navigationView
        binding.appActivityTitle.titleText.setText("客户标签");
        binding.appActivityTitle.backButton.setOnClickListener(this);
        binding.appActivityTitle.rightText.setText("确定");
        binding.appActivityTitle.rightText.setVisibility(View.VISIBLE);
        binding.appActivityTitle.rightText.setTextColor(ContextCompat.getColor(this, R.color.text_code_sweep));
        binding.appActivityTitle.rightText.setOnClickListener(this);
        //标签信息
        binding.recyclerViewLabelSelect.setLayoutManager(new GridLayoutManager(this, 3));
        selectAdapter = new LabelManageSelectAdapter(selectedLabels, this);
        binding.recyclerViewLabelSelect.setAdapter(selectAdapter);
        selectAdapter.setOnItemDeleteClickListener(new LabelManageSelectAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // The tapped position is removed, so the list shifts and the adapter is fully
                // refreshed.
                selectedLabels.remove(position);
                selectAdapter.notifyDataSetChanged();
            }
        });
        binding.recyclerViewLabelLib.setLayoutManager(new GridLayoutManager(this, 3));
        libAdapter = new LabelManageLibAdapter(allLabels, this);
        binding.recyclerViewLabelLib.setAdapter(libAdapter);
        libAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: with ["A", "B"] chosen, tapping "A" shows the duplicate toast. Tapping
                // "C" gives ["A", "B", "C"], after which every tap shows the three-label limit
                // toast.
                if (selectedLabels.size() != 3) {
                    for (String label : selectedLabels) {
                        if (allLabels.get(position).equals(label)) {
                            ToastUtils.showToast("不能重复添加标签");
                            return;
                        }
                    }
                    selectedLabels.add(allLabels.get(position));
                    selectAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast("最多只能选择3个标签");
                }
            }
        });
        loadLabelLibrary();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_backButton:
                finish();
                break;
            case R.id.navigation_rightText:
                Intent intent = new Intent();
                // The key "lables" and code 101 are exactly what ClientMaintainEditActivity checks
                // before copying the labels.
                intent.putStringArrayListExtra("lables", selectedLabels);
                setResult(101, intent);
                finish();
                break;
        }
    }

    /**
     * 加载标签库
     */
    private void loadLabelLibrary() {
        LoadingDialogUtils.show(this, "数据加载中...");//显示加载框
        // The request has no body parameters, only the shared headers from getHeadMap.
        JDConnection.connectPost(ConnetUtil.GET_USER_TAGS, new HashMap<String, String>(), LabelLibBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object o) {
                handleResult((LabelLibBean) o);
            }

            public void handleResult(LabelLibBean result) {
                if (result.getStatus() == 1) {
                    allLabels.clear();
                    // Tags come from the response's data object. The load state is 0 when any tags
                    // exist and 1 when none do, and the retry listener is attached in both cases.
                    allLabels.addAll(result.getData().getTags());
                    libAdapter.notifyDataSetChanged();
                    LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, allLabels.size() > 0 ? 0 : 1, binding.recyclerViewLabelLib).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadLabelLibrary();//重新加载
                        }
                    });
                } else {
                    ToastUtils.showToast(result.getMessage());
                    // The server's message is already shown, so null skips the network toast. The
                    // error state with retry is still shown.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                if(throwable != null) {
                    ToastUtils.showToast("网络异常");
                }
                onComplete();
                LoadStateUtil.setLoadState(binding.layoutDefaultView.rootLayout, 2, binding.recyclerViewLabelLib).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadLabelLibrary();//重新加载
                    }
                });
            }

            @Override
            public void onComplete() {
                // Within this class, only here is the loading dialog closed, reached from onError
                // or from the observer's completion.
                LoadingDialogUtils.dismiss();
            }
        });
    }
}
