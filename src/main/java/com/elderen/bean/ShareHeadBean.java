/*
 * Nests one ShareIndexTopBean inside DataBean, holding six int counters: beforeLookShareNum,
 * nowLookShareNum, compareNum, sumLookNum, transpondRecordNum and type. The bean stores whatever
 * values it is given. compareNum is not computed from the before and now counts here, so a caller
 * that needs the three to agree must set all three.
 */
package com.elderen.bean;

public class ShareHeadBean extends BaseBean<ShareHeadBean.DataBean> {

    public static class DataBean {
        /**
         * Null until setShareIndexTop runs, so readers must check it before reaching the counters.
         */
        private ShareIndexTopBean shareIndexTop;

        public ShareIndexTopBean getShareIndexTop() {
            return shareIndexTop;
        }

        public void setShareIndexTop(ShareIndexTopBean shareIndexTop) {
            this.shareIndexTop = shareIndexTop;
        }

        public static class ShareIndexTopBean {
            private int beforeLookShareNum;
            /**
             * May hold any int, negatives included; with beforeLookShareNum 10 and nowLookShareNum
             * 7, nothing here fills in 3 or -3, so it stays at whatever was set, or 0.
             */
            private int compareNum;
            private int nowLookShareNum;
            /**
             * sumLookNum is stored on its own and is not the sum of the before and now counts
             * unless the caller makes it so.
             */
            private int sumLookNum;
            private int transpondRecordNum;
            /**
             * An int with no named constants here, so its values carry no meaning inside this
             * class.
             */
            private int type;

            public int getCompareNum() {
                return compareNum;
            }

            public void setCompareNum(int compareNum) {
                this.compareNum = compareNum;
            }

            public int getSumLookNum() {
                return sumLookNum;
            }

            public void setSumLookNum(int sumLookNum) {
                this.sumLookNum = sumLookNum;
            }

            public int getNowLookShareNum() {
                return nowLookShareNum;
            }

            public void setNowLookShareNum(int nowLookShareNum) {
                this.nowLookShareNum = nowLookShareNum;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getTranspondRecordNum() {
                return transpondRecordNum;
            }

            public void setTranspondRecordNum(int transpondRecordNum) {
                this.transpondRecordNum = transpondRecordNum;
            }

            public int getBeforeLookShareNum() {
                return beforeLookShareNum;
            }

            public void setBeforeLookShareNum(int beforeLookShareNum) {
                this.beforeLookShareNum = beforeLookShareNum;
            }
        }
    }
}
