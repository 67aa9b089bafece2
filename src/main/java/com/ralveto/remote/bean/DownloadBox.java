/*
 * Describes a download box from JSON: a level, an enabled flag read from status, and image,
 * download URL and package strings.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class DownloadBox {
    @SerializedName("level")
    public String level;
    /**
     * The three strings start empty, so absent keys give empty text rather than null.
     */
    @SerializedName("img")
    public String imageUrl = "";
    @SerializedName("status")
    public boolean enabled;
    @SerializedName("url")
    public String downloadUrl = "";
    @SerializedName("package")
    public String packageName = "";

    @Override
    public String toString() {
        return "DownLoadBox{" +
                "status=" + enabled +
                ", level=" + level +
                ", img='" + imageUrl + '\'' +
                ", url='" + downloadUrl + '\'' +
                ", packageStr='" + packageName + '\'' +
                '}';
    }
}
