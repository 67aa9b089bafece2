/*
 * Gson bean for an announcement: a link URL and its title, both empty by default, plus a list of
 * Notice2 buttons. It is Serializable, as are its Notice2 elements, so the whole object can travel
 * as one value.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementInfo implements Serializable {
    @SerializedName("url")
    String url = "";

    @SerializedName("urlTitle")
    String urlTitle = "";

    @SerializedName("buttons")
    public List<Notice2> buttons = new ArrayList<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return urlTitle;
    }

    public void setUrlTitle(String urlTitle) {
        this.urlTitle = urlTitle;
    }

    /**
     * Labels itself Notice and leaves out the buttons list.
     */
    @Override
    public String toString() {
        return "Notice{" +
                "url='" + url + '\'' +
                ", urlTitle='" + urlTitle + '\'' +
                '}';
    }
}
