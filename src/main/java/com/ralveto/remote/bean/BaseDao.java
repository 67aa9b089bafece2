package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills code from "limit_pay_type"; it stays 0 when the key is absent.
 */
public class BaseDao {
    @SerializedName("limit_pay_type")
    public int code = 0;

}
