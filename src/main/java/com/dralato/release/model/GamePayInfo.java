/*
 * Describes one purchase the game asks for. CreateOrderApi sends each of its fields to the release
 * server, and doPay passes the whole object plus its extInfo to the platform.
 */
package com.dralato.release.model;

public class GamePayInfo {
    /**
     * Text sent unchanged; nothing here parses or checks the amount.
     */
    private String money;
    private String cpOrderId;
    /**
     * Goes out in the order form and again as the extras of the platform payment.
     */
    private String extInfo;
    private String notifyUrl;
    private String productId;
    /**
     * The only field that is not text; it defaults to 0 and is sent as its decimal string.
     */
    private int productCount;
    private String productName;
    /**
     * Sent unchanged; no code here computes or checks it.
     */
    private String sign;
    /**
     * Text, sent to the server unchanged.
     */
    private String ratio;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

}
