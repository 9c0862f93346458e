/*
 * Holds the payload of an unsettled client's details: the customer profile, one auth status block
 * and a list of tag strings. BaseBean gets DataBean as its type argument. The profile reuses
 * CustomerBean, and the auth block is a one-field nested type.
 */
package com.elderen.bean;

import java.util.List;

public class ClientDetailsUnsettledBean extends BaseBean<ClientDetailsUnsettledBean.DataBean> {

    public static class DataBean {
        private CustomerBean customerDetailsInfoPO;
        private CustomerOauthInfosBean customerOauthInfos;
        /**
         * Null when the key is absent, empty when the list is present but has no items.
         */
        private List<String> tags;

        public CustomerBean getCustomerDetailsInfoPO() {
            return customerDetailsInfoPO;
        }

        public void setCustomerDetailsInfoPO(CustomerBean customerDetailsInfoPO) {
            this.customerDetailsInfoPO = customerDetailsInfoPO;
        }

        public CustomerOauthInfosBean getCustomerOauthInfos() {
            return customerOauthInfos;
        }

        public void setCustomerOauthInfos(CustomerOauthInfosBean customerOauthInfos) {
            this.customerOauthInfos = customerOauthInfos;
        }

        public List<String> getTags() {
            return tags;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        /**
         * Wraps one int status; the snake_case field name is the key it is bound to.
         */
        public static class CustomerOauthInfosBean {
            /**
             * Stored apart from CustomerBean's realOauthStatus; nothing in this code keeps the two
             * values equal.
             */
            private int real_oauth_status;

            public int getReal_oauth_status() {
                return real_oauth_status;
            }

            public void setReal_oauth_status(int real_oauth_status) {
                this.real_oauth_status = real_oauth_status;
            }
        }
    }
}
