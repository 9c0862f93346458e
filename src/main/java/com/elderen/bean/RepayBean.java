/*
 * Holds two independent lists under one DataBean. repayDays items carry only a payDate String.
 * repayList items carry a payDate together with investAmount, interest, correspondRate,
 * productName, customerRealName and repayType. The shared payDate field is the only link between
 * the two item types, and nothing here matches, groups or sorts entries by it.
 */
package com.elderen.bean;

import java.util.List;

public class RepayBean extends BaseBean<RepayBean.DataBean> {

    public static class DataBean {
        /**
         * Both lists are null until their setters run, and their lengths need not agree since each
         * is set on its own.
         */
        private List<RepayDaysBean> repayDays;
        private List<RepayListBean> repayList;

        public List<RepayDaysBean> getRepayDays() {
            return repayDays;
        }

        public void setRepayDays(List<RepayDaysBean> repayDays) {
            this.repayDays = repayDays;
        }

        public List<RepayListBean> getRepayList() {
            return repayList;
        }

        public void setRepayList(List<RepayListBean> repayList) {
            this.repayList = repayList;
        }

        /**
         * Wraps a single payDate String in its own object, with no parsing or format check.
         */
        public static class RepayDaysBean {
            private String payDate;

            public String getPayDate() {
                return payDate;
            }

            public void setPayDate(String payDate) {
                this.payDate = payDate;
            }
        }

        public static class RepayListBean {
            /**
             * correspondRate, interest and investAmount are doubles that this bean neither checks
             * nor relates; interest is not computed from the other two here.
             */
            private double correspondRate;
            private String customerRealName;
            private double interest;
            private double investAmount;
            /**
             * Unparsed like RepayDaysBean.payDate, so matching a list item to a day means
             * comparing the two Strings exactly as given.
             */
            private String payDate;
            private String productName;
            /**
             * A String, so any kind check compares text rather than a numeric code.
             */
            private String repayType;

            public String getPayDate() {
                return payDate;
            }

            public void setPayDate(String payDate) {
                this.payDate = payDate;
            }

            public String getCustomerRealName() {
                return customerRealName;
            }

            public void setCustomerRealName(String customerRealName) {
                this.customerRealName = customerRealName;
            }

            public double getInvestAmount() {
                return investAmount;
            }

            public void setInvestAmount(double investAmount) {
                this.investAmount = investAmount;
            }

            public double getCorrespondRate() {
                return correspondRate;
            }

            public void setCorrespondRate(double correspondRate) {
                this.correspondRate = correspondRate;
            }

            public double getInterest() {
                return interest;
            }

            public void setInterest(double interest) {
                this.interest = interest;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getRepayType() {
                return repayType;
            }

            public void setRepayType(String repayType) {
                this.repayType = repayType;
            }
        }
    }
}
