/*
 * Order id and integer status read by Gson from order_id and status; parseJson returns a new
 * object and leaves the receiver untouched.
 */
package com.velsatro.rh.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class OrderStatus implements JsonParsable {
    @SerializedName("order_id")
    public String orderId;

    @SerializedName("status")
    public int status;

    @Override
    public JsonParsable parseJson(String json) {
        Gson gson = new Gson();
        OrderStatus orderStatus = gson.fromJson(json, OrderStatus.class);

        return orderStatus;
    }
}
