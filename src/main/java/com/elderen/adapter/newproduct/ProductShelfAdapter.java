/*
 * Lists product packages by name, each with an icon chosen from its package id; bindItem sets the
 * text and asks getShelfIconRes for the image.
 */
package com.elderen.adapter.newproduct;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.elderen.R;
import com.elderen.bean.ProductInfoListBean;

import java.util.List;

public class ProductShelfAdapter extends BaseQuickAdapter {

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (ProductInfoListBean.DataBean.PackageListBean) item);
    }

    public ProductShelfAdapter(@Nullable List<ProductInfoListBean.DataBean.PackageListBean> data, Context context) {
        super(R.layout.item_product_shelf, data);
        mContext = context;
    }

    protected void bindItem(BaseViewHolder helper, ProductInfoListBean.DataBean.PackageListBean item) {
      helper.setText(R.id.tv_shelf_name, item.getPackageName());
        helper.setImageResource(R.id.iv_shelf_icon, getShelfIconRes(item.getPackageId()));
    }

    /**
     * Package ids 4 to 8 each map to their own icon; any other id, including those below 4, falls
     * back to the income icon. For example, id 6 gives product_page_quantization and id 2 gives
     * product_page_income.
     */
    private int getShelfIconRes(int packageId) {
        int res = R.mipmap.product_page_income;
        switch (packageId){
            case 4:
              res =  R.mipmap.product_page_equity;
                break;
            case 5:
                res =  R.mipmap.product_page_security;
                break;

            case 6:
                res =  R.mipmap.product_page_quantization;
                break;
            case 7:
                res =  R.mipmap.product_page_symposium;
                break;
            case 8:
                res =  R.mipmap.product_page_sunfobank;
                break;
        }
        return res;
    }

}
