/*
 * Models a response with a success flag, a message, an int status and a nested data object,
 * written out in full rather than through BaseBean. The data branch splits into three parts: share
 * details, a user and company profile, and a list of recommended products. Each part is a nested
 * static class of private fields with paired accessors and no logic. Nothing ties success, status
 * and data together, so a caller has to check each one itself, and data and its parts read null
 * until set.
 */
package com.elderen.bean;

import java.util.List;

public class TestBean {

    /**
     * success and status are set independently, so a true success paired with any status value, or
     * the reverse, is accepted as given.
     */
    private boolean success;
    private String message;
    private int status;
    /**
     * Root of the payload. getData returns null until setData is called, so a chain such as
     * getData().getShareInfo() needs a null check at each level.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static, so DataBean and its nested classes can each be created on their own without
     * an enclosing TestBean instance.
     */
    public static class DataBean {

        /**
         * No constructor requires any of the four parts, so any of them may be null when read.
         */
        private ShareInfoBean shareInfo;
        /**
         * styleDisplayImages is held as one String, not a list, and nothing here parses it.
         */
        private String styleDisplayImages;
        private UcenterInfoBean ucenterInfo;
        /**
         * The list reference is stored as given; a null list and an empty list stay distinct
         * states that the setter does not merge.
         */
        private List<RecommendProductsBean> recommendProducts;

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoBean shareInfo) {
            this.shareInfo = shareInfo;
        }

        public String getStyleDisplayImages() {
            return styleDisplayImages;
        }

        public void setStyleDisplayImages(String styleDisplayImages) {
            this.styleDisplayImages = styleDisplayImages;
        }

        public UcenterInfoBean getUcenterInfo() {
            return ucenterInfo;
        }

