/*
 * Wraps a list of ProductTipsBean items, each holding only a productName, as BaseBean's type
 * argument; the list stays null until setProductTips runs, and nothing here filters or removes
 * duplicate names.
 */
package com.elderen.bean;

import java.util.List;

public class ProductNameBean extends BaseBean<ProductNameBean.DataBean> {

    public static class DataBean {
        private List<ProductTipsBean> productTips;

        public List<ProductTipsBean> getProductTips() {
            return productTips;
        }

        public void setProductTips(List<ProductTipsBean> productTips) {
            this.productTips = productTips;
        }

        public static class ProductTipsBean {
            private String productName;

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }
        }
    }
}
