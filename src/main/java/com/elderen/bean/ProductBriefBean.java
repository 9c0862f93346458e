package com.elderen.bean;

import java.util.List;

/**
 * Models a reply listing the products an adviser has sold, each reduced to its id and name. The
 * DataBean only wraps that list, and all fields are read-only.
 */
public class ProductBriefBean extends BaseBean<ProductBriefBean.DataBean> {

    public static class DataBean {

        /**
         * Null when the reply omits it.
         */
        private List<ManagerDealProductListBean> managerDealProductList;

        public List<ManagerDealProductListBean> getManagerDealProductList() {
            return managerDealProductList;
        }

        /**
         * A product the adviser has sold.
         */
        public static class ManagerDealProductListBean {

            private int productId;
            private String productName;

            public int getProductId() {
                return productId;
            }

            public String getProductName() {
                return productName;
            }
        }
    }
}
