/*
 * Reply for the home page, with banners, recommended products, news items and videos each in its
 * own list. Banner, info and video entries expose only getters for their images, titles and links.
 * Product entries reuse ProductInfoBean, and the nested ProductListBean passes its Parcel
 * constructor straight through to it.
 */
package com.elderen.bean;

import android.os.Parcel;

import java.util.List;

public class HomePageBean extends BaseBean<HomePageBean.DataBean> {

    /**
     * The four sections of the home page; each list can be null on its own.
     */
    public static class DataBean {

        private List<BannerListBean> bannerList;
        private List<ProductListBean> productList;
        private List<InfoListBean> infoList;
        private List<VideoListBean> videoList;

        public List<BannerListBean> getBannerList() {
            return bannerList;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public List<InfoListBean> getInfoList() {
            return infoList;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        /**
         * bannerUrl is a file path for ConnetUtil.getFileUrlPath; h5Link opens on a click.
         */
        public static class BannerListBean {

            private String bannerUrl;
            private String h5Link;
            private String bannerTitle;

            public String getBannerUrl() {
                return bannerUrl;
            }

            public String getH5Link() {
                return h5Link;
            }

            public String getBannerTitle() {
                return bannerTitle;
            }
        }

        /**
         * A recommended product with the fields of ProductInfoBean.
         */
        public static class ProductListBean extends ProductInfoBean {

            /**
             * This constructor only hands the Parcel to ProductInfoBean's constructor.
             * ProductListBean adds no fields, so the parcel layout and reading order are defined
             * entirely there.
             */
            protected ProductListBean(Parcel in) {
                super(in);
            }
        }

        public static class InfoListBean {

            /**
             * The link and cover values are kept as raw strings, with no URL check here.
             */
            private String infoDetailH5Url;
            private String infoTitle;
            private String publishTime;
            /**
             * A plain int keeps the Java default of 0 when nothing sets it, so a missing count
             * reads as 0 rather than null.
             */
            private int readNum;
            private String infoFace;

            public String getInfoDetailH5Url() {
                return infoDetailH5Url;
            }

            public String getInfoTitle() {
                return infoTitle;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public int getReadNum() {
                return readNum;
            }

            public String getInfoFace() {
                return infoFace;
            }
        }

        /**
         * Unlike InfoListBean, a video entry has no read count or publish time, only a link, a
         * title and a cover.
         */
        public static class VideoListBean {

            private String videoDetailH5;
            private String videoTitle;
            private String videoFace;

            public String getVideoDetailH5() {
                return videoDetailH5;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public String getVideoFace() {
                return videoFace;
            }
        }
    }
}
