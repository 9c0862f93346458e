/*
 * Holds the order details the web page passes to the app: customer, product id and name, and the
 * order id, all read-only after parsing.
 */
package com.elderen.bean;

/**
 * The argument of the page's jumpAdditional call: the order to add documents to.
 */
public class ProductHtmlBean {

    private int customerId;
    private int productId;
    private String productName;
    /**
     * Identifies the order itself, separate from productId.
     */
    private int productOrderId;

    public int getCustomerId() {
        return customerId;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getProductOrderId() {
        return productOrderId;
    }
}
