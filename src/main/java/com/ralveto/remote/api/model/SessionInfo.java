/*
 * Gson model for a response with six single-letter keys, each mapped to a same-named field except
 * c, which maps to the public code field.
 */
package com.ralveto.remote.api.model;

import com.google.gson.annotations.SerializedName;

public class SessionInfo {

    @SerializedName("c")
    public int code;
    /**
     * String fields start as "" and r as false, so they stay non-null when their key is missing
     * from the JSON.
     */
    @SerializedName("r")
    private boolean r=false;
    @SerializedName("d")
    private String d="";
    @SerializedName("m")
    private String m="";
    @SerializedName("t")
    private String t="";
    @SerializedName("k")
    private String k="";

    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setR(boolean r) {
        this.r = r;
    }

    public void setD(String d) {
        this.d = d;
    }

    public boolean isR() {
        return r;
    }

    public String getD() {
        return d;
    }

    public void setM(String m) {
        this.m = m;
    }

    public String getM() {
        return m;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getT() {
        return t;
    }
}
