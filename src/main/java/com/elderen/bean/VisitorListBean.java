/*
 * A read-only model of a visitor-list reply. The BaseBean type argument is DataBean, which holds
 * one page of LookListBean visitor entries and the lookNum count; every field is private and is
 * read only through getters, since the class declares no setters or constructors.
 */
package com.elderen.bean;

import java.util.List;

public class VisitorListBean extends BaseBean<VisitorListBean.DataBean> {

    /**
     * One page of visitors, and lookNum, the count of new visits.
     */
    public static class DataBean {

        private List<LookListBean> lookList;
        private int lookNum;

        public List<LookListBean> getLookList() {
            // Nothing in this class assigns lookList, so this is null rather than an empty list
            // until the field is filled; a caller must check before iterating.
            return lookList;
        }

        public int getLookNum() {
            return lookNum;
        }

        /**
         * A visitor: platformId opens the friend details, maxTime is the latest visit.
         */
        public static class LookListBean {

            private int platformId;
            private String nickName;
            private String headImgUrl;
            private String maxTime;
            private String showContent;

            public int getPlatformId() {
                return platformId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public String getMaxTime() {
                return maxTime;
            }

            public String getShowContent() {
                return showContent;
            }
        }
    }
}
