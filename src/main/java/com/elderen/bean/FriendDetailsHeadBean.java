/*
 * Holds the header of a friend details view: ids, nickname, avatar URL, a time string and a view
 * count. BaseBean gets DataBean as its type argument. The same three fields infoId, maxTime and
 * countLookInfoNum also appear on each row of FriendDetailsListBean.
 */
package com.elderen.bean;

public class FriendDetailsHeadBean extends BaseBean<FriendDetailsHeadBean.DataBean> {


    public static class DataBean {
        private int infoId;
        private int platformId;
        private String nickName;
        private String headImgUrl;
        /**
         * Kept as a raw string; nothing here parses it into a time.
         */
        private String maxTime;
        /**
         * An int count that reads 0 when the key is absent.
         */
        private int countLookInfoNum;

        public int getCountLookInfoNum() {
            return countLookInfoNum;
        }

        public void setCountLookInfoNum(int countLookInfoNum) {
            this.countLookInfoNum = countLookInfoNum;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }
    }
}
