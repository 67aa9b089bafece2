/*
 * Carries a bill number and callback URL under the Billno and CallbackUrl keys, set through a
 * two-argument constructor or setters; it extends BaseDao.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class PayCallbackInfo extends BaseDao {

    @SerializedName("Billno")
    private String billno;

    @SerializedName("CallbackUrl")
    private String callbackUrl;

    /**
     * With no no-arg constructor, Gson builds instances without running this constructor and fills
     * only the keys present.
     */
    public PayCallbackInfo(String billno, String callbackUrl) {
        this.billno = billno;
        this.callbackUrl = callbackUrl;
    }

    public String getBillno() {
        return billno;
    }

    public void setBillno(String billno) {
        this.billno = billno;
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public void setCallbackUrl(String callbackUrl) {
        this.callbackUrl = callbackUrl;
    }
}
