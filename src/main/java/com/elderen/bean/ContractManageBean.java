/*
 * Holds a contract management listing as three nested levels: the payload holds products, each
 * product holds its contract records. BaseBean gets DataBean as its type argument. A caller walks
 * getProductlist, then each product's getRecord, to reach single records. RecordBean repeats
 * contractCode, appStatus and userDate under the same names as ContractDetailsBean.DataBean.
 */
package com.elderen.bean;

import java.util.List;

public class ContractManageBean extends BaseBean<ContractManageBean.DataBean> {


    public static class DataBean {
        /**
         * Null when absent; check it before iterating.
         */
        private List<ProductlistBean> productlist;

        public List<ProductlistBean> getProductlist() {
            return productlist;
        }

        public void setProductlist(List<ProductlistBean> productlist) {
            this.productlist = productlist;
        }

        /**
         * One product group: its name and int id, with the contract records filed under it.
         */
        public static class ProductlistBean {
            private String contraProductName;
            private int contraProductId;
            /**
             * Each product has its own list, which may be null or empty independently of the other
             * products.
             */
            private List<RecordBean> record;

            public String getContraProductName() {
                return contraProductName;
            }

            public void setContraProductName(String contraProductName) {
                this.contraProductName = contraProductName;
            }

            public int getContraProductId() {
                return contraProductId;
            }

            public void setContraProductId(int contraProductId) {
                this.contraProductId = contraProductId;
            }

            public List<RecordBean> getRecord() {
                return record;
            }

            public void setRecord(List<RecordBean> record) {
                this.record = record;
            }

            /**
             * One contract row; the int fields default to 0 when their keys are missing.
             */
            public static class RecordBean {
                private String contractCode;
                private int appStatus;
                private String userDate;
                /**
                 * An int flag, not a boolean; any nonzero meaning is left to callers.
                 */
                private int warnFlag;
                /**
                 * detailId is a separate int from contractCode, which is a string.
                 */
                private int detailId;

                public String getContractCode() {
                    return contractCode;
                }

                public void setContractCode(String contractCode) {
                    this.contractCode = contractCode;
                }

                public int getAppStatus() {
                    return appStatus;
                }

                public void setAppStatus(int appStatus) {
                    this.appStatus = appStatus;
                }

                public String getUserDate() {
                    return userDate;
                }

                public void setUserDate(String userDate) {
                    this.userDate = userDate;
                }

                public int getDetailId() {
                    return detailId;
                }

                public void setDetailId(int detailId) {
                    this.detailId = detailId;
                }

                public int getWarnFlag() {
                    return warnFlag;
                }

                public void setWarnFlag(int warnFlag) {
                    this.warnFlag = warnFlag;
                }
            }
        }
    }
}
