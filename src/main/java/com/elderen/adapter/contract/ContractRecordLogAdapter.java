/*
 * Shows the operation log of a contract, one row per log entry. bindLog maps the approval code to
 * a label in parentheses with its own colour and maps the new contract status code to a label.
 * Apply and approve dates go through DateUtil.stripLastSegment before display.
 */
package com.elderen.adapter.contract;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.ContractDetailsLogBean;
import com.elderen.common.util.DateUtil;

import java.util.List;

/**
 * 合同进出流转记录列表
 *
 */
public class ContractRecordLogAdapter extends BaseQuickAdapter {

    public ContractRecordLogAdapter(@Nullable List<ContractDetailsLogBean.DataBean.OperateLogsBean> data, Context mContext) {
        super(R.layout.item_contract_record_log,data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    bindLog(helper,(ContractDetailsLogBean.DataBean.OperateLogsBean) item);
    }

    protected void bindLog(BaseViewHolder holder, ContractDetailsLogBean.DataBean.OperateLogsBean bean){
        // Grey is the default. Only the pending code 0 switches to the darker colour.
        int statusResid = R.color.text_color_707070;
        String appStatus = "";
        // Codes other than 0 to 2 leave the label empty, so the row shows "()".
        switch (bean.getApplyStatus()){
            case 0:
                appStatus = "申请复核中";
                statusResid = R.color.text_color_141414;
                break;
            case 1:
                appStatus = "审核通过";
                break;
            case 2:
                appStatus = "拒绝";
                break;
        }
        TextView statusText = holder.getView(R.id.tv_apply_status);
        statusText.setText("(" +appStatus+ ")");
        statusText.setTextColor(ContextCompat.getColor(mContext,statusResid));
        // The variable is reset so an unmapped new status shows empty text, not the approval
        // label.
        appStatus = "";
        // Uses the same codes as the record list's status plus 6. Any code outside 1 to 6 shows
        // empty.
        switch (bean.getNewAppStatus()){
            case 1:
                appStatus = "出单";
                break;
            case 2:
                appStatus = "持有";
                break;
            case 3:
                appStatus = "遗失";
                break;
            case 4:
                appStatus = "归还";
                break;
            case 5:
                appStatus = "借调";
                break;
            case 6:
                appStatus = "作废";
                break;

        }
        holder.setText(R.id.tv_new_app_status,appStatus);
        holder.setText(R.id.tv_object,"还没这个字段");
        holder.setText(R.id.tv_apply_date,DateUtil.stripLastSegment(bean.getApplyDate()));
        holder.setText(R.id.tv_approve_date,DateUtil.stripLastSegment(bean.getApproveDate()));
    }


}
