/*
 * Holds a true name and an ID card number read from truename and idcard.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class RealNameInfo {

    @SerializedName("truename")
    public String trueName;

    @SerializedName("idcard")
    public String idCard;
}
