/*
 * Groups two lists under one DataBean: poster entries and poster type entries. Both nested item
 * types carry typeId and typeName, which lets a PosterListBean be matched against a
 * PostTypeListBean, though no such matching happens in this code. The one Gson annotation maps the
 * key "status" onto statusX, and every other field keeps its Java name as its key.
 */
package com.elderen.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PosterCustomBean extends BaseBean<PosterCustomBean.DataBean> {

    public static class DataBean {

        /**
         * Both lists stay null until set; nothing here swaps null for an empty list, so callers
         * must check before iterating.
         */
        private List<PosterListBean> posterList;
        private List<PostTypeListBean> postTypeList;

        public List<PosterListBean> getPosterList() {
            return posterList;
        }

        public void setPosterList(List<PosterListBean> posterList) {
            this.posterList = posterList;
        }

        public List<PostTypeListBean> getPostTypeList() {
            return postTypeList;
        }

        public void setPostTypeList(List<PostTypeListBean> postTypeList) {
            this.postTypeList = postTypeList;
        }

        /**
         * Pairs a numeric typeId with a typeName string; PosterListBean repeats both fields
         * instead of pointing at an instance of this class.
         */
        public static class PostTypeListBean {

            private int typeId;
            private String typeName;

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }

        public static class PosterListBean {

            private int cmsPosterId;
            private String posterUrl;
            private String posterUrlExtension;
            private String typeName;
            /**
             * typeId and typeName are copied onto each poster, so a poster's typeName can differ
             * from the PostTypeListBean with the same typeId unless the source keeps them in step.
             */
            private int typeId;
            private String posterTitle;
            /**
             * A long, unlike the String time fields in the other beans, so values beyond int range
             * still fit; this code fixes no unit for it.
             */
            private long publishTime;
            /**
             * Gson reads and writes this field under the key "status" rather than "statusX";
             * renaming the Java field leaves that key unchanged, while editing the annotation
             * value changes it.
             */
            @SerializedName("status")
            private int statusX;

            public String getPosterTitle() {
                return posterTitle;
            }

            public void setPosterTitle(String posterTitle) {
                this.posterTitle = posterTitle;
            }

            public long getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(long publishTime) {
                this.publishTime = publishTime;
            }

            public int getCmsPosterId() {
                return cmsPosterId;
            }

            public void setCmsPosterId(int cmsPosterId) {
                this.cmsPosterId = cmsPosterId;
            }

            public String getPosterUrl() {
                return posterUrl;
            }

            public void setPosterUrl(String posterUrl) {
                this.posterUrl = posterUrl;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getPosterUrlExtension() {
                return posterUrlExtension;
            }

            public void setPosterUrlExtension(String posterUrlExtension) {
                this.posterUrlExtension = posterUrlExtension;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }
        }
    }
}
