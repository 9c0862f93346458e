package com.elderen.bean;

import java.util.List;

/**
 * Models a reply whose payload is a plain list of customers, not a wrapper object, each with id,
 * real name, short name and type name. Only letters is writable, so it is the one field changed
 * after parsing.
 */
public class OldCustomerBean extends BaseBean<List<OldCustomerBean.DataBean>> {

    /**
     * letters is not sent by the server: the lists set it to the pinyin initial of realName, or
     * "#" for a name that does not start with a letter.
     */
    public static class DataBean {

        private int customerId;
        private String realName;
        private String customerTypeName;
        private String shortName;
        /**
         * Null until a list assigns it.
         */
        private String letters;

        public int getCustomerId() {
            return customerId;
        }

        public String getRealName() {
            return realName;
        }

        public String getCustomerTypeName() {
            return customerTypeName;
        }

        public String getShortName() {
            return shortName;
        }

        public String getLetters() {
            return letters;
        }

        /**
         * Stores whatever the caller passes, with no check that it is one letter or "#".
         */
        public void setLetters(String letters) {
            this.letters = letters;
        }
    }
}
