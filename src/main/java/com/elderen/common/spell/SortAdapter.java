/*
 * RecyclerView adapter for the customer list sorted by index letter, binding each customer's name,
 * an optional type label and a letter header. A header shows only on the first row of each letter
 * group, found by scanning for the first entry with a matching letter, so the list must already be
 * grouped by letter, as PinyinComparator sorts it. Clicks on the name view report the row position
 * to OnItemClickListener.
 */
package com.elderen.common.spell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elderen.R;
import com.elderen.bean.OldCustomerBean;
import com.elderen.common.util.StringUtils;

import java.util.List;

public class SortAdapter extends RecyclerView.Adapter {

    private List<OldCustomerBean.DataBean> data;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
    private Context context;
    /**
     * When true, rows with a non-empty customer type name show it; otherwise the type view is
     * hidden.
     */
    private boolean showType = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public SortAdapter(Context context, List<OldCustomerBean.DataBean> data) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.context = context;
    }

    public void setShowType(boolean showType) {
        this.showType = showType;
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        View view = inflater.inflate(R.layout.item_client, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.initialView = view.findViewById(R.id.tv_client_initial);
        holder.nameView = view.findViewById(R.id.tv_client_name);
        holder.typeView = view.findViewById(R.id.tv_client_type);
        return holder;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final int letter = getLetterAt(position);
        int index = getPositionForLetter(letter);
        // Example: letters "A", "A", "B" give header rows at positions 0 and 2 only, since
        // position 1 finds the first "A" at 0.
        if (position == index) {
            holder.initialView.setVisibility(View.VISIBLE);
            holder.initialView.setText(data.get(position).getLetters());
        } else {
            holder.initialView.setVisibility(View.GONE);
        }
        holder.nameView.setText(this.data.get(position).getRealName());
        // The click listener is attached only if one is already set when the row is bound; setting
        // it later affects only rows bound afterwards.
        if (listener != null) {
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });
        }
        // Both branches set visibility because view holders are recycled and may still carry the
        // state of an earlier row.
        if (showType && !StringUtils.isEmpty(data.get(position).getCustomerTypeName())) {
            holder.typeView.setVisibility(View.VISIBLE);
            holder.typeView.setText(this.data.get(position).getCustomerTypeName());
        } else {
            holder.typeView.setVisibility(View.GONE);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView initialView;
        TextView nameView;
        TextView typeView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<OldCustomerBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * 获取指定位置数据的首字母
     */
    public int getLetterAt(int position) {
        // Returns the first character of getLetters() as its char code, such as 65 for "A"; an
        // empty letters string throws.
        return data.get(position).getLetters().charAt(0);
    }

    /**
     * Linear scan that returns the first position whose upper-cased first letter equals the given
     * char code, or -1 if none; bindItem calls it for every row.
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            if (data.get(i).getLetters().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }
}
