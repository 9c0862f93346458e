/*
 * Describes purchased product entries: BaseBean's type argument is a List of DataBean rather than
 * a single DataBean, so each entry is its own object. Each DataBean mixes int identifiers and type
 * codes, money amounts as doubles, and dates and some rates as unparsed Strings. The getters and
 * setters perform no validation and derive no values.
 */
package com.elderen.bean;

import java.util.List;

/**
 * Because the type argument is a List, a null list and an empty list are separate states that
 * callers may need to tell apart.
 */
public class PurchaseProductBean extends BaseBean<List<PurchaseProductBean.DataBean>> {


    public static class DataBean {
        /**
         * Both ids are ints that read 0 when never set, so 0 cannot separate a missing id from a
         * real one.
         */
        private int productId;
        private int subOrderId;
        private String productName;
        private String interestDate;
        private String productFundCreatetime;
        /**
         * investTotalAmount, totalInterest, prePrincipal, preInterest and interestRate are
         * doubles, while standRate and productNetworth stay Strings; code that compares standRate
         * with interestRate must first convert one to the other's type.
         */
        private double investTotalAmount;
        private String productNetworth;
        private String standRate;
        private double totalInterest;
        /**
         * productType, productStatus and incomeType are plain ints with no named constants in this
         * code, so their meaning comes from whatever fills them.
         */
        private int productType;
        /**
         * A String, unlike the int type codes next to it, so checks on it compare text.
         */
        private String platFromType;
        private double interestRate;
        private double prePrincipal;
        private double preInterest;
        /**
         * deadline, interestDate and productFundCreatetime are unparsed Strings, so sorting by
         * them sorts text unless a caller parses them first.
         */
        private String deadline;
        private int productStatus;
        private int incomeType;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
            this.productId = productId;
        }

        public int getSubOrderId() {
            return subOrderId;
        }

        public void setSubOrderId(int subOrderId) {
            this.subOrderId = subOrderId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getInterestDate() {
            return interestDate;
        }

        public void setInterestDate(String interestDate) {
            this.interestDate = interestDate;
        }

        public String getProductFundCreatetime() {
            return productFundCreatetime;
        }

        public void setProductFundCreatetime(String productFundCreatetime) {
            this.productFundCreatetime = productFundCreatetime;
        }

        public double getInvestTotalAmount() {
            return investTotalAmount;
        }

        public void setInvestTotalAmount(double investTotalAmount) {
            this.investTotalAmount = investTotalAmount;
        }

        public String getProductNetworth() {
            return productNetworth;
        }

        public void setProductNetworth(String productNetworth) {
            this.productNetworth = productNetworth;
        }

        public String getStandRate() {
            return standRate;
        }

        public void setStandRate(String standRate) {
            this.standRate = standRate;
        }

        public double getTotalInterest() {
            return totalInterest;
        }

        public void setTotalInterest(double totalInterest) {
            this.totalInterest = totalInterest;
        }

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public String getPlatFromType() {
            return platFromType;
        }

        public void setPlatFromType(String platFromType) {
            this.platFromType = platFromType;
        }

        public double getInterestRate() {
            return interestRate;
        }

        public void setInterestRate(double interestRate) {
            this.interestRate = interestRate;
        }

        public double getPrePrincipal() {
            return prePrincipal;
        }

        public void setPrePrincipal(double prePrincipal) {
            this.prePrincipal = prePrincipal;
        }

        public double getPreInterest() {
            return preInterest;
        }

        public void setPreInterest(double preInterest) {
            this.preInterest = preInterest;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public int getProductStatus() {
            return productStatus;
        }

        public void setProductStatus(int productStatus) {
            this.productStatus = productStatus;
        }

        public int getIncomeType() {
            return incomeType;
        }

        public void setIncomeType(int incomeType) {
            this.incomeType = incomeType;
        }
    }
}
