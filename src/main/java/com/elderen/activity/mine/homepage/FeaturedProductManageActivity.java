/*
 * Manages the featured product list held in the static MineHomePageActivity.recommendProducts,
 * which is given to the adapter. The right title text doubles as the mode flag. "编辑" is browse
 * mode, with the add button shown. "删除" is delete mode, where rows are selectable and the add
 * button is hidden. In delete mode the right button asks for confirmation, then posts the selected
 * product's id to DELETE_RECOMMEND_PRODUCT and removes the row from the adapter only on status 1.
 */
package com.elderen.activity.mine.homepage;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.adapter.homepage.FeaturedProductManageAdapter;
import com.elderen.bean.BaseBean;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.FeaturedProductManageBinding;

import java.util.HashMap;
import java.util.Map;

import zhangphil.iosdialog.widget.AlertDialog;

public class FeaturedProductManageActivity extends BaseActivity implements View.OnClickListener {

    private FeaturedProductManageBinding binding;
    private FeaturedProductManageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_featured_product_manage);
        // Swipe-to-refresh is disabled; this screen never reloads the list from the server.
        binding.swipeRefreshLayout.setEnabled(false);
        initViews();
        initRecycler();
    }

    private void initViews() {
        binding.appActivityTitle.titleText.setText("主推产品");
        binding.appActivityTitle.rightText.setVisibility(View.VISIBLE);
        binding.appActivityTitle.rightText.setText("编辑");

        binding.appActivityTitle.backButton.setOnClickListener(this);
        binding.appActivityTitle.rightText.setOnClickListener(this);

        binding.tvAddProduct.setOnClickListener(this);
    }

    private void initRecycler() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given the static list owned by MineHomePageActivity rather than one
        // loaded here.
        adapter = new FeaturedProductManageAdapter(MineHomePageActivity.recommendProducts, this, R.layout.item_featured_product_manage);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every time the screen comes back, so changes made to recommendProducts while it
        // was hidden appear, for example after returning from the add screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_product:
                startActivity(new Intent(this, SearchCheckProductActivity.class));
                break;
            case R.id.navigation_backButton:
                // The mode is read from the title text, so the labels compared here must match
                // exactly the ones set in initViews and in the right-button case.
                String title = binding.appActivityTitle.rightText.getText().toString();
                if (title.equals("编辑")) {
                    finish();
                } else if (title.equals("删除")) {
                    binding.appActivityTitle.rightText.setText("编辑");
                    binding.tvAddProduct.setVisibility(View.VISIBLE);
                    adapter.setSelectable(false);
                }
                break;

            case R.id.navigation_rightText:
                String title2 = binding.appActivityTitle.rightText.getText().toString();

                if (title2.equals("编辑")) {
                    binding.appActivityTitle.rightText.setText("删除");
                    binding.tvAddProduct.setVisibility(View.GONE);
                    adapter.setSelectable(true);
                } else if (title2.equals("删除")) {
                    // Passes the adapter's current selection; confirmDelete answers any negative
                    // position with a prompt instead of a dialog.
                    confirmDelete(adapter.getSelectedPosition());
                }
                break;
        }
    }

    //确认删除
    private void confirmDelete(int position) {
        if (position < 0) {
            ToastUtils.showToast("请选择一条数据");
            return;
        }
        // Deletion starts only from the positive button; the negative button's listener is empty.
        new AlertDialog(this).builder().setTitle("删除提示").setMsg("是否删除该产品").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteProduct(position);
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }).show();
    }

    private void deleteProduct(int position) {
        // The id is read when the user confirms, and position is captured for the callback. For
        // example, position 1 sends the second product's id and removes row 1 on success.
        int productId = MineHomePageActivity.recommendProducts.get(position).getProductId();
        Map map = new HashMap();
        // The id is turned into a string for the map; for example, 42 becomes "42".
        map.put("productId", productId + "");
        LoadingDialogUtils.show(this, "数据删除中...", false);
        JDConnection.connectPost(ConnetUtil.DELETE_RECOMMEND_PRODUCT, map, BaseBean.class, JDConnection.getHeadMap(), new SfObserver() {
            @Override
            public void onSuccess(Object result) {
                handleDelete((BaseBean) result);
            }

            public void handleDelete(BaseBean baseBean) {
                // Only status 1 changes the list; any other status toasts the server message and
                // keeps the row.
                if (baseBean.getStatus() == 1) {
                    adapter.remove(position);
                    ToastUtils.showToast("删除成功");
                } else {
                    ToastUtils.showToast(baseBean.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Closes the dialog through onComplete before showing the failure toast.
                onComplete();
                ToastUtils.showToast("网络异常,数据删除失败");
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }
}
