package com.game.sdk.api.bean;

/**
 * A payment the channel server took: its order and the page that collects it.
 */
public class PaymentCallbackInfo {
    private String orderId;
    /**
     * The amount in yuan that the game passed to showPay, copied from the argument rather than
     * read back from the reply.
     */
    private int money;
    private String payUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }
}
