/*
 * Maps a JSON reply's capitalised Result flag and Msg text.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class ApiResult {

    @SerializedName("Result")
    public boolean result;
    @SerializedName("Msg")
    public String msg;
}
