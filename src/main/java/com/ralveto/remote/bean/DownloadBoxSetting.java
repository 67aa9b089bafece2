/*
 * Holds where and when a download box icon appears: top and left as floats, an icon URL, a status
 * flag and a delay.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class DownloadBoxSetting {
    @SerializedName("top")
    public float top;
    @SerializedName("left")
    public float left;
    @SerializedName("img")
    public String iconUrl = "";
    @SerializedName("status")
    public boolean status;
    /**
     * Read from delay_time as a raw long; no unit conversion happens here.
     */
    @SerializedName("delay_time")
    public long delaySeconds;

    @Override
    public String toString() {
        return "ShowDownLoadBoxSetting{" +
                "status=" + status +
                ", top=" + top +
                ", left=" + left +
                ", delay_time=" + delaySeconds +
                ", img='" + iconUrl + '\'' +
                '}';
    }
}
