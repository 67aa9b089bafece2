/*
 * One rebate record: an order id, an amount kept as text and an is_return flag, all printed by
 * toString.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class ReturnInfo {

    /**
     * Amount stays a String, so no numeric parsing or rounding happens here.
     */
    @SerializedName("order_id")
    public String orderId;
    // 充值金额
    @SerializedName("amount")
    public String amount;
    // 是否返利
    @SerializedName("is_return")
    public boolean isReturn;

    @Override
    public String toString() {
        return "ReturnInfo{" +
                "orderId='" + orderId + '\'' +
                ", amount='" + amount + '\'' +
                ", isReturn=" + isReturn +
                '}';
    }
}
