/*
 * Holds the details of one contract: product name, contract code, dates, status and operation
 * codes with their display names, an untyped attachment field and a list of contract type strings.
 * BaseBean gets DataBean as its type argument. Every date is a String, and nothing here parses or
 * checks a date. Status and type are each kept as a number and as text, with nothing here tying
 * the pairs together.
 */
package com.elderen.bean;

import java.util.List;

public class ContractDetailsBean extends BaseBean<ContractDetailsBean.DataBean> {


    public static class DataBean {
        private String contraProductName;
        /**
         * userDate, applyDate and approveDate are raw strings; any date parsing or comparison is
         * up to the caller.
         */
        private String userDate;
        private String contractCode;
        /**
         * appStatus and statuName are independent fields; a changed code doesn't update the name.
         */
        private int appStatus;
        private String statuName;
        private String applyDate;
        private String approveDate;
        /**
         * operateType and operateTypeName form another code and text pair that are set separately.
         */
        private int operateType;
        private String operateTypeName;
        /**
         * A separate int from appStatus; the two are bound from different keys and may differ.
         */
        private int applyStatus;
        /**
         * Typed as Object, so it holds whatever the deserializer produced for this key; check its
         * runtime type before casting.
         */
        private Object attachmentList;
        /**
         * Null when absent; the strings are passed through unchanged.
         */
        private List<String> contractTypes;

        public String getContraProductName() {
            return contraProductName;
        }

        public void setContraProductName(String contraProductName) {
            this.contraProductName = contraProductName;
        }

        public String getUserDate() {
            return userDate;
        }

        public void setUserDate(String userDate) {
            this.userDate = userDate;
        }

        public String getContractCode() {
            return contractCode;
        }

        public void setContractCode(String contractCode) {
            this.contractCode = contractCode;
        }

        public int getAppStatus() {
            return appStatus;
        }

        public void setAppStatus(int appStatus) {
            this.appStatus = appStatus;
        }

        public String getStatuName() {
            return statuName;
        }

        public void setStatuName(String statuName) {
            this.statuName = statuName;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }

        public String getApproveDate() {
            return approveDate;
        }

        public void setApproveDate(String approveDate) {
            this.approveDate = approveDate;
        }

        public int getOperateType() {
            return operateType;
        }

        public void setOperateType(int operateType) {
            this.operateType = operateType;
        }

        public String getOperateTypeName() {
            return operateTypeName;
        }

        public void setOperateTypeName(String operateTypeName) {
            this.operateTypeName = operateTypeName;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public Object getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(Object attachmentList) {
            this.attachmentList = attachmentList;
        }

        public List<String> getContractTypes() {
            return contractTypes;
        }

        public void setContractTypes(List<String> contractTypes) {
            this.contractTypes = contractTypes;
        }
    }
}
