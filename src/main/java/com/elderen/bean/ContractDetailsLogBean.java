/*
 * Reply whose data holds a contract's operation log as a list of entries, each with two status
 * codes and two dates.
 */
package com.elderen.bean;

import java.util.List;

public class ContractDetailsLogBean extends BaseBean<ContractDetailsLogBean.DataBean> {

    public static class DataBean {

        private List<OperateLogsBean> operateLogs;

        public List<OperateLogsBean> getOperateLogs() {
            return operateLogs;
        }

        /**
         * applyStatus: 0 under review, 1 approved, 2 refused. newAppStatus: 1-6 as in the contract
         * record list.
         */
        public static class OperateLogsBean {

            private int applyStatus;
            private int newAppStatus;
            /**
             * The dates stay as the strings the reply carries. Nothing here parses them, so any
             * format or null check falls to the code that reads them.
             */
            private String applyDate;
            private String approveDate;

            public int getApplyStatus() {
                return applyStatus;
            }

            public int getNewAppStatus() {
                return newAppStatus;
            }

            public String getApplyDate() {
                return applyDate;
            }

            public String getApproveDate() {
                return approveDate;
            }
        }
    }
}
