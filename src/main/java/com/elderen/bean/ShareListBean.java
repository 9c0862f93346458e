/*
 * Holds a list of share records as the type argument of BaseBean, so BaseBean's payload is typed
 * as the nested DataBean. The outer class adds no members of its own. DataBean wraps a single
 * list, and each RecordShareListBean is a flat set of private fields with paired getters and
 * setters, with no logic, checks or derived values.
 */
package com.elderen.bean;

import java.util.List;

public class ShareListBean extends BaseBean<ShareListBean.DataBean>{

    /**
     * The list reference passed to the setter is stored and returned as is, with no copy, so a
     * change made through either side shows up in the other. A DataBean that was never given a
     * list returns null, which is a different state from an empty list.
     */
    public static class DataBean {
        private List<RecordShareListBean> recordShareList;

        public List<RecordShareListBean> getRecordShareList() {
            return recordShareList;
        }

        public void setRecordShareList(List<RecordShareListBean> recordShareList) {
            this.recordShareList = recordShareList;
        }

        /**
         * One share record. Its int counters read 0 and its Strings read null until set, so a
         * reader can't tell an unset count from a real zero.
         */
        public static class RecordShareListBean {

            private int shareRecordId;
            private int infoId;
            private String articleSource;
            private int countLookNum;
            private String showContent;
            /**
             * shareTime is kept as a String with no parsing, so any ordering by it compares text,
             * not points in time.
             */
            private String shareTime;
            /**
             * warn is a plain int with no range kept; any value passes through the setter
             * unchanged.
             */
            private int warn;
            private int transpondNum;

            public int getTranspondNum() {
                return transpondNum;
            }

            public void setTranspondNum(int transpondNum) {
                this.transpondNum = transpondNum;
            }

            public int getWarn() {
                return warn;
            }

            public void setWarn(int warn) {
                this.warn = warn;
            }

            public int getShareRecordId() {
                return shareRecordId;
            }

            public void setShareRecordId(int shareRecordId) {
                this.shareRecordId = shareRecordId;
            }

            public int getInfoId() {
                return infoId;
            }

            public void setInfoId(int infoId) {
                this.infoId = infoId;
            }

            public String getArticleSource() {
                return articleSource;
            }

            public void setArticleSource(String articleSource) {
                this.articleSource = articleSource;
            }

            public int getCountLookNum() {
                return countLookNum;
            }

            public void setCountLookNum(int countLookNum) {
                this.countLookNum = countLookNum;
            }

            public String getShowContent() {
                return showContent;
            }

            public void setShowContent(String showContent) {
                this.showContent = showContent;
            }

            public String getShareTime() {
                return shareTime;
            }

            public void setShareTime(String shareTime) {
                this.shareTime = shareTime;
            }
        }
    }
}
