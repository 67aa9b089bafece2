/*
 * Describes a follow prompt from JSON: a long level, an image URL, an enabled flag read from
 * status and a redeem code read from code.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowInfo implements Serializable {

    @SerializedName("level")
    public long level;
    /**
     * The image URL and code start empty rather than null.
     */
    @SerializedName("img")
    public String imageUrl = "";
    @SerializedName("status")
    public boolean enabled;
    @SerializedName("code")
    public String redeemCode = "";

    @Override
    public String toString() {
        return "FollowDao{" +
                "status=" + enabled +
                ", level=" + level +
                ", img='" + imageUrl + '\'' +
                ", code='" + redeemCode + '\'' +
                '}';
    }
}
