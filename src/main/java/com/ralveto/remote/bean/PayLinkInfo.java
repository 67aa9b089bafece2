/*
 * Holds a payment URL and bill number under the Url and BillNo keys, set by the constructor or
 * setters; it extends BaseDao.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class PayLinkInfo extends BaseDao {
    @SerializedName("Url")
    public String url;

    @SerializedName("BillNo")
    public String billNo;

    /**
     * Assigns both fields, taking url first and billNo second.
     */
    public PayLinkInfo(String url, String billNo) {
        this.url = url;
        this.billNo = billNo;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }
}
