/*
 * Lists contract products, each row showing the product name above a nested list of that product's
 * contract records. Every bind copies the product's records and gives the inner RecyclerView a new
 * ContractRecordAdapter. Each record row shows a coloured status label, a date, a serial code, and
 * a red dot when warnFlag is 1. Tapping a record opens ContractDetailsActivity with that record's
 * detailId. Both adapters use the base class's mContext field, which their constructors set.
 */
package com.elderen.adapter.contract;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.activity.mine.contract.ContractDetailsActivity;
import com.elderen.bean.ContractManageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同管理记录列表item
 *
 */
public class ContractManageAdapter extends BaseQuickAdapter {
    /**
     * mContext is inherited from the base adapter. It is set here because bindProduct needs it for
     * the layout manager and the inner adapter.
     */
    public ContractManageAdapter(@Nullable List<ContractManageBean.DataBean.ProductlistBean> data, Context mContext) {
        super(R.layout.item_contract_manage,data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindProduct(helper,(ContractManageBean.DataBean.ProductlistBean) item);
    }

    protected void bindProduct(BaseViewHolder holder, ContractManageBean.DataBean.ProductlistBean bean){
        holder.setText(R.id.tv_product_name,bean.getContraProductName());
        List<ContractManageBean.DataBean.ProductlistBean.RecordBean> list= new ArrayList<>();
        // The records are copied into a new list, so the inner adapter never works on the bean's
        // own list. addAll throws NullPointerException if getRecord returns null.
        list.addAll(bean.getRecord());
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // Nested scrolling is off so the inner list does not scroll by itself and moves only with
        // the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // A new adapter is built on every bind. It replaces whatever adapter the recycled view
        // held before.
        ContractRecordAdapter adapter = new ContractRecordAdapter(list,mContext);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Non-static inner class that binds one contract record row.
     */
    class ContractRecordAdapter extends BaseQuickAdapter{
        public ContractRecordAdapter(@Nullable List<ContractManageBean.DataBean.ProductlistBean.RecordBean> data, Context mContext) {
            super(R.layout.item_contract_record,data);
            this.mContext = mContext;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindRecord(helper,(ContractManageBean.DataBean.ProductlistBean.RecordBean) item);
        }



        protected void bindRecord(BaseViewHolder holder, final ContractManageBean.DataBean.ProductlistBean.RecordBean record){
            TextView tv_status = holder.getView(R.id.tv_status);
            showAppStatus(record.getAppStatus(),tv_status);
            holder.setText(R.id.tv_date, record.getUserDate());
            // The code follows a fixed prefix, so code C001 shows "编号 - C001".
            holder.setText(R.id.tv_serial_number,"编号 - "+ record.getContractCode());
            // Only a warnFlag of exactly 1 shows the dot. Any other value sets it to GONE, so it
            // takes no space.
            holder.getView(R.id.iv_red_dot).setVisibility(1==record.getWarnFlag()?View.VISIBLE:View.GONE);
            // The listener is set again on every bind, so a recycled row always opens the record
            // it currently shows.
            holder.getView(R.id.lin_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ContractDetailsActivity.class);
                    intent.putExtra("detailId", record.getDetailId());
                    mContext.startActivity(intent);
                }
            });
        }

        // 合同记录状态；1-出单，2-持有，3-遗失，4-归还，5-借调
        private void showAppStatus(int appStatus, TextView tv_status){
            // Codes outside 1 to 5 leave the label empty and in the default colour.
            String status = "";
            int color = R.color.text_color_141414;
            switch (appStatus){
                case 1:
                    status = "出单";
                    break;
                case 2:
                    status = "持有";
                    // Only status 2 gets the highlight colour. Every other code keeps the default.
                    color = R.color.text_color_E95623;
                    break;
                case 3:
                    status = "遗失";
                    break;
                case 4:
                    status = "归还";
                    break;
                case 5:
                    status = "借调";
                    break;
            }
            tv_status.setText(status);
            // color holds a resource id, which ContextCompat turns into the actual colour value.
            tv_status.setTextColor(ContextCompat.getColor(mContext,color));
        }
    }

}
