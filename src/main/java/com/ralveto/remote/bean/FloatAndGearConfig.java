/*
 * Holds float-window and gear settings read from JSON, all as strings: a show flag, image and URL
 * fields, and a second window flag. Each field is package-private and reached through a getter and
 * setter pair named after the JSON key it holds, not after the field.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class FloatAndGearConfig {

    /**
     * Read from the is_show key and reached through getIsShow and setIsShow, not through
     * getIsWindow.
     */
    @SerializedName("is_show")
    String isWindow;

    @SerializedName("fimg")
    String fimg;

    @SerializedName("purl")
    String purl;

    /**
     * Kept as a String; nothing here turns it into a number.
     */
    @SerializedName("gear")
    String gear;

    @SerializedName("durl")
    String durl;

    @SerializedName("murl")
    String murl;

    @SerializedName("dhurl")
    String dhurl;

    @SerializedName("mhurl")
    String mhurl;

    @SerializedName("pimg")
    String pimg;

    /**
     * Read from the isWindow key; getIsWindow and setIsWindow read and write this field.
     */
    @SerializedName("isWindow")
    String isWindow2;

    public String getIsWindow() {
        return isWindow2;
    }

    public void setIsWindow(String isWindow2) {
        this.isWindow2 = isWindow2;
    }

    public String getIsShow() {
        return isWindow;
    }

    public void setIsShow(String isWindow) {
        this.isWindow = isWindow;
    }

    public String getFimg() {
        return fimg;
    }

    public void setFimg(String fimg) {
        this.fimg = fimg;
    }

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public String getGear() {
        return gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public String getDurl() {
        return durl;
    }

    public void setDurl(String durl) {
        this.durl = durl;
    }

    public String getMurl() {
        return murl;
    }

    public void setMurl(String murl) {
        this.murl = murl;
    }

    public String getDhurl() {
        return dhurl;
    }

    public void setDhurl(String dhurl) {
        this.dhurl = dhurl;
    }

    public String getMhurl() {
        return mhurl;
    }

    public void setMhurl(String mhurl) {
        this.mhurl = mhurl;
    }

    public String getPimg() {
        return pimg;
    }

    public void setPimg(String pimg) {
        this.pimg = pimg;
    }

    /**
     * Labels each value with its JSON key; entries are joined by quotes with no comma, so is_show
     * 1 and fimg a print as is_show='1''fimg='a'.
     */
    @Override
    public String toString() {
        return "FloatAndGearConfigDao{" +
                "is_show='" + isWindow + '\'' +
                "'fimg='" + fimg + '\'' +
                "'purl='" + purl + '\'' +
                "'gear='" + gear + '\'' +
                "'durl='" + durl + '\'' +
                "'murl='" + murl + '\'' +
                "'dhurl='" + dhurl + '\'' +
                "'mhurl='" + mhurl + '\'' +
                "'pimg='" + pimg + '\'' +
                "'isWindow='" + isWindow2 + '\'' +
                '}';
    }
}
