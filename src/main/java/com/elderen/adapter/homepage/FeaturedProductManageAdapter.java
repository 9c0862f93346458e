/*
 * Lists featured products by name. With the item_featured_product_manage layout, rows can also
 * show a radio button for picking a single product. setSelectable switches that mode on or off and
 * clears the pick. A row tap stores the row's position and redraws the list, and
 * getSelectedPosition returns the pick, or -1 when there is none. With any other layout only the
 * name is bound.
 */
package com.elderen.adapter.homepage;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.ProductInfoBean;

import java.util.List;

/**
 *页首装修配置管理 特色产品
 */
public class FeaturedProductManageAdapter extends BaseQuickAdapter {
    private int layoutId;
    private boolean selectable = false;
    /**
     * -1 means no row is picked.
     */
    private int selectedPosition = -1;

    public FeaturedProductManageAdapter(List<ProductInfoBean> data, Activity mContext,int layoutId) {
        super(layoutId,data);
        this.layoutId = layoutId;
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
    bindFeaturedProduct(helper,(ProductInfoBean) item);
    }

    protected void bindFeaturedProduct(final BaseViewHolder holder, ProductInfoBean bean){
        holder.setText(R.id.tv_product_name,bean.getProductName());
        if(layoutId == R.layout.item_featured_product_manage){
            RadioButton radioButton = holder.getView(R.id.radiobtn);
            radioButton.setVisibility(selectable?View.VISIBLE:View.GONE);
            if (radioButton.getVisibility() != View.GONE){
                // The check state is set on every bind because rows are recycled.
                radioButton.setChecked(selectedPosition == holder.getLayoutPosition());
                holder.getView(R.id.lin_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = holder.getLayoutPosition();
                        // A full refresh is needed so the previously checked row unchecks.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Each change of mode clears the pick, so entering selection starts with nothing checked.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public void remove(int position) {
        // The pick is cleared on every removal, whichever row goes, since rows after it shift up
        // by one and a kept index would point at another product.
        super.remove(position);
        // The picked row is the one removed, so nothing stays picked.
        selectedPosition = -1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
