/*
 * Plain holder for a payment result's code, message and detail, with no @SerializedName keys.
 */
package com.ralveto.remote.bean;

public class PayResultInfo {
    /**
     * 状态码
     */
    public int statusCode;
    public String statusMessage;
    public String statusDetail;
}
