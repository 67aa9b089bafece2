/*
 * Carries three strings for a payment callback, extra info, product id and order id, with getters
 * and setters and no JSON annotations, so Gson would use the field names as keys.
 */
package com.ralveto.remote.bean;

public class GooglePayCallback {
    private String extraInfo;
    private String productId;
    private String orderId;

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public String toString() {
        return "GooglePayCallbackDao{" +
                "extraInfo='" + extraInfo + '\'' +
                ", productId='" + productId + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
