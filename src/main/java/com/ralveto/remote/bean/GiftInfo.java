/*
 * Holds a gift image from get_gift_img and a code string.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class GiftInfo {
    @SerializedName("get_gift_img")
    public String giftImg;

    @SerializedName("code")
    public String code;
}