        public void setUcenterInfo(UcenterInfoBean ucenterInfo) {
            this.ucenterInfo = ucenterInfo;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through it
         * changes this DataBean's contents.
         */
        public List<RecommendProductsBean> getRecommendProducts() {
            return recommendProducts;
        }

        public void setRecommendProducts(List<RecommendProductsBean> recommendProducts) {
            this.recommendProducts = recommendProducts;
        }

        /**
         * Holds four String fields used for sharing. None is checked, so an empty or null URL or
         * title passes through unchanged.
         */
        public static class ShareInfoBean {

            private String shareThumbnail;
            private String shareTitle;
            private String shareDetail;
            private String shareUrl;

            public String getShareThumbnail() {
                return shareThumbnail;
            }

            public void setShareThumbnail(String shareThumbnail) {
                this.shareThumbnail = shareThumbnail;
            }

            public String getShareTitle() {
                return shareTitle;
            }

            public void setShareTitle(String shareTitle) {
                this.shareTitle = shareTitle;
            }

            public String getShareDetail() {
                return shareDetail;
            }

            public void setShareDetail(String shareDetail) {
                this.shareDetail = shareDetail;
            }

            public String getShareUrl() {
                return shareUrl;
            }

            public void setShareUrl(String shareUrl) {
                this.shareUrl = shareUrl;
            }
        }

        /**
         * Profile fields. userId, nickName and weixinTwoDimensionCode are typed Object, so they
         * take a value of any type, and readers must check that type before casting.
         */
        public static class UcenterInfoBean {

            private Object userId;
            private String phone;
            private String realName;
            private Object nickName;
            private String avatar;
            private Object weixinTwoDimensionCode;
            private String investorHeart;
            /**
             * companyInfo, companyName and companyUrl are separate Strings, and nothing checks
             * that companyUrl is well formed.
             */
            private String companyInfo;
            private String companyName;
            private String companyUrl;
            private String honour;
            /**
             * signPassword is stored and returned by its accessors exactly as given, like the
             * other String fields.
             */
            private String signPassword;

            public Object getUserId() {
                return userId;
            }

            public void setUserId(Object userId) {
                this.userId = userId;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getRealName() {
                return realName;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public Object getNickName() {
                return nickName;
            }

            public void setNickName(Object nickName) {
                this.nickName = nickName;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public Object getWeixinTwoDimensionCode() {
                return weixinTwoDimensionCode;
            }

            public void setWeixinTwoDimensionCode(Object weixinTwoDimensionCode) {
                this.weixinTwoDimensionCode = weixinTwoDimensionCode;
            }

            public String getInvestorHeart() {
                return investorHeart;
            }

            public void setInvestorHeart(String investorHeart) {
                this.investorHeart = investorHeart;
            }

            public String getCompanyInfo() {
                return companyInfo;
            }

            public void setCompanyInfo(String companyInfo) {
                this.companyInfo = companyInfo;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyUrl() {
                return companyUrl;
            }

            public void setCompanyUrl(String companyUrl) {
                this.companyUrl = companyUrl;
            }

            public String getHonour() {
                return honour;
            }

            public void setHonour(String honour) {
                this.honour = honour;
            }

            public String getSignPassword() {
                return signPassword;
            }

            public void setSignPassword(String signPassword) {
                this.signPassword = signPassword;
            }
        }

        /**
         * One recommended product, made of a mix of int, String, Object and List<String> fields
         * held as given. The int fields productId, fundStatus and incomeType read 0 when unset,
         * while the Object and String fields read null.
         */
        public static class RecommendProductsBean {

            private int productId;
            private String productName;
            /**
             * productTyep, productStartingPoint, productFundPeriod, leftAmount, produce,
             * projectInfoStrategy, wecenterTopicId and the three URL fields are typed Object.
             * Values of differing runtime types are therefore accepted, and a reader has to test
             * the type before use.
             */
            private Object productTyep;
            /**
             * Fund size, net worth and standard rate are Strings here, so any arithmetic on them
             * needs parsing by the caller first.
             */
            private String productFundSize;
            private Object productStartingPoint;
            /**
             * fundStatusName and fundStatus are separate fields with no link kept between them;
             * setting one does not change the other.
             */
            private String fundStatusName;
            private int fundStatus;
            private Object productFundPeriod;
            private String productNetworth;
            private String productInvestScope;
            private Object leftAmount;
            private String standardRate;
            private Object produce;
            private Object projectInfoStrategy;
            /**
             * productFundPeriodShow is a String kept alongside the Object-typed productFundPeriod.
             * The two are set separately and can disagree.
             */
            private String productFundPeriodShow;
            private Object productDetailUrl;
            private Object productFileUrl;
            private Object productIntroUrl;
            /**
             * Shares its name with incomeType in SubscribeHtmlBean, but nothing is shared between
             * the classes; each holds its own int.
             */
            private int incomeType;
            private Object wecenterTopicId;
            /**
             * projectInfoLabe is stored by reference: the setter keeps the caller's list and the
             * getter hands the same list back, so edits through either are seen by both.
             */
            private List<String> projectInfoLabe;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public Object getProductTyep() {
                return productTyep;
            }

            public void setProductTyep(Object productTyep) {
                this.productTyep = productTyep;
            }

            public String getProductFundSize() {
                return productFundSize;
            }

            public void setProductFundSize(String productFundSize) {
                this.productFundSize = productFundSize;
            }

            public Object getProductStartingPoint() {
                return productStartingPoint;
            }

            public void setProductStartingPoint(Object productStartingPoint) {
                this.productStartingPoint = productStartingPoint;
            }

            public String getFundStatusName() {
                return fundStatusName;
            }

            public void setFundStatusName(String fundStatusName) {
                this.fundStatusName = fundStatusName;
            }

            public int getFundStatus() {
                return fundStatus;
            }

            public void setFundStatus(int fundStatus) {
                this.fundStatus = fundStatus;
            }

            public Object getProductFundPeriod() {
                return productFundPeriod;
            }

            public void setProductFundPeriod(Object productFundPeriod) {
                this.productFundPeriod = productFundPeriod;
            }

            public String getProductNetworth() {
                return productNetworth;
            }

            public void setProductNetworth(String productNetworth) {
                this.productNetworth = productNetworth;
            }

            public String getProductInvestScope() {
                return productInvestScope;
            }

            public void setProductInvestScope(String productInvestScope) {
                this.productInvestScope = productInvestScope;
            }

            public Object getLeftAmount() {
                return leftAmount;
            }

            public void setLeftAmount(Object leftAmount) {
                this.leftAmount = leftAmount;
            }

            public String getStandardRate() {
                return standardRate;
            }

            public void setStandardRate(String standardRate) {
                this.standardRate = standardRate;
            }

            public Object getProduce() {
                return produce;
            }

            public void setProduce(Object produce) {
                this.produce = produce;
            }

            public Object getProjectInfoStrategy() {
                return projectInfoStrategy;
            }

            public void setProjectInfoStrategy(Object projectInfoStrategy) {
                this.projectInfoStrategy = projectInfoStrategy;
            }

            public String getProductFundPeriodShow() {
                return productFundPeriodShow;
            }

            public void setProductFundPeriodShow(String productFundPeriodShow) {
                this.productFundPeriodShow = productFundPeriodShow;
            }

            public Object getProductDetailUrl() {
                return productDetailUrl;
            }

            public void setProductDetailUrl(Object productDetailUrl) {
                this.productDetailUrl = productDetailUrl;
            }

            public Object getProductFileUrl() {
                return productFileUrl;
            }

            public void setProductFileUrl(Object productFileUrl) {
                this.productFileUrl = productFileUrl;
            }

            public Object getProductIntroUrl() {
                return productIntroUrl;
            }

            public void setProductIntroUrl(Object productIntroUrl) {
                this.productIntroUrl = productIntroUrl;
            }

            public int getIncomeType() {
                return incomeType;
            }

            public void setIncomeType(int incomeType) {
                this.incomeType = incomeType;
            }

            public Object getWecenterTopicId() {
                return wecenterTopicId;
            }

            public void setWecenterTopicId(Object wecenterTopicId) {
                this.wecenterTopicId = wecenterTopicId;
            }

            public List<String> getProjectInfoLabe() {
                return projectInfoLabe;
            }

            public void setProjectInfoLabe(List<String> projectInfoLabe) {
                this.projectInfoLabe = projectInfoLabe;
            }
        }
    }
}
