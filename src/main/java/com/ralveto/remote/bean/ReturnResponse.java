/*
 * Wraps an int type, an overall is_return flag and a list of ReturnInfo records read from data.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReturnResponse {

    @SerializedName("type")
    public int type;
    // 是否返利
    @SerializedName("is_return")
    public boolean isReturn;
    // 返回的具体信息
    @SerializedName("data")
    public List<ReturnInfo> data;
}
