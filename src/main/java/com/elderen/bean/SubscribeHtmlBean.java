/*
 * Holds one product appointment as a standalone class, not tied to BaseBean, made only of private
 * fields with matching getters and setters that store and return values unchanged. Dates and times
 * are kept as Strings with no parsing. expireTime and customerId are typed Object, so they accept
 * a value of any type.
 */
package com.elderen.bean;

public class SubscribeHtmlBean {

    /**
     * appointmentNo is text, while productAppointmentId and productId are ints that read 0 until
     * set, so an unset id can't be told apart from a real 0.
     */
    private String appointmentNo;
    private String approvalTime;
    private int productAppointmentId;
    private String productName;
    /**
     * appointmentAmount is an int, so it holds whole numbers only, and any fraction has to be
     * dropped before it is set.
     */
    private int appointmentAmount;
    private String appointmentDate;
    /**
     * appointmentStatusName and appointmentStatus are set separately, and nothing here keeps the
     * two consistent; setting one leaves the other as it was.
     */
    private String appointmentStatusName;
    private int appointmentStatus;
    /**
     * Typed Object, so a caller reading expireTime or customerId must check the runtime type
     * before casting; a value that was never set reads null.
     */
    private Object expireTime;
    private int productId;
    private Object customerId;
    private int incomeType;

    public String getAppointmentNo() {
        return appointmentNo;
    }

    public void setAppointmentNo(String appointmentNo) {
        this.appointmentNo = appointmentNo;
    }

    public int getProductAppointmentId() {
        return productAppointmentId;
    }

    public void setProductAppointmentId(int productAppointmentId) {
        this.productAppointmentId = productAppointmentId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getAppointmentAmount() {
        return appointmentAmount;
    }

    public void setAppointmentAmount(int appointmentAmount) {
        this.appointmentAmount = appointmentAmount;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentStatusName() {
        return appointmentStatusName;
    }

    public void setAppointmentStatusName(String appointmentStatusName) {
        this.appointmentStatusName = appointmentStatusName;
    }

    public int getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(int appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    public String getApprovalTime() {
        return approvalTime;
    }

    public void setApprovalTime(String approvalTime) {
        this.approvalTime = approvalTime;
    }

    public Object getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(Object expireTime) {
        this.expireTime = expireTime;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public Object getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Object customerId) {
        this.customerId = customerId;
    }

    public int getIncomeType() {
        return incomeType;
    }

    public void setIncomeType(int incomeType) {
        this.incomeType = incomeType;
    }
}
