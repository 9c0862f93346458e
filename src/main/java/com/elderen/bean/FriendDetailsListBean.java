/*
 * Holds a friend's read records as a list of rows: each row has an info id, a time string, a view
 * count, content text, a source, a news URL and a forward count. BaseBean gets DataBean as its
 * type argument. The header fields of FriendDetailsHeadBean.DataBean repeat in every row under the
 * same names.
 */
package com.elderen.bean;

import java.util.List;

public class FriendDetailsListBean extends BaseBean<FriendDetailsListBean.DataBean> {

    public static class DataBean {
        /**
         * Null when the key is absent; check it before iterating.
         */
        private List<ReadRecordListBean> readRecordList;

        public List<ReadRecordListBean> getReadRecordList() {
            return readRecordList;
        }

        public void setReadRecordList(List<ReadRecordListBean> readRecordList) {
            this.readRecordList = readRecordList;
        }

        /**
         * One row; its infoId, maxTime and countLookInfoNum match the header bean's fields in name
         * and type.
         */
        public static class ReadRecordListBean {
            private int infoId;
            private String maxTime;
            private int countLookInfoNum;
            private String showContent;
            private String articleSource;
            /**
             * Stored as given; nothing here checks that it is a well-formed URL.
             */
            private String  newsUrl;
            /**
             * An int counter, kept apart from countLookInfoNum.
             */
            private int transpondNum;

            public String getNewsUrl() {
                return newsUrl;
            }

            public void setNewsUrl(String newsUrl) {
                this.newsUrl = newsUrl;
            }

            public String getArticleSource() {
                return articleSource;
            }

            public void setArticleSource(String articleSource) {
                this.articleSource = articleSource;
            }

            public int getCountLookInfoNum() {
                return countLookInfoNum;
            }

            public void setCountLookInfoNum(int countLookInfoNum) {
                this.countLookInfoNum = countLookInfoNum;
            }

            public int getInfoId() {
                return infoId;
            }

            public void setInfoId(int infoId) {
                this.infoId = infoId;
            }

            public String getMaxTime() {
                return maxTime;
            }

            public void setMaxTime(String maxTime) {
                this.maxTime = maxTime;
            }

            public String getShowContent() {
                return showContent;
            }

            public void setShowContent(String showContent) {
                this.showContent = showContent;
            }

            public int getTranspondNum() {
                return transpondNum;
            }

            public void setTranspondNum(int transpondNum) {
                this.transpondNum = transpondNum;
            }
        }
    }
}
