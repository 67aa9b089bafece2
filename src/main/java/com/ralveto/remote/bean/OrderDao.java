/*
 * Describes one payment order: the order id, cpOrder and channelOrder references, an integer
 * amount and a currency, read from or written to JSON by Gson.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class OrderDao {
    /**
     * The JSON key order maps to orderId, and toString labels it order to match the wire name.
     */
    @SerializedName("order")
    private String orderId;
    @SerializedName("cpOrder")
    private String cpOrder;
    @SerializedName("channelOrder")
    private String channelOrder;
    /**
     * Stored as an int, unlike the String amounts in the other payment beans, so a fractional JSON
     * value cannot be parsed into it.
     */
    @SerializedName("amount")
    private int amount;
    @SerializedName("currency")
    private String currency;

    /**
     * The only constructor sets every field, so each instance built in code must supply all five
     * values.
     */
    public OrderDao(String orderId, String cpOrder, String channelOrder, int amount, String currency) {
        this.orderId = orderId;
        this.cpOrder = cpOrder;
        this.channelOrder = channelOrder;
        this.amount = amount;
        this.currency = currency;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCpOrder() {
        return cpOrder;
    }

    public void setCpOrder(String cpOrder) {
        this.cpOrder = cpOrder;
    }

    public String getChannelOrder() {
        return channelOrder;
    }

    public void setChannelOrder(String channelOrder) {
        this.channelOrder = channelOrder;
    }

    public int getAmount() {
        return amount;
    }
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "OrderDao{" +
                "order='" + orderId + '\'' +
                ", cpOrder='" + cpOrder + '\'' +
                ", channelOrder='" + channelOrder + '\'' +
                ", amount=" + amount +
                ", currency='" + currency + '\'' +
                '}';
    }
}
