/*
 * Holds a list of CouponInfo read from voucher and a notice_url string, with the getters and
 * setters declared ahead of the fields.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取优惠券实体类
 */
public class VoucherInfo {
    /**
     * The no-arg constructor lets Gson create the object normally; voucher stays null when its key
     * is missing.
     */
    public VoucherInfo() {

    }

    public List<CouponInfo> getVoucher() {
        return voucher;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    public void setVoucher(List<CouponInfo> voucher) {
        this.voucher = voucher;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    @SerializedName("voucher")
    private List<CouponInfo> voucher;

    @SerializedName("notice_url")
    private String noticeUrl;

    @Override
    public String toString() {
        return "Voucher{" +
                ", couponDaos=" + voucher +
                ", noticeUrl=" + noticeUrl +
                '}';
    }
}
