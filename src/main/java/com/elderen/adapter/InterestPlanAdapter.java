/*
 * Binds interest plan entries into table-like rows showing the pay date, interest amount and
 * period model, with background colours that alternate by row position.
 */
package com.elderen.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.InterestPlanBean;
import com.elderen.common.util.DateUtil;

import java.util.List;

public class InterestPlanAdapter extends BaseQuickAdapter<InterestPlanBean.DataBean, BaseViewHolder> {


    public InterestPlanAdapter(List<InterestPlanBean.DataBean> data, Context mContext) {
        super(R.layout.item_interest_plan, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, InterestPlanBean.DataBean item) {
        convertPlan(helper, item);
    }

    /**
     * 渲染计划项，奇偶行交替背景色
     */
    protected void convertPlan(BaseViewHolder helper, InterestPlanBean.DataBean item) {
        helper.setText(R.id.tv_date, DateUtil.formatCompactDate(item.getPayDate()));
        helper.setText(R.id.tv_interest,item.getInterest()+"");
        helper.setText(R.id.tv_period_model,item.getPeriodModel());
        // Even positions (0, 2, 4, ...) get the app background colour and odd ones white; both
        // branches set a colour, so recycled rows never keep the wrong stripe.
        if(helper.getLayoutPosition()%2==0){
            helper.getView(R.id.lin_item).setBackgroundResource(R.color.app_bg);
        }else{
            helper.getView(R.id.lin_item).setBackgroundResource(R.color.white);
        }
    }
}
