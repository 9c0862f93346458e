/*
 * Reply whose data is a list of bank cards, each with a card number and the bank, sub-bank and
 * branch names.
 */
package com.elderen.bean;

import java.util.List;

public class BankCardListBean extends BaseBean<List<BankCardListBean.DataBean>> {

    public static class DataBean {

        /**
         * The integer key of a card; the same bankCardId field also appears in
         * CustomerInfoBean.DataBean.
         */
        private int bankCardId;
        private String cardNo;
        private String bankName;
        private String bankSubName;
        private String bankBranchName;

        public int getBankCardId() {
            return bankCardId;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankSubName() {
            return bankSubName;
        }

        public String getBankBranchName() {
            return bankBranchName;
        }
    }
}
