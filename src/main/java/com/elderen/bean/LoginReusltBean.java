package com.elderen.bean;

/**
 * Carries the login reply, with the type argument fixing BaseBean's payload as the single DataBean
 * that describes the logged-in user. The nested bean has getters only, so its values come from
 * parsing and are read-only afterwards.
 */
public class LoginReusltBean extends BaseBean<LoginReusltBean.DataBean> {

    /**
     * The logged-in user; the whole object is also kept in prefs as "userInfoJson".
     * isResetPassword 1 means a first login that must reset the password.
     */
    public static class DataBean {

        private String phone;
        /**
         * Session token from the login reply; with no setter, it changes only when the whole
         * DataBean is replaced.
         */
        private String token;
        private String avatar;
        private int userId;
        private String weCenterUserId;
        private String wecenterSecret;
        /**
         * An int flag, not a boolean; values other than 1 are not given any meaning in this class.
         */
        private int isResetPassword;

        public String getPhone() {
            return phone;
        }

        public String getToken() {
            return token;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getUserId() {
            return userId;
        }

        public String getWeCenterUserId() {
            return weCenterUserId;
        }

        public String getWecenterSecret() {
            return wecenterSecret;
        }

        public int getIsResetPassword() {
            return isResetPassword;
        }
    }
}
