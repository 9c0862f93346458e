package com.elderen.bean;

import android.os.Parcel;

import java.util.List;

/**
 * Models a product-list reply: one page of products plus the list of product packages. Each
 * product reuses ProductInfoBean's fields and Parcel support through ProductListBean, so a list
 * item can be passed wherever a ProductInfoBean is expected.
 */
public class ProductInfoListBean extends BaseBean<ProductInfoListBean.DataBean> {

    /**
     * One page of products, and the product packages (shelves).
     */
    public static class DataBean {

        /**
         * Holds one page only; the next page comes from a new reply.
         */
        private List<ProductListBean> productList;
        private List<PackageListBean> packageList;

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public List<PackageListBean> getPackageList() {
            return packageList;
        }

        /**
         * A product with the fields of ProductInfoBean.
         */
        public static class ProductListBean extends ProductInfoBean {

            /**
             * Only hands the Parcel to ProductInfoBean; the subclass adds no fields, so nothing
             * else needs reading.
             */
            protected ProductListBean(Parcel in) {
                super(in);
            }
        }

        public static class PackageListBean {

            private int packageId;
            private String packageName;

            public int getPackageId() {
                return packageId;
            }

            public String getPackageName() {
                return packageName;
            }
        }
    }
}
