/*
 * Gson holder for a bill number and an amount, both read as strings from the capitalised keys
 * Billno and Money.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class PlatformDao {
    @SerializedName("Billno")
    String billNo;
    @SerializedName("Money")
    String money;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Labels the bill number billno here, although the JSON key is Billno.
     */
    @Override
    public String toString() {
        return "PlatformDao{" +
                "billno='" + billNo + '\'' +
                ", Money='" + money + '\'' +
                '}';
    }
}
