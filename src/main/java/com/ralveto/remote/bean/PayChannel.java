/*
 * Describes one payment channel from JSON as public strings: two icon URLs, pay and new pay URLs,
 * pay class names, a display name, an nData value and an icon.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class PayChannel {
    @SerializedName("icon_url_one")
    public String iconUrlOne;

    @SerializedName("pay_url")
    public String payUrl;

    @SerializedName("pay_class")
    public String payClass;

    @SerializedName("pay_name")
    public String payName;

    @SerializedName("icon_url_two")
    public String iconUrlTwo;

    @SerializedName("new_pay_url")
    public String newPayUrl;

    /**
     * Reads the n_PayClass key, whose casing differs from the pay_class key above.
     */
    @SerializedName("n_PayClass")
    public String nPayClass;

    @SerializedName("nData")
    public String nData;

    @SerializedName("icon")
    public String icon;
}
