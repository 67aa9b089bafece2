/*
 * Reads one boolean, needFillInRealName, which stays false when the key is absent.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

/**
 * needFillInRealName：是否要求填写真实姓名：true，false
 */
public class RealNameStatus {

    @SerializedName("needFillInRealName")
    public boolean needFillInRealName;
}
