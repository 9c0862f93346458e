/*
 * Binds label strings into list rows, showing each label and registering a child click on the
 * label view, so the base adapter's child-click callback receives taps on it. A second constructor
 * lets the caller supply a different row layout, which must still contain both view ids used in
 * convertLabel.
 */
package com.elderen.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;

import java.util.List;

public class LabelManageLibAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private Context context;
    private OnLabelClickListener listener;

    public interface OnLabelClickListener {
    }

    public LabelManageLibAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.item_label_lib, data);
        this.context = context;
    }

    public LabelManageLibAdapter(@LayoutRes int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        convertLabel(helper, item);
    }

    protected void convertLabel(BaseViewHolder holder, String item) {
        holder.setText(R.id.rtv_label, item);
        // The click is registered on tv_label while the text goes into rtv_label, so the row
        // layout must contain both ids.
        holder.addOnClickListener(R.id.tv_label);
    }



    /**
     * This overload takes OnLabelClickListener, a different type from the base adapter's listener,
     * so it only stores the value and leaves the base adapter's item click handling as it was.
     */
    public void setOnItemClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

}
