/*
 * Binds purchased products into rows of four hint/value pairs. bindItem picks the labels and
 * values by platform type and fills them through setHintTexts and setDataTexts. A tap on lin_item
 * is sent to the OnItemRootClickListener with the row's position. Elderen rows of income type 2
 * also show the next arrow and register lin_item with addOnClickListener.
 */
package com.elderen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.PurchaseProductBean;
import com.elderen.common.util.DateUtil;

import java.util.List;

/**
 * Rows for purchased products. The four hint/value pairs are chosen by platform type and, for
 * elderen, by income type.
 */
public class PurchasedProductListAdapter extends BaseQuickAdapter {

    /**
     * bindItem calls this listener without a null check, so it must be set before any row is
     * tapped.
     */
    private OnItemRootClickListener rootClickListener;

    public PurchasedProductListAdapter(@Nullable List<PurchaseProductBean.DataBean> data, Context context) {
        super(R.layout.item_purchase_product, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (PurchaseProductBean.DataBean) item);
    }

    protected void bindItem(final BaseViewHolder holder, PurchaseProductBean.DataBean data) {
        holder.setText(R.id.tv_product_name, data.getProductName());
        if ("elderen".equals(data.getPlatFromType())) {
            // The total is divided by 10000 and truncated: 25000 gives "2万".
            String totalMoney = (int) (data.getInvestTotalAmount() / 10000.0) + "万";
            // This placeholder is shown only when the total interest is exactly 0.0.
            String totalInterest = "--------";
            if (data.getTotalInterest() != 0.0) {
                // Rounded to two decimals: 12345 gives "1.23万".
                totalInterest = String.format("%.2f", data.getTotalInterest() / 10000.0) + "万";
            }
            // Only income types 1 and 2 set the texts and arrow here; for any other value the
            // views keep what they last showed.
            if (2 == data.getIncomeType()) {
                holder.getView(R.id.iv_next).setVisibility(View.VISIBLE);
                setHintTexts(holder, "业绩比较基准", "起息日", "投资金额", "预计总收益");
                setDataTexts(holder, data.getStandRate() + "%", DateUtil.formatCompactDate(data.getInterestDate()), totalMoney, totalInterest);
                holder.addOnClickListener(R.id.lin_item);
            } else if (1 == data.getIncomeType()) {
                holder.getView(R.id.iv_next).setVisibility(View.GONE);
                setHintTexts(holder, "基金净值", "成立日", "投资金额", "预计总收益");
                setDataTexts(holder, data.getProductNetworth() + "", DateUtil.formatCompactDate(data.getProductFundCreatetime()), totalMoney, totalInterest);
            }
        } else if ("sunfoBank".equals(data.getPlatFromType())) {
            holder.getView(R.id.iv_next).setVisibility(View.GONE);
            setHintTexts(holder, "预期收益率", "待收本金", "待收利息", "到期时间");
            // Sunfobank values are shown as given, with no scaling to 万.
            setDataTexts(holder, data.getInterestRate() + "%", data.getPrePrincipal() + "", data.getPreInterest() + "", DateUtil.formatCompactDate(data.getDeadline()));
        }
        holder.getView(R.id.lin_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it matches the row the view holds now.
                rootClickListener.onItemRootClick(view, holder.getLayoutPosition());
            }
        });
    }

    /**
     * The four labels fill tv_hint_1 to tv_hint_4 in argument order; setDataTexts does the same
     * for the values.
     */
    private void setHintTexts(BaseViewHolder holder, String hint1, String hint2, String hint3, String hint4) {
        holder.setText(R.id.tv_hint_1, hint1);
        holder.setText(R.id.tv_hint_2, hint2);
        holder.setText(R.id.tv_hint_3, hint3);
        holder.setText(R.id.tv_hint_4, hint4);
    }

    private void setDataTexts(BaseViewHolder holder, String data1, String data2, String data3, String data4) {
        holder.setText(R.id.tv_data_1, data1);
        holder.setText(R.id.tv_data_2, data2);
        holder.setText(R.id.tv_data_3, data3);
        holder.setText(R.id.tv_data_4, data4);
    }

    public void setOnItemRootClickListener(OnItemRootClickListener listener) {
        rootClickListener = listener;
    }

    public interface OnItemRootClickListener {
        void onItemRootClick(View view, int position);
    }

}
