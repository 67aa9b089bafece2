/*
 * Gson holder for an order's payment status. The state field has no annotation, so Gson keys it by
 * its field name.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class OrderStatusDao {
    @SerializedName("order_id")
    public String orderId;
    @SerializedName("amount")
    public String amount;
    @SerializedName("status")
    public int status;//支付状态
    public int state;//自定义属性
}
