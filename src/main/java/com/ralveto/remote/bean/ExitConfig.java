/*
 * Holds an exit image and an exit URL, both package-private, null by default, and reached through
 * getters and setters.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class ExitConfig {
    @SerializedName("exitImg")
    String exitImg = null;
    @SerializedName("exitUrl")
    String exitUrl = null;

    public String getExitUrl() {
        return exitUrl;
    }

    public void setExitUrl(String exitUrl) {
        this.exitUrl = exitUrl;
    }

    public String getExitImg() {
        return exitImg;
    }

    public void setExitImg(String exitImg) {
        this.exitImg = exitImg;
    }
}
