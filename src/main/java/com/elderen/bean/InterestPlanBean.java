/*
 * Holds an interest payment plan as a list of rows, each with a pay date string, an interest
 * amount and a period model string.
 */
package com.elderen.bean;

import java.util.List;

public class InterestPlanBean extends BaseBean<List<InterestPlanBean.DataBean>> {


    public static class DataBean {
        private String payDate;
        /**
         * A binary double; round it when formatting money.
         */
        private double interest;
        private String periodModel;

        public String getPayDate() {
            return payDate;
        }

        public void setPayDate(String payDate) {
            this.payDate = payDate;
        }

        public double getInterest() {
            return interest;
        }

        public void setInterest(double interest) {
            this.interest = interest;
        }

        public String getPeriodModel() {
            return periodModel;
        }

        public void setPeriodModel(String periodModel) {
            this.periodModel = periodModel;
        }
    }
}
