/*
 * Holds Android update information: the current version and its text, a must-update value and its
 * text, an H5 package version, a download URL and a current name. BaseBean gets DataBean as its
 * type argument. Every field is a String, so comparing versions or reading the must-update value
 * is left to callers.
 */
package com.elderen.bean;

public class HtmlUpdateBean extends BaseBean<HtmlUpdateBean.DataBean> {

    public static class DataBean {
        private String currentVersionAndroid;
        /**
         * A String, not a boolean, so callers have to compare its text to decide.
         */
        private String mustUpdateAndroid;
        private String h5JarVersionAndroid;
        private String mustUpdateAndroidDesc;
        private String currentVersionAndroidDesc;
        /**
         * The field name starts with a capital, so reflective binding looks for the key
         * AndroidDownLoadUrl with that exact case.
         */
        private String AndroidDownLoadUrl;

        private String currentNameAndroid;
        public String getCurrentVersionAndroid() {
            return currentVersionAndroid;
        }

        public void setCurrentVersionAndroid(String currentVersionAndroid) {
            this.currentVersionAndroid = currentVersionAndroid;
        }

        public String getMustUpdateAndroid() {
            return mustUpdateAndroid;
        }

        public void setMustUpdateAndroid(String mustUpdateAndroid) {
            this.mustUpdateAndroid = mustUpdateAndroid;
        }

        public String getH5JarVersionAndroid() {
            return h5JarVersionAndroid;
        }

        public void setH5JarVersionAndroid(String h5JarVersionAndroid) {
            this.h5JarVersionAndroid = h5JarVersionAndroid;
        }

        public String getMustUpdateAndroidDesc() {
            return mustUpdateAndroidDesc;
        }

        public void setMustUpdateAndroidDesc(String mustUpdateAndroidDesc) {
            this.mustUpdateAndroidDesc = mustUpdateAndroidDesc;
        }

        public String getCurrentVersionAndroidDesc() {
            return currentVersionAndroidDesc;
        }

        public void setCurrentVersionAndroidDesc(String currentVersionAndroidDesc) {
            this.currentVersionAndroidDesc = currentVersionAndroidDesc;
        }

        public String getAndroidDownLoadUrl() {
            return AndroidDownLoadUrl;
        }

        public void setAndroidDownLoadUrl(String androidDownLoadUrl) {
            // No this is needed here because the parameter's lowercase first letter already makes
            // it a different name from the field.
            AndroidDownLoadUrl = androidDownLoadUrl;
        }

        public String getCurrentNameAndroid() {
            return currentNameAndroid;
        }

        public void setCurrentNameAndroid(String currentNameAndroid) {
            this.currentNameAndroid = currentNameAndroid;
        }
    }
}
