/*
 * Single-choice list of experience entries: each row shows the entry name beside a radio button,
 * and the row at selectedPosition is checked and highlighted. The selection lives only in
 * selectedPosition, which callers set through setSelectedPosition or the public field; -1 means
 * nothing is selected.
 */
package com.elderen.adapter.homepage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.AnaBean;

import java.util.List;

/**
 * 页首装修配置体验馆adapter
 */
public class ExperienceManageAdapter extends BaseQuickAdapter {
    private Context context;
    /**
     * This is compared with layout position, so adding or removing rows above the chosen one makes
     * it point at a different row.
     */
    public int selectedPosition = -1;

    public ExperienceManageAdapter(@Nullable List<AnaBean.DataBean> data,Context context) {
        super(R.layout.item_experience,data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindExperience(helper,(AnaBean.DataBean) item);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Nothing is refreshed here. The caller must notify the adapter before rows redraw with
        // the new choice.
        this.selectedPosition = selectedPosition;
    }

    protected void bindExperience(BaseViewHolder holder, AnaBean.DataBean bean){
        RadioButton radioButton = holder.getView(R.id.radiobtn);
        TextView content = holder.getView(R.id.text_msg);
        content.setText(bean.getAnaName());
        // Both branches set the check state and the colour because rows are recycled, and a reused
        // view would otherwise keep the previous row's state.
        if (selectedPosition == holder.getLayoutPosition()) {
            radioButton.setChecked(true);
            content.setTextColor(ContextCompat.getColor(context, R.color.text_color_E95623));
        } else {
            radioButton.setChecked(false);
            content.setTextColor(ContextCompat.getColor(context, R.color.mine_text_color));
        }

    }
}
