/*
 * Collects a customer name and an amount in units of 10,000 for the product passed in the
 * launching intent, checks them against the remaining quota and a minimum, and posts an
 * appointment. Back navigation from the title button or the system back key goes through a confirm
 * dialog, and its first button finishes the screen. A successful response hands over to
 * ProductOrderResultActivity with codeType 0, which also finishes this screen. A failed status
 * only shows the server message and leaves the form as it was.
 */
package com.elderen.activity.product;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.elderen.R;
import com.elderen.activity.base.BaseActivity;
import com.elderen.bean.BaseBean;
import com.elderen.common.util.StringUtils;
import com.elderen.common.util.ToastUtils;
import com.elderen.common.util.dialog.LoadingDialogUtils;
import com.elderen.common.view.dialog.ActionSheetDialog;
import com.elderen.common.view.dialog.ActionSheetListener;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;
import com.elderen.databinding.ProductOrderBinding;

import java.util.HashMap;
import java.util.Map;

public class ProductOrderActivity extends BaseActivity {

    /**
     * Holds -1 when the intent carries no productId, and submitAppointment then refuses to post.
     */
    private int productId;
    private String productName;
    /**
     * Remaining quota in plain units, not units of 10,000; it is compared against the entered
     * amount multiplied by 10,000.
     */
    private double leftAmount;
    private ProductOrderBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_product_order);
        productId = getIntent().getIntExtra("productId", -1);
        productName = getIntent().getStringExtra("productName");
        leftAmount = getIntent().getDoubleExtra("leftAmount", 0.0d);
        initView();
    }

    private void initView() {
        binding.productName.setText(productName);
        binding.activityTitle.titleText.setText("预约申请");
        binding.activityTitle.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        // The dialog is created after the back button listener is attached, which works because
        // the listener only reads it when a click happens. Index 0 is the 确定 item.
        dialog = new ActionSheetDialog("", "放弃编辑", "取消", null, new String[]{"确定"}, this, ActionSheetDialog.DialogStyle.Alert, new ActionSheetListener() {
            @Override
            public void onItemClick(Object sender, int index) {
                if (index == 0) finish();
            }
        });

        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAppointment();
            }
        });
    }

    private void submitAppointment() {
        String customerName = binding.customerNameEdit.getText().toString();
        String amountText = binding.amountView.getText().toString();

        if (productId == -1) {
            ToastUtils.showToast("数据错误");
            return;
        }
        if (StringUtils.isEmpty(customerName)) {
            ToastUtils.showToast("客户姓名不能为空");
            return;
        }
        if (StringUtils.isEmpty(amountText)) {
            ToastUtils.showToast("预约金额不能为空");
            return;
        }

        // 检查剩余额度（输入金额以万为单位）
        if (leftAmount < Integer.parseInt(amountText) * 10000.0) {
            // Example: an input of 150 means 1,500,000, so with a leftAmount of 1,200,000 the
            // toast reports 120.0万 left and nothing is posted.
            ToastUtils.showToast("单前剩余额度不足" + Integer.parseInt(amountText) + "万，剩余额度为" + leftAmount / 10000.0 + "万");
            return;
        }

        // The quota check has already passed at this point. An input of 50 gives 500,000 and fails
        // the 1,000,000 minimum, so the smallest accepted input is 100.
        int amount = Integer.valueOf(amountText) * 10000;
        if (amount < 1000000) {
            ToastUtils.showToast("预约金额不能小于100万");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("appointmentAmount", amount + "");
        params.put("customerName", customerName);
        params.put("productId", productId + "");

        // The loading dialog is closed by onComplete, which onError also calls directly.
        LoadingDialogUtils.show(this, "预约申请中...");
        JDConnection.connectPost(ConnetUtil.APPOINTMENT, params, BaseBean.class, JDConnection.getHeadMap(), new SfObserver<BaseBean>() {
            @Override
            public void onSuccess(BaseBean t) {
                handleAppointment(t);
            }

            public void handleAppointment(BaseBean t) {
                if (t.getStatus() != 1) {
                    ToastUtils.showToast(t.getMessage());
                } else { // 响应成功
                    // start() also finishes this activity, so the result screen replaces the form.
                    ProductOrderResultActivity.start(ProductOrderActivity.this, "预约成功，请24小时内及时打款", "查看预约记录", "返回详情页", 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast("网络异常");
                onComplete();
            }

            @Override
            public void onComplete() {
                LoadingDialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back opens the same confirm dialog as the title back button instead of leaving at
        // once.
        dialog.show();
    }
}
