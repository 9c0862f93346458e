/*
 * Reply whose data is one customer's name, certificate number and type, and bank card details.
 * DataBean is Parcelable so it can travel in an Intent. The Parcel constructor and writeToParcel
 * must handle the same seven fields in the same order, and Android rebuilds objects through
 * CREATOR.
 */
package com.elderen.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerInfoBean extends BaseBean<CustomerInfoBean.DataBean> {

    /**
     * A known customer's declaration details, passed to DocumentApplyActivity as the Parcelable
     * extra "CustomerInfoBean". cardType 0 is an ID card.
     */
    public static class DataBean implements Parcelable {

        private int bankCardId;
        private String bankName;
        private String bankCard;
        private String bankSubName;
        private String realName;
        private String cardNo;
        private int cardType;

        /**
         * Reads in the order writeToParcel writes.
         */
        protected DataBean(Parcel in) {
            // A Parcel keeps no field names, only a sequence of values. Reading bankName before
            // bankCardId would take the wrong value, so a new field must go at the same position
            // here and in writeToParcel.
            bankCardId = in.readInt();
            bankName = in.readString();
            bankCard = in.readString();
            bankSubName = in.readString();
            realName = in.readString();
            cardNo = in.readString();
            cardType = in.readInt();
        }

        /**
         * The Parcelable contract requires this field: Android looks up this public static CREATOR
         * to rebuild single DataBean objects and DataBean arrays from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getBankCardId() {
            return bankCardId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getBankSubName() {
            return bankSubName;
        }

        public String getRealName() {
            return realName;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getCardType() {
            return cardType;
        }

        @Override
        public int describeContents() {
            // A result of 0 says the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence is an int, then five strings, then an int, which is exactly what the
            // Parcel constructor reads back.
            dest.writeInt(bankCardId);
            dest.writeString(bankName);
            dest.writeString(bankCard);
            dest.writeString(bankSubName);
            dest.writeString(realName);
            dest.writeString(cardNo);
            dest.writeInt(cardType);
        }
    }
}
