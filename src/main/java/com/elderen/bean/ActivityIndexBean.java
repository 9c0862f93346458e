/*
 * Holds the payload of an activity index response: one activity URL plus a list of activity
 * entries, each with a title, cover image fields, counters, timestamps and a status code. The
 * outer class fixes BaseBean's type argument to the nested DataBean, so that wrapper carries a
 * single DataBean. ActivityListBean is the element type of that list. The Gson annotation ties one
 * field to a JSON key that differs from its Java name.
 */
package com.elderen.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityIndexBean extends BaseBean<ActivityIndexBean.DataBean > {


    /**
     * One response payload; an absent JSON key leaves its field at the Java default, so
     * activityUrl and activityList may be null.
     */
    public static class DataBean {
        private String activityUrl;
        private List<ActivityListBean> activityList;

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }
        public List<ActivityListBean> getActivityList() {
            return activityList;
        }

        public void setActivityList(List<ActivityListBean> activityList) {
            this.activityList = activityList;
        }

        /**
         * A single list entry; an int or long field whose key is missing reads 0, which can't be
         * told apart from a real zero.
         */
        public static class ActivityListBean {
            private String activityFace;
            private String activityFaceExtension;
            private int activityId;
            private String activityTitle;
            /**
             * publishTime and pullOffTime are long, wider than the int counters, so values past
             * 2147483647 still fit.
             */
            private long publishTime;
            private int readNum;
            /**
             * Gson reads and writes this field under the key "status", while the accessors are
             * named after statusX; dropping the annotation would make Gson look for "statusX" and
             * leave the field 0.
             */
            @SerializedName("status")
            private int statusX;

            public String getActivitySummary() {
                return activitySummary;
            }

            public void setActivitySummary(String activitySummary) {
                this.activitySummary = activitySummary;
            }

            /**
             * Declared after its accessors; field order in the source doesn't change how Java or
             * Gson treat it.
             */
            private String activitySummary;
            private long pullOffTime;

            public long getPullOffTime() {
                return pullOffTime;
            }

            public void setPullOffTime(long pullOffTime) {
                this.pullOffTime = pullOffTime;
            }

            public String getActivityFaceExtension() {
                return activityFaceExtension;
            }

            public void setActivityFaceExtension(String activityFaceExtension) {
                this.activityFaceExtension = activityFaceExtension;
            }

            public int getActivityId() {
                return activityId;
            }

            public void setActivityId(int activityId) {
                this.activityId = activityId;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(long publishTime) {
                this.publishTime = publishTime;
            }

            public String getActivityFace() {
                return activityFace;
            }

            public void setActivityFace(String activityFace) {
                this.activityFace = activityFace;
            }

            public String getActivityTitle() {
                return activityTitle;
            }

            public void setActivityTitle(String activityTitle) {
                this.activityTitle = activityTitle;
            }

            public int getReadNum() {
                return readNum;
            }

            public void setReadNum(int readNum) {
                this.readNum = readNum;
            }

            /**
             * Returns whatever was bound from the "status" key, or 0 if that key was absent.
             */
            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }
        }
    }
}
