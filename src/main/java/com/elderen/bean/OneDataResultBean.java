/*
 * Carries one DataBean, the type argument of BaseBean, that holds an avater string, a signature,
 * an unreandNum count and a weixinTwoDimensionCode string, with getters and setters that do no
 * checking.
 */
package com.elderen.bean;

public class OneDataResultBean extends BaseBean<OneDataResultBean.DataBean> {

    public static class DataBean {

        private String avater;
        private String signature;
        /**
         * An int that reads 0 until set, so an unset count and a real zero look the same.
         */
        private int unreandNum;
        private String weixinTwoDimensionCode;

        public String getAvater() {
            return avater;
        }

        public void setAvater(String avater) {
            this.avater = avater;
        }

        public String getWeixinTwoDimensionCode() {
            return weixinTwoDimensionCode;
        }

        public void setWeixinTwoDimensionCode(String weixinTwoDimensionCode) {
            this.weixinTwoDimensionCode = weixinTwoDimensionCode;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public int getUnreandNum() {
            return unreandNum;
        }

        public void setUnreandNum(int unreandNum) {
            this.unreandNum = unreandNum;
        }
    }
}
