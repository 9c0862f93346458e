/*
 * Reply whose data is a list of users, each with a phone number and an integer user id.
 */
package com.elderen.bean;

import java.util.List;

public class ContractUserBean extends BaseBean<List<ContractUserBean.DataBean>> {

    public static class DataBean {

        private String phone;
        private int userId;

        public String getPhone() {
            return phone;
        }

        public int getUserId() {
            return userId;
        }
    }
}
