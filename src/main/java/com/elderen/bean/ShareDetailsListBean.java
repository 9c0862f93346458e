/*
 * Wraps a list of RecordShareListBean entries, each holding a nickName, headImgUrl, country,
 * platform text and platformId, a lookNum count, a lookTime String and a transponder int. The list
 * stays null until set, and entries keep whatever order they were given; the bean neither sorts by
 * lookTime nor sums lookNum.
 */
package com.elderen.bean;

import java.util.List;

public class ShareDetailsListBean extends BaseBean<ShareDetailsListBean.DataBean> {

    public static class DataBean {
        private List<RecordShareListBean> recordShareList;

        public List<RecordShareListBean> getRecordShareList() {
            return recordShareList;
        }

        public void setRecordShareList(List<RecordShareListBean> recordShareList) {
            this.recordShareList = recordShareList;
        }

        public static class RecordShareListBean {
            /**
             * country and platform are free Strings, while platformId is an int kept next to
             * platform; nothing here ensures the two agree.
             */
            private String country;
            private String headImgUrl;
            /**
             * An int that reads 0 until set; no setter rejects negatives or caps it.
             */
            private int lookNum;
            /**
             * An unparsed String, so any ordering by it is text ordering unless a caller parses
             * it.
             */
            private String lookTime;
            private String nickName;
            private String platform;
            private int platformId;
            /**
             * An int, not a reference to another record; this code gives its values no meaning.
             */
            private int transponder;

            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getLookTime() {
                return lookTime;
            }

            public void setLookTime(String lookTime) {
                this.lookTime = lookTime;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public int getTransponder() {
                return transponder;
            }

            public void setTransponder(int transponder) {
                this.transponder = transponder;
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

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public int getLookNum() {
                return lookNum;
            }

            public void setLookNum(int lookNum) {
                this.lookNum = lookNum;
            }
        }
    }
}
