/*
 * Gson bean for one announcement button, held in AnnouncementInfo.buttons, made of a name, an open
 * value and a URL. No field has a default, so a missing key leaves it null. The accessors use
 * other names: getTitle reads name, getOpenType reads open and getLinkUrl reads url.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notice2 implements Serializable {
    @SerializedName("name")
    String name;
    @SerializedName("open")
    String open;
    @SerializedName("url")
    String url;

    public String getTitle() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenType() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getLinkUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "NoticeConfig{" +
                "name='" + name + '\'' +
                ", open='" + open + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
