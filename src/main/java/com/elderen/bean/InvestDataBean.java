/*
 * Holds summary figures for one investment product: total invested, investor count, amount left,
 * fund size, name and id. BaseBean gets DataBean as its type argument. The amounts use mixed
 * types, so callers handle a String total next to double figures.
 */
package com.elderen.bean;

public class InvestDataBean extends BaseBean<InvestDataBean.DataBean> {


    public static class DataBean {
        /**
         * A String while leftInvestAmount and productFundSize are doubles; parse it before doing
         * arithmetic with them.
         */
        private String investTotalAmount;
        private int investorNum;
        /**
         * Reads 0.0 when the key is absent, which looks the same as nothing left.
         */
        private double leftInvestAmount;
        private double productFundSize;
        private String productName;
        /**
         * A String, unlike the int ids in the other beans, so compare it with equals.
         */
        private String productId;

        public String getInvestTotalAmount() {
            return investTotalAmount;
        }

        public void setInvestTotalAmount(String investTotalAmount) {
            this.investTotalAmount = investTotalAmount;
        }

        public int getInvestorNum() {
            return investorNum;
        }

        public void setInvestorNum(int investorNum) {
            this.investorNum = investorNum;
        }

        public double getLeftInvestAmount() {
            return leftInvestAmount;
        }

        public void setLeftInvestAmount(double leftInvestAmount) {
            this.leftInvestAmount = leftInvestAmount;
        }

        public double getProductFundSize() {
            return productFundSize;
        }

        public void setProductFundSize(double productFundSize) {
            this.productFundSize = productFundSize;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
