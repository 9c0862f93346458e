/*
 * Carries a list of forwarding records as the type argument of BaseBean, so the payload is typed
 * as the nested DataBean holding one list. Each TranspondListBean is a flat holder of private
 * fields with getters and setters that store and return values unchanged, with no checks or
 * derived values.
 */
package com.elderen.bean;

import java.util.List;

public class TranspondListsBean extends BaseBean<TranspondListsBean.DataBean> {

    public static class DataBean {
        /**
         * The list is kept by reference, with no copy on set or get. An unset list reads null,
         * which is different from an empty one.
         */
        private List<TranspondListBean> transpondList;

        public List<TranspondListBean> getTranspondList() {
            return transpondList;
        }

        public void setTranspondList(List<TranspondListBean> transpondList) {
            this.transpondList = transpondList;
        }

        /**
         * Has fields named like those of the share record in ShareListBean (infoId, articleSource,
         * showContent, transpondNum), but the two are unrelated types, so values have to be copied
         * between them field by field.
         */
        public static class TranspondListBean {

            private int infoId;
            private String articleSource;
            private String headImgUrl;
            private String nickName;
            private String showContent;
            /**
             * lookTranspondNum and transpondNum are two separate counters. Neither is computed
             * from the other, and both read 0 until set.
             */
            private int lookTranspondNum;
            /**
             * The text platform and the int platformId are set separately, and nothing here keeps
             * them consistent.
             */
            private String platform;
            private int platformId;
            /**
             * transpondTime is a String with no parsing, so ordering records by it compares text,
             * not instants, unless the caller parses it.
             */
            private String transpondTime;
            private int transpondNum;

            public int getTranspondNum() {
                return transpondNum;
            }

            public void setTranspondNum(int transpondNum) {
                this.transpondNum = transpondNum;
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

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public String getShowContent() {
                return showContent;
            }

            public void setShowContent(String showContent) {
                this.showContent = showContent;
            }

            public int getLookTranspondNum() {
                return lookTranspondNum;
            }

            public void setLookTranspondNum(int lookTranspondNum) {
                this.lookTranspondNum = lookTranspondNum;
            }

            public int getPlatformId() {
                return platformId;
            }

            public void setPlatformId(int platformId) {
                this.platformId = platformId;
            }

            public String getTranspondTime() {
                return transpondTime;
            }

            public void setTranspondTime(String transpondTime) {
                this.transpondTime = transpondTime;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }
        }
    }
}
