/*
 * Gson model for the common response envelope, with the payload type left generic as data.
 */
package com.ralveto.remote.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基础的数据模型，对应接口返回的 Msg、Result、ErrorCode、Data 字段
 */

public class BaseData<T> implements Serializable {

    @SerializedName("Msg")
    public String msg = "";
    @SerializedName("Result")
    public boolean result = false;
    /**
     * The defaults (empty msg, result false, errorCode 200) remain when the JSON omits a key,
     * because Gson builds the object through the implicit no-arg constructor.
     */
    @SerializedName("ErrorCode")
    public int errorCode = 200;
    @SerializedName("Data")
    public T data;

    public String getMsg() {
        return msg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isResult() {
        return result;
    }

    public T getData() {
        return data;
    }

    /**
     * data is printed through its own toString, and a null payload shows as "null".
     */
    @Override
    public String toString() {
        return "BaseData{" +
                "Msg='" + msg + '\'' +
                ", result=" + result +
                ", errorCode=" + errorCode +
                ", Data=" + data +
                '}';
    }
}
