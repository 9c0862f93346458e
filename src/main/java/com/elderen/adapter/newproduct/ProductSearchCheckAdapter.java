/*
 * Shows products as single-choice rows, each with a radio button checked only for the row whose
 * layout position equals checkedPosition. Row binding follows the delete adapter: name, joined
 * labels, period, fund size in units of ten thousand, and a hint and value chosen by income type.
 */
package com.elderen.adapter.newproduct;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.ProductInfoBean;

import java.util.List;

public class ProductSearchCheckAdapter extends BaseQuickAdapter{

    /**
     * Layout position of the checked row; the starting value -1 matches no row, so nothing is
     * checked. Radio states change only when rows are rebound, so a new value needs a notify call
     * before it shows.
     */
    public int checkedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ProductInfoBean) item);
    }

    public ProductSearchCheckAdapter(List<ProductInfoBean> data, Context context) {
        super(R.layout.item_new_product_first_check, data);
        mContext = context;
    }

    protected void bindItem(final BaseViewHolder helper, ProductInfoBean item) {
        helper.setText(R.id.text_product_name, item.getProductName());
        TextView tvLabel = helper.getView(R.id.text_product_label);
        tvLabel.setText(NewProductAdapter.joinLabels(item.getProjectInfoLabe()));
        helper.setText(R.id.text_fund_period_show, item.getProductFundPeriodShow());
        helper.getView(R.id.img_product_status).setVisibility(View.GONE);
        String money = (int) (item.getProductFundSize() / 10000.0) + "万元";
        helper.setText(R.id.text_starting_point, money);
        helper.setText(R.id.text_third_hint, "募集规模");
        helper.getView(R.id.lin_start_money).setVisibility(View.VISIBLE);
        if (item.getIncomeType() == 1) {
            helper.setText(R.id.text_first_hint, "基金净值");
            helper.setText(R.id.text_standard_rate, item.getProductNetworth());
        } else if (item.getIncomeType() == 2) {
            helper.setText(R.id.text_first_hint, "业绩比较基准");
            helper.setText(R.id.text_standard_rate, item.getStandardRate());
        }
        updateCheckState(helper, item);
    }

    /**
     * Sets the button on every bind, not only when checked, so a recycled row that was checked
     * gets cleared.
     */
    private void updateCheckState(final BaseViewHolder helper, Object item) {
        RadioButton button = helper.getView(R.id.radiobtn);
        if (checkedPosition == helper.getLayoutPosition()) {
            button.setChecked(true);
        } else {
            button.setChecked(false);
        }
    }


}
