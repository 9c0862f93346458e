/*
 * Holds two record shapes under one DataBean, which is the type argument given to BaseBean: a look
 * record and a transpond record. The two nested classes share infoId, maxTime, nickName,
 * platformId, showContent and warn. Only LookRecordBean adds headImgUrl. Each class holds mutable
 * values and does no computing or checking, and either record reference stays null until its
 * setter is called.
 */
package com.elderen.bean;

/**
 * The type argument ties BaseBean to this file's DataBean, so anything BaseBean exposes through
 * its type parameter is typed as MessageRadarBean.DataBean.
 */
public class MessageRadarBean extends BaseBean<MessageRadarBean.DataBean> {
    public static class DataBean {
        /**
         * Both record references start as null and are filled only through their setters, so a
         * caller must check each one before reading its nested fields.
         */
        private LookRecordBean lookRecord;
        private TranspondRecordBean transpondRecord;

        public LookRecordBean getLookRecord() {
            return lookRecord;
        }

        public void setLookRecord(LookRecordBean lookRecord) {
            this.lookRecord = lookRecord;
        }

        public TranspondRecordBean getTranspondRecord() {
            return transpondRecord;
        }

        public void setTranspondRecord(TranspondRecordBean transpondRecord) {
            this.transpondRecord = transpondRecord;
        }

        /**
         * Matches LookRecordBean field for field except that it has no headImgUrl, so code that
         * treats both records alike cannot read an image URL from this one.
         */
        public static class TranspondRecordBean {
            private int infoId;
            /**
             * Kept as an unparsed String, so any ordering or date arithmetic on it falls to the
             * caller and compares text unless parsed first.
             */
            private String maxTime;
            private String nickName;
            private int platformId;
            private String showContent;
            /**
             * An int that reads 0 until set, so an unset warn and an explicit 0 cannot be told
             * apart.
             */
            private int warn;

            public String getMaxTime() {
                return maxTime;
            }

            public void setMaxTime(String maxTime) {
                this.maxTime = maxTime;
            }

            public int getWarn() {
                return warn;
            }

            public void setWarn(int warn) {
                this.warn = warn;
            }

            public int getInfoId() {
                return infoId;
            }

            public void setInfoId(int infoId) {
                this.infoId = infoId;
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

            public int getPlatformId() {
                return platformId;
            }

            public void setPlatformId(int platformId) {
                this.platformId = platformId;
            }
        }

        /**
         * Carries the same fields as TranspondRecordBean plus headImgUrl; because the two classes
         * share no supertype, a change to one shared field must be made in both classes.
         */
        public static class LookRecordBean {
            private String headImgUrl;
            private int infoId;
            private String maxTime;
            private String nickName;
            private int platformId;
            private String showContent;
            /**
             * Like the same field in TranspondRecordBean, warn is a plain int with no named values
             * in this code.
             */
            private int warn;

            public String getMaxTime() {
                return maxTime;
            }

            public void setMaxTime(String maxTime) {
                this.maxTime = maxTime;
            }

            public int getWarn() {
                return warn;
            }

            public void setWarn(int warn) {
                this.warn = warn;
            }

            public int getInfoId() {
                return infoId;
            }

            public void setInfoId(int infoId) {
                this.infoId = infoId;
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

            public int getPlatformId() {
                return platformId;
            }

            public void setPlatformId(int platformId) {
                this.platformId = platformId;
            }
        }
    }
}
