package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * level is a String here, while FollowInfo's level is a long.
 */
public class DownloadBox {
    @SerializedName("level")
    public String level;
    @SerializedName("img")
    public String img = "";
    @SerializedName("status")
    public boolean status;
    @SerializedName("url")
    public String url = "";
    @SerializedName("package")
    public String packageStr = "";

    @Override
    public String toString() {
        return "DownLoadBox{" +
                "status=" + status +
                ", level=" + level +
                ", img='" + img + '\'' +
                ", url='" + url + '\'' +
                ", packageStr='" + packageStr + '\'' +
                '}';
    }
}
