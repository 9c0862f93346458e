/*
 * Holds the payload of a client details response, made of three independent parts: fund totals,
 * P2P account totals and the customer profile. The outer class hands DataBean to BaseBean as its
 * type argument. The two count beans are plain holders of double amounts plus one int count. The
 * profile part reuses CustomerBean, the Parcelable type, so it can be passed on as a Parcel apart
 * from the rest of the payload.
 */
package com.elderen.bean;

public class ClientDetailsBean extends BaseBean<ClientDetailsBean.DataBean> {


    /**
     * Each nested part is a separate reference, so any of the three getters can return null when
     * that object is absent.
     */
    public static class DataBean {
        private FundCountDataBean fundCountData;
        private P2pCountDataBean p2pCountData;
        /**
         * Typed as CustomerBean, the same type ClientDetailsUnsettledBean uses for this field.
         */
        private CustomerBean customerDetailsInfoPO;

        public FundCountDataBean getFundCountData() {
            return fundCountData;
        }

        public void setFundCountData(FundCountDataBean fundCountData) {
            this.fundCountData = fundCountData;
        }

        public P2pCountDataBean getP2pCountData() {
            return p2pCountData;
        }

        public void setP2pCountData(P2pCountDataBean p2pCountData) {
            this.p2pCountData = p2pCountData;
        }

        public CustomerBean getCustomerDetailsInfoPO() {
            return customerDetailsInfoPO;
        }

        public void setCustomerDetailsInfoPO(CustomerBean customerDetailsInfoPO) {
            this.customerDetailsInfoPO = customerDetailsInfoPO;
        }

        /**
         * Amounts are binary doubles, so a value such as 0.1 is not stored exactly; round when
         * formatting for display.
         */
        public static class P2pCountDataBean {
            private double accountSum;
            private double usableAmount;
            private double earnSum;

            public double getAccountSum() {
                return accountSum;
            }

            public void setAccountSum(double accountSum) {
                this.accountSum = accountSum;
            }

            public double getUsableAmount() {
                return usableAmount;
            }

            public void setUsableAmount(double usableAmount) {
                this.usableAmount = usableAmount;
            }

            public double getEarnSum() {
                return earnSum;
            }

            public void setEarnSum(double earnSum) {
                this.earnSum = earnSum;
            }
        }

        /**
         * Two money fields as doubles and one count as an int; an absent key reads 0 or 0.0.
         */
        public static class FundCountDataBean {
            private double investTotalAmount;
            private double hasInterest;
            private int volumeNum;


            public double getInvestTotalAmount() {
                return investTotalAmount;
            }

            public void setInvestTotalAmount(double investTotalAmount) {
                this.investTotalAmount = investTotalAmount;
            }

            public double getHasInterest() {
                return hasInterest;
            }

            public void setHasInterest(double hasInterest) {
                this.hasInterest = hasInterest;
            }

            public int getVolumeNum() {
                return volumeNum;
            }

            public void setVolumeNum(int volumeNum) {
                this.volumeNum = volumeNum;
            }

        }

    }
}
