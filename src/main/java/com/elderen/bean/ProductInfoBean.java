/*
 * Holds one product's details and implements Parcelable, so an instance can be written to a Parcel
 * and rebuilt from it. writeToParcel writes all twenty fields in one fixed order, and the
 * protected Parcel constructor, reached through CREATOR, reads them back in that same order. That
 * order is the whole format: no field carries a name or tag, so the write list and the read list
 * must change together. The getters and setters do no checking.
 */
package com.elderen.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductInfoBean implements Parcelable {

    private int productId;
    private String productName;
    private int productTyep;
    /**
     * productFundSize, leftAmount and produce are doubles, while rate-like values such as
     * standardRate and productNetworth are Strings; each is parcelled with the matching typed
     * call, so changing a field's type means changing both writeToParcel and the constructor.
     */
    private double productFundSize;
    private String productStartingPoint;
    private String fundStatusName;
    private int fundStatus;
    private int productFundPeriod;
    private String productNetworth;
    private String productInvestScope;
    private double leftAmount;
    private String standardRate;
    private double produce;
    private String projectInfoStrategy;
    private String productFundPeriodShow;
    private String productDetailUrl;
    private String productFileUrl;
    private String productIntroUrl;
    /**
     * The only list field: it is written with writeStringList and rebuilt with
     * createStringArrayList, which returns an ArrayList, so any other List implementation set
     * before parcelling comes back as an ArrayList.
     */
    private List<String> projectInfoLabe;
    /**
     * Declared last and also written and read last, after the list; a new field appended at the
     * end must follow that rule in both Parcel methods.
     */
    private int incomeType;


    public int getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(int incomeType) {
        this.incomeType = incomeType;
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; Parcel
     * reads do not match values by name, so one swapped or missing line shifts every later value.
     * For example, if productName's readString moved below productTyep's readInt, productTyep
     * would be read from the bytes written for the name.
     */
    protected ProductInfoBean(Parcel in) {
        productId = in.readInt();
        productName = in.readString();
        productTyep = in.readInt();
        productFundSize = in.readDouble();
        productStartingPoint = in.readString();
        fundStatusName = in.readString();
        fundStatus = in.readInt();
        productFundPeriod = in.readInt();
        productNetworth = in.readString();
        productInvestScope = in.readString();
        leftAmount = in.readDouble();
        standardRate = in.readString();
        produce = in.readDouble();
        projectInfoStrategy = in.readString();
        productFundPeriodShow = in.readString();
        productDetailUrl = in.readString();
        productFileUrl = in.readString();
        productIntroUrl = in.readString();
        // Returns null when a null list was written, so getProjectInfoLabe can return null after a
        // round trip.
        projectInfoLabe = in.createStringArrayList();
        incomeType = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to unparcel the class, so it must stay
     * public static final under this name.
     */
    public static final Creator<ProductInfoBean> CREATOR = new Creator<ProductInfoBean>() {
        @Override
        public ProductInfoBean createFromParcel(Parcel in) {
            return new ProductInfoBean(in);
        }

        @Override
        public ProductInfoBean[] newArray(int size) {
            return new ProductInfoBean[size];
        }
    };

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

    public int getProductTyep() {
        return productTyep;
    }

    public void setProductTyep(int productTyep) {
        this.productTyep = productTyep;
    }

    public double getProductFundSize() {
        return productFundSize;
    }

    public void setProductFundSize(double productFundSize) {
        this.productFundSize = productFundSize;
    }

    public String getProductStartingPoint() {
        return productStartingPoint;
    }

    public void setProductStartingPoint(String productStartingPoint) {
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

    public int getProductFundPeriod() {
        return productFundPeriod;
    }

    public void setProductFundPeriod(int productFundPeriod) {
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

    public double getLeftAmount() {
        return leftAmount;
    }

    public void setLeftAmount(double leftAmount) {
        this.leftAmount = leftAmount;
    }

    public String getStandardRate() {
        return standardRate;
    }

    public void setStandardRate(String standardRate) {
        this.standardRate = standardRate;
    }

    public double getProduce() {
        return produce;
    }

    public void setProduce(double produce) {
        this.produce = produce;
    }

    public String getProjectInfoStrategy() {
        return projectInfoStrategy;
    }

    public void setProjectInfoStrategy(String projectInfoStrategy) {
        this.projectInfoStrategy = projectInfoStrategy;
    }

    public String getProductFundPeriodShow() {
        return productFundPeriodShow;
    }

    public void setProductFundPeriodShow(String productFundPeriodShow) {
        this.productFundPeriodShow = productFundPeriodShow;
    }

    public String getProductDetailUrl() {
        return productDetailUrl;
    }

    public void setProductDetailUrl(String productDetailUrl) {
        this.productDetailUrl = productDetailUrl;
    }

    public String getProductFileUrl() {
        return productFileUrl;
    }

    public void setProductFileUrl(String productFileUrl) {
        this.productFileUrl = productFileUrl;
    }

    public String getProductIntroUrl() {
        return productIntroUrl;
    }

    public void setProductIntroUrl(String productIntroUrl) {
        this.productIntroUrl = productIntroUrl;
    }

    public List<String> getProjectInfoLabe() {
        return projectInfoLabe;
    }

    public void setProjectInfoLabe(List<String> projectInfoLabe) {
        this.projectInfoLabe = projectInfoLabe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productId);
        dest.writeString(productName);
        dest.writeInt(productTyep);
        dest.writeDouble(productFundSize);
        dest.writeString(productStartingPoint);
        dest.writeString(fundStatusName);
        dest.writeInt(fundStatus);
        dest.writeInt(productFundPeriod);
        dest.writeString(productNetworth);
        dest.writeString(productInvestScope);
        dest.writeDouble(leftAmount);
        dest.writeString(standardRate);
        dest.writeDouble(produce);
        dest.writeString(projectInfoStrategy);
        dest.writeString(productFundPeriodShow);
        dest.writeString(productDetailUrl);
        dest.writeString(productFileUrl);
        dest.writeString(productIntroUrl);
        dest.writeStringList(projectInfoLabe);
        dest.writeInt(incomeType);
    }
}
