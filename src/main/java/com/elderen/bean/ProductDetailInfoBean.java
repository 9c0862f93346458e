package com.elderen.bean;

/**
 * The reply of /product/getProductDetailInfo: one product.
 */
public class ProductDetailInfoBean extends BaseBean<ProductInfoBean> {
}
