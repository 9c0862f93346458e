/*
 * Holds one customer profile (names, card and account strings, status and level codes, two string
 * lists) and lets Android flatten it into a Parcel and rebuild it. writeToParcel writes the fields
 * in a fixed order and the Parcel constructor reads them back in that same order, with CREATOR
 * calling the constructor. Both count bean payloads in this package embed this type as their
 * customer part.
 */
package com.elderen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CustomerBean implements Parcelable {

    private String realName;
    private String bankCard;
    private String investorCertificate;
    private String riskType;
    private String cardNo;
    private int sex;
    private String cilentAccount;
    private String userLable;
    private int customerId;
    private int assessLevel;
    private int riskTestStatus;
    private int realOauthStatus;
    private int isQualifiedInvestor;
    private List<String> userLables ;
    private List<String> certificateImgs;

    /**
     * Builds an empty instance to be filled through setters; every int starts at 0 and every
     * reference at null.
     */
    public CustomerBean() {
    }

    /**
     * Reads must follow writeToParcel field for field, in the same order and with matching types.
     * A single shift misreads every later field, so a new field goes in at the same position in
     * both methods. This constructor is protected, so outside this package and its subclasses,
     * parcelled instances come through CREATOR.
     */
    protected CustomerBean(Parcel in) {
        customerId = in.readInt();
        realName = in.readString();
        realOauthStatus = in.readInt();
        riskTestStatus = in.readInt();
        isQualifiedInvestor = in.readInt();
        assessLevel = in.readInt();
        userLable = in.readString();
        cardNo = in.readString();
        sex = in.readInt();
        cilentAccount = in.readString();
        // createStringArrayList returns null when the writer wrote a null list, so a null
        // userLables or certificateImgs survives the round trip as null.
        userLables = in.createStringArrayList();
        bankCard = in.readString();
        riskType = in.readString();
        certificateImgs = in.createStringArrayList();
        investorCertificate = in.readString();

    }

    /**
     * Android finds this public static final field named CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<CustomerBean> CREATOR = new Creator<CustomerBean>() {
        @Override
        public CustomerBean createFromParcel(Parcel in) {
            return new CustomerBean(in);
        }

        @Override
        public CustomerBean[] newArray(int size) {
            // Returns an array of nulls of the given size, as Parcelable.Creator expects.
            return new CustomerBean[size];
        }
    };

    public String getRiskType() {
        return riskType;
    }

    public void setRiskType(String riskType) {
        this.riskType = riskType;
    }

    /**
     * Returns the stored list itself, so changes through it show up in this bean.
     */
    public List<String> getCertificateImgs() {
        return certificateImgs;
    }

    public void setCertificateImgs(List<String> certificateImgs) {
        this.certificateImgs = certificateImgs;
    }

    public String getInvestorCertificate() {
        return investorCertificate;
    }

    public void setInvestorCertificate(String investorCertificate) {
        this.investorCertificate = investorCertificate;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getRealOauthStatus() {
        return realOauthStatus;
    }

    public void setRealOauthStatus(int realOauthStatus) {
        this.realOauthStatus = realOauthStatus;
    }

    public int getRiskTestStatus() {
        return riskTestStatus;
    }

    public void setRiskTestStatus(int riskTestStatus) {
        this.riskTestStatus = riskTestStatus;
    }

    public int getIsQualifiedInvestor() {
        return isQualifiedInvestor;
    }

    public void setIsQualifiedInvestor(int isQualifiedInvestor) {
        this.isQualifiedInvestor = isQualifiedInvestor;
    }

    public int getAssessLevel() {
        return assessLevel;
    }

    public void setAssessLevel(int assessLevel) {
        this.assessLevel = assessLevel;
    }

    public String getUserLable() {
        return userLable;
    }

    public void setUserLable(String userLable) {
        this.userLable = userLable;
    }


    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCilentAccount() {
        return cilentAccount;
    }

    public void setCilentAccount(String cilentAccount) {
        this.cilentAccount = cilentAccount;
    }

    public List<String> getUserLables() {
        return userLables;
    }

    public void setUserLables(List<String> userLables) {
        this.userLables = userLables;
    }

    @Override
    public int describeContents() {
        // 0 means the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(customerId);
        dest.writeString(realName);
        dest.writeInt(realOauthStatus);
        dest.writeInt(riskTestStatus);
        dest.writeInt(isQualifiedInvestor);
        dest.writeInt(assessLevel);
        dest.writeString(userLable);
        dest.writeString(cardNo);
        dest.writeInt(sex);
        dest.writeString(cilentAccount);
        // writeStringList accepts null and records it, which lets the matching
        // createStringArrayList give back null.
        dest.writeStringList(userLables);
        dest.writeString(bankCard);
        dest.writeString(riskType);
        dest.writeStringList(certificateImgs);
        dest.writeString(investorCertificate);
    }
}
