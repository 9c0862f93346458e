/*
 * Binds material names to a list, numbering each row from 1 by its position.
 */
package com.elderen.adapter.contract;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;

/**
 * 合同资料列表
 *
 */
public class ContractMaterialsAdapter extends BaseQuickAdapter {

    protected ContractMaterialsAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindMaterial(helper,(String) item);
    }

    protected void bindMaterial(BaseViewHolder holder, String name){
        // Layout position counts from 0, so the first row shows "1". Adding "" passes a String to
        // setText; a bare int would be treated as a string resource id.
        holder.setText(R.id.rtv_number,(holder.getLayoutPosition()+1)+"");
        holder.setText(R.id.tv_materials_name,name);
    }
}
