/*
 * Lists product name suggestions, one text row per ProductTipsBean.
 */
package com.elderen.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.ProductNameBean;

import java.util.List;

public class ProductNameAdapter extends BaseQuickAdapter {

    public ProductNameAdapter(@Nullable List<ProductNameBean.DataBean.ProductTipsBean> data, Context context) {
        super(R.layout.item_product_name, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The item is cast, so the data list must hold only ProductTipsBean objects.
        bindProductName(helper, (ProductNameBean.DataBean.ProductTipsBean) item);
    }

    protected void bindProductName(BaseViewHolder holder, ProductNameBean.DataBean.ProductTipsBean data) {
        holder.setText(R.id.tv_product_name, data.getProductName());
    }

}
