package com.elderen.bean;

import java.util.List;

/**
 * Models the reply for the adviser's home page in four parts: the share payload, the recommended
 * products, the adviser's profile and a list of style photo paths. Recommended products reuse
 * ProductInfoBean, so they carry the same fields as products elsewhere. Everything is read-only
 * through getters.
 */
public class UserHomePageBean extends BaseBean<UserHomePageBean.DataBean> {

    /**
     * The adviser's own page: what a share sends, the featured products, the profile and the
     * style photos (file paths).
     */
    public static class DataBean {

        /**
         * What a share of this page sends: link, title, description text and thumbnail.
         */
        private ShareInfoBean shareInfo;
        /**
         * Null when the reply omits it; an empty list means no featured products.
         */
        private List<ProductInfoBean> recommendProducts;
        private UcenterInfoBean ucenterInfo;
        /**
         * Plain strings, one path per photo, and null when the reply omits the list.
         */
        private List<String> styleDisplayImages;

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public List<ProductInfoBean> getRecommendProducts() {
            return recommendProducts;
        }

        public UcenterInfoBean getUcenterInfo() {
            return ucenterInfo;
        }

        public List<String> getStyleDisplayImages() {
            return styleDisplayImages;
        }

        public static class ShareInfoBean {

            /**
             * The link that the share sends.
             */
            private String shareUrl;
            private String shareTitle;
            private String shareDetail;
            private String shareThumbnail;

            public String getShareUrl() {
                return shareUrl;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public String getShareDetail() {
                return shareDetail;
            }

            public String getShareThumbnail() {
                return shareThumbnail;
            }
        }

        /**
         * investorHeart is the adviser's signature line.
         */
        public static class UcenterInfoBean {

            private String avatar;
            private String nickName;
            private String realName;
            private String companyName;
            private String investorHeart;
            /**
             * Free text about the company, separate from its name in companyName.
             */
            private String companyInfo;

            public String getAvatar() {
                return avatar;
            }

            public String getNickName() {
                return nickName;
            }

            public String getRealName() {
                return realName;
            }

            public String getCompanyName() {
                return companyName;
            }

            public String getInvestorHeart() {
                return investorHeart;
            }

            public String getCompanyInfo() {
                return companyInfo;
            }
        }
    }
}
