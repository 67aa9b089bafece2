/*
 * Holds only the purl string from JSON, with a getter, a setter and a toString that uses the same
 * label as FloatAndGearConfig.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class FloatUrlConfig {

    @SerializedName("purl")
    String purl;

    public String getPurl() {
        return purl;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    @Override
    public String toString() {
        return "FloatAndGearConfigDao{" +
                "purl='" + purl + '\'' +
                '}';
    }
}
