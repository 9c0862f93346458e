package com.elderen.bean;

/**
 * Models the header of a forward's detail page: the forwarded article's text and link, the
 * forwarder's nickname, avatar and time, and two counters. All values are read-only after parsing.
 */
public class TranspondDetailsHeadBean extends BaseBean<TranspondDetailsHeadBean.DataBean> {

    /**
     * The forwarded article and its counters: views of the forward and the number of forwards.
     */
    public static class DataBean {

        /**
         * Spelled transpon, unlike transpondNum; Gson matches the JSON key by field name, so
         * renaming the field breaks the match unless the key changes too.
         */
        private int transponLookNum;
        private int transpondNum;
        private String showContent;
        private String nickName;
        /**
         * A time string, kept exactly as the reply sent it.
         */
        private String transponTime;
        private String headImageUrl;
        private String newsUrl;

        public int getTransponLookNum() {
            return transponLookNum;
        }

        public int getTranspondNum() {
            return transpondNum;
        }

        public String getShowContent() {
            return showContent;
        }

        public String getNickName() {
            return nickName;
        }

        public String getTransponTime() {
            return transponTime;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public String getNewsUrl() {
            return newsUrl;
        }
    }
}
