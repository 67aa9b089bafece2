/*
 * One floating-menu entry: an icon URL, an action string and a red-point flag, with getters and
 * setters.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FloatMenuItem implements Serializable {

    @SerializedName("iconurl")
    String iconUrl;
    @SerializedName("action")
    String action;
    /**
     * Defaults to false when the redPoint key is missing.
     */
    @SerializedName("redPoint")
    boolean redPoint = false;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRedPoint(boolean redPoint) {
        this.redPoint = redPoint;
    }

    public boolean isRedPoint() {
        return redPoint;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setAction(String action) {
        this.action = action;
    }


    public String getAction() {
        return action;
    }

    /**
     * Prints iconUrl under the label icon and action under the label url.
     */
    @Override
    public String toString() {
        return "FloatData{" +
                "icon='" + iconUrl + '\'' +
                ", url='" + action + '\'' +
                ", redPiont=" + redPoint +
                '}';
    }
}
