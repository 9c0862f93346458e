package com.elderen.bean;

/**
 * Models the adviser's full profile reply: account, contact, company, department and position
 * fields, plus the avatar and a weixinTwoDimensionCode value. Every field is a string, including
 * sex and the times, so the reply's values are kept unparsed. All are read-only through getters.
 */
public class UserInfoBean extends BaseBean<UserInfoBean.DataBean> {

    /**
     * The adviser's profile; each field is kept in prefs under its own name (tjcode is the
     * referral code).
     */
    public static class DataBean {

        private String userName;
        private String realName;
        /**
         * Spelled useEmail; Gson fills it only while the field name matches the reply's key.
         */
        private String useEmail;
        private String phone;
        private String nickname;
        /**
         * A string as sent; its values are not interpreted in this class.
         */
        private String sex;
        /**
         * Times stay strings as sent; DateUtil's helpers can reformat them.
         */
        private String lastLoginTime;
        private String weixinTwoDimensionCode;
        private String companyName;
        private String createIp;
        private String createTime;
        private String departmentName;
        private String tjcode;
        private String avatar;
        private String position;

        public String getUserName() {
            return userName;
        }

        public String getRealName() {
            return realName;
        }

        public String getUseEmail() {
            return useEmail;
        }

        public String getPhone() {
            return phone;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSex() {
            return sex;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getWeixinTwoDimensionCode() {
            return weixinTwoDimensionCode;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCreateIp() {
            return createIp;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getTjcode() {
            return tjcode;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPosition() {
            return position;
        }
    }
}
