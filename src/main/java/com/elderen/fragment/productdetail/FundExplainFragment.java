/*
 * Reuses FundFileFragment's web view and bridge setup, but loads the product's introduction URL
 * instead of its file URL.
 */
package com.elderen.fragment.productdetail;

import com.elderen.bean.ProductInfoBean;

/**
 * 产品说明: the product's introduction page, shown like the file page.
 */
public class FundExplainFragment extends FundFileFragment {

    @Override
    protected String getPageUrl(ProductInfoBean productInfo) {
        return productInfo.getProductIntroUrl();
    }
}
