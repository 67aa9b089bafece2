/*
 * Gson result of a payment request, adding a bill number and a payment URL to what BaseDao
 * carries.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class PayResponse extends BaseDao {
    /**
     * The capitalised keys Billno and PayUrl must match the JSON exactly, since Gson key matching
     * is case-sensitive.
     */
    @SerializedName("Billno")
    String billNo;
    @SerializedName("PayUrl")
    String payUrl;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    @Override
    public String toString() {
        return "A_l_i_p_a_yQuickDao{" +
                "Billno=" + billNo +
                ", PayUrl='" + payUrl +
                '}';
    }
}
