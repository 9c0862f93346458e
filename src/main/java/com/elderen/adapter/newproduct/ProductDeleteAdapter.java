/*
 * Shows products in rows with a delete button that asks for confirmation and then posts a delete
 * request, removing the row only when the server reports success. bindItem fills the views and
 * attaches the button handler, deleteProduct sends the request, and its observer either shows the
 * server message, shows a fixed error toast, or removes the product from the adapter's data.
 */
package com.elderen.adapter.newproduct;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.ApplicationConfig;
import com.elderen.R;
import com.elderen.bean.BaseBean;
import com.elderen.bean.ProductInfoBean;
import com.elderen.common.util.ToastUtils;
import com.elderen.connection.ConnetUtil;
import com.elderen.connection.JDConnection;
import com.elderen.connection.util.SfObserver;

import java.util.HashMap;
import java.util.Map;

import zhangphil.iosdialog.widget.AlertDialog;

public class ProductDeleteAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ProductInfoBean) item);
    }

    protected void bindItem(final BaseViewHolder helper, final ProductInfoBean item) {
        helper.setText(R.id.text_product_name, item.getProductName());
        TextView tvLabel = helper.getView(R.id.text_product_label);
        tvLabel.setText(NewProductAdapter.joinLabels(item.getProjectInfoLabe()));
        helper.setText(R.id.text_fund_period_show, item.getProductFundPeriodShow());
        helper.getView(R.id.img_product_status).setVisibility(View.GONE);
        // The fund size is shown in units of ten thousand, truncated toward zero: 123456 becomes
        // 12.3456 and then 12, followed by the unit suffix.
        String money = (int) (item.getProductFundSize() / 10000.0) + "万元";
        helper.setText(R.id.text_starting_point, money);
        helper.setText(R.id.text_third_hint, "募集规模");
        helper.getView(R.id.lin_start_money).setVisibility(View.VISIBLE);
        // Income type 1 shows the net worth and 2 the standard rate; any other value leaves the
        // hint and value views as they were.
        if (item.getIncomeType() == 1) {
            helper.setText(R.id.text_first_hint, "基金净值");
            helper.setText(R.id.text_standard_rate, item.getProductNetworth());
        } else if (item.getIncomeType() == 2) {
            helper.setText(R.id.text_first_hint, "业绩比较基准");
            helper.setText(R.id.text_standard_rate, item.getStandardRate());
        }
        // Only the positive button acts; the negative button's handler does nothing.
        helper.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(mContext).builder().setTitle("删除提示").setMsg("是否删除该产品")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The product is the one the row showed when tapped; its row is
                                // looked up again when the reply arrives.
                                deleteProduct(item);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        });
    }

    /**
     * The product id is sent as a string parameter with the shared header map, and the reply is
     * parsed into BaseBean.
     */
    private void deleteProduct(final ProductInfoBean product) {
        Map<String, String> params = new HashMap();
        params.put("productId",
                product.getProductId() + "");
        JDConnection.connectPost(ConnetUtil.DELETE_RECOMMEND_PRODUCT, params, BaseBean.class,
                        JDConnection.getHeadMap(),
                        new SfObserver<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean result) {
                                handleResult(result);
                            }

                            public void handleResult(BaseBean result) {
                                // Any status other than 1 counts as a failure and shows the
                                // server's message.
                                if (result.getStatus() != 1) {
                                    ToastUtils.showToast(ApplicationConfig.appContext, result.getMessage());
                                } else if (getData().indexOf(product) >= 0) {
                                    ProductDeleteAdapter.this.remove(getData().indexOf(product));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error reported to the observer shows a fixed message and
                                // leaves the row in place.
                                ToastUtils.showToast(ApplicationConfig.appContext, "数据获取错误");
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
    }

    protected ProductDeleteAdapter() {
        super(0);
    }
}
