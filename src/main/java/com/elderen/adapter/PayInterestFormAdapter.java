/*
 * Binds repayment records into table rows that show date, rate, customer, interest, amount,
 * product and repay type. A row whose pay date equals selectedDate gets the highlight color. The
 * other rows alternate white and grey by layout position. selectedDate starts as today in yyyyMMdd
 * form and is replaced through setSelectedDate.
 */
package com.elderen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.RepayBean;
import com.elderen.common.util.DateUtil;

import java.util.List;

public class PayInterestFormAdapter extends BaseQuickAdapter {

    /**
     * Compared to each row's pay date by string equality, so both must use the same yyyyMMdd form.
     */
    private String selectedDate = DateUtil.getCurrentTime("yyyyMMdd");

    public PayInterestFormAdapter(@Nullable List<RepayBean.DataBean.RepayListBean> data, Context context) {
        super(R.layout.payinterestform_item_header, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindRow(helper, (RepayBean.DataBean.RepayListBean) item);
    }

    public void setSelectedDate(String date) {
        // Rows that are already bound keep their colors until they are bound again.
        selectedDate = date;
    }

    protected void bindRow(BaseViewHolder holder, RepayBean.DataBean.RepayListBean data) {
        // The highlight is checked first, so it wins over the striping.
        if (data.getPayDate().equals(selectedDate)) {
            holder.getView(R.id.lin_item_root).setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_color_E95623));
        } else if (holder.getLayoutPosition() % 2 == 0) {
            holder.getView(R.id.lin_item_root).setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.getView(R.id.lin_item_root).setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color_F3F3F3));
        }
        holder.setText(R.id.tv_pay_date, data.getPayDate());
        holder.setText(R.id.tv_correspond_rate, "" + data.getCorrespondRate());
        holder.setText(R.id.tv_customer_real_name, data.getCustomerRealName());
        holder.setText(R.id.tv_interest, "" + data.getInterest());
        // The amount is divided by 10000 and truncated, so 125000 shows as "12".
        holder.setText(R.id.tv_invest_amount, "" + (int) (data.getInvestAmount() / 10000.0));
        holder.setText(R.id.tv_product_name, data.getProductName());
        holder.setText(R.id.tv_repay_type, data.getRepayType());
    }

}
