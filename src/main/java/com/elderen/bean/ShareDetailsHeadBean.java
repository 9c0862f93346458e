/*
 * Carries one DataBean of share data: newsUrl, showContent and three int counts named
 * transpondNum, transponLookPeopleNum and transponLookNum. It has plain getters and setters, and
 * none of the counts is derived from another here.
 */
package com.elderen.bean;

public class ShareDetailsHeadBean extends BaseBean<ShareDetailsHeadBean.DataBean> {

    public static class DataBean {
        private String newsUrl;
        /**
         * The three counts are independent ints that read 0 until set; no setter checks one
         * against another or rejects negative values.
         */
        private int transpondNum;
        private int transponLookPeopleNum;
        private String showContent;
        private int transponLookNum;

        public String getNewsUrl() {
            return newsUrl;
        }

        public void setNewsUrl(String newsUrl) {
            this.newsUrl = newsUrl;
        }

        public int getTranspondNum() {
            return transpondNum;
        }

        public void setTranspondNum(int transpondNum) {
            this.transpondNum = transpondNum;
        }

        public int getTransponLookPeopleNum() {
            return transponLookPeopleNum;
        }

        public void setTransponLookPeopleNum(int transponLookPeopleNum) {
            this.transponLookPeopleNum = transponLookPeopleNum;
        }

        public String getShowContent() {
            return showContent;
        }

        public void setShowContent(String showContent) {
            this.showContent = showContent;
        }

        public int getTransponLookNum() {
            return transponLookNum;
        }

        public void setTransponLookNum(int transponLookNum) {
            this.transponLookNum = transponLookNum;
        }
    }
}
