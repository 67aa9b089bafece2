/*
 * Gson holder for account balance figures. Every amount arrives and stays a String, so callers
 * must parse it before doing arithmetic.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class MoneyInfo {
    @SerializedName("money")
    private String money;//余额
    @SerializedName("payMoney")
    private String payMoney;//充值总金额
    @SerializedName("needMoney")
    private String needMoney;//是否开启充值赠送满足押金
    @SerializedName("needAmount")
    private String needAmount;//满足押金的充值总金额
    @SerializedName("remark")
    private String remark;//流水记录

    /**
     * No accessor converts its value. A missing key leaves the value null, and empty or
     * non-numeric text passes through unchanged.
     */
    public String getNeedAmount() {
        return needAmount;
    }

    public void setNeedAmount(String needAmount) {
        this.needAmount = needAmount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getNeedMoney() {
        return needMoney;
    }

    public void setNeedMoney(String needMoney) {
        this.needMoney = needMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
