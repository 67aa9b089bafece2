/*
 * Holds a callback and a bill number under the Callback and Billno keys; unlike PayCallbackInfo it
 * declares no superclass.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class VnetonePayDao {

    @SerializedName("Callback")
    public String callback;

    @SerializedName("Billno")
    public String billno;

    /**
     * Arguments run billno then callback, the reverse of the field order; with no no-arg
     * constructor, Gson skips this constructor when reading JSON.
     */
    public VnetonePayDao(String billno, String callback) {
        this.billno = billno;
        this.callback = callback;
    }
    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getCallback() {

        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * Prints the callback under the label url.
     */
    @Override
    public String toString() {
        return "VnetonePayDao{" +
                "url='" + callback + '\'' +
                ", billno='" + billno + '\'' +
                '}';
    }
}
