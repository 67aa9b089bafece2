/*
 * Groups validation settings for log-on, pay and twicePay as ValidateItem objects, plus a guest
 * delay string and a description text and link.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateConfig implements Serializable {
    @SerializedName("guest_delay")
    public String guestDelay;

    /**
     * Each item starts as a new ValidateItem, so a missing key leaves a non-null item with both
     * flags false.
     */
    @SerializedName("logOn")
    public ValidateItem logOn = new ValidateItem();

    @SerializedName("pay")
    public ValidateItem pay = new ValidateItem();

    @SerializedName("twicePay")
    public ValidateItem twicePay = new ValidateItem();

    @SerializedName("description_link")
    public String descriptionLink;

    @SerializedName("description")
    public String description;

    /**
     * Covers only the three items, leaving out the strings.
     */
    @Override
    public String toString() {
        return "ValidateConfig{" +
                "logOn=" + logOn +
                ", pay=" + pay +
                ", twicePay=" + twicePay +
                '}';
    }
}
