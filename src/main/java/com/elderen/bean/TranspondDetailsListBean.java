package com.elderen.bean;

import java.util.List;

/**
 * Models the list of forwards of one article: each record gives the forwarder's nickname, avatar
 * and time. The DataBean only wraps that list.
 */
public class TranspondDetailsListBean extends BaseBean<TranspondDetailsListBean.DataBean> {

    public static class DataBean {

        private List<TranspondRecordListBean> transpondRecordList;

        public List<TranspondRecordListBean> getTranspondRecordList() {
            return transpondRecordList;
        }

        /**
         * One forward: who forwarded it and when (maxTime).
         */
        public static class TranspondRecordListBean {

            private String nickName;
            /**
             * Kept as text; any reformatting is left to the caller.
             */
            private String maxTime;
            private String headImageUrl;

            public String getNickName() {
                return nickName;
            }

            public String getMaxTime() {
                return maxTime;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }
        }
    }
}
