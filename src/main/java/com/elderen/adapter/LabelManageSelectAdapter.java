/*
 * Binds a list of label strings into rows that each show the label and a delete icon. A tap on the
 * icon goes to the listener set through setOnItemDeleteClickListener, together with the row's
 * layout position at the time of the tap. A tap made before any listener is set does nothing.
 */
package com.elderen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;

import java.util.List;

public class LabelManageSelectAdapter extends BaseQuickAdapter {

    private Context context;
    private OnDeleteClickListener deleteListener;

    public LabelManageSelectAdapter(@Nullable List<String> data, Context context) {
        super(R.layout.item_label_select, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The item is cast to String, so the data list must hold only strings.
        bindLabel(helper, (String) item);
    }

    protected void bindLabel(final BaseViewHolder holder, String label) {
        holder.setText(R.id.tv_label, label);
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // still matches after rows move.
                    deleteListener.onDeleteClick(view, holder.getLayoutPosition());
                }
            }
        });
    }

    public void setOnItemDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteClickListener {
        public void onDeleteClick(View view, int position);
    }

}
