package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowInfo implements Serializable {

    @SerializedName("level")
    public long level;
    @SerializedName("img")
    public String img = "";
    @SerializedName("status")
    public boolean status;
    @SerializedName("code")
    public String code = "";

    @Override
    public String toString() {
        return "FollowDao{" +
                "status=" + status +
                ", level=" + level +
                ", img='" + img + '\'' +
                ", code='" + code + '\'' +
                '}';
    }
}
