/*
 * Describes one payment option and, through children, a tree of nested options with their coupons.
 * Gson fills it from JSON, and it is passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, because
 * a Parcel has no field names and any mismatch shifts every later value. Nested children go
 * through the same CREATOR, so a whole tree flattens and rebuilds recursively.
 */
package com.ralveto.remote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PayConfig implements Parcelable {
    @SerializedName("nData")
    private String nData;
    @SerializedName("Id")
    private String payId;
    @SerializedName("ParentId")
    private String parentId;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("PayType")
    private String payType;
    @SerializedName("PayClass")
    private String payClass;
    @SerializedName("SelectMoney")
    private String selectMoney;
    @SerializedName("ClientFlag")
    private String clientFlag;
    @SerializedName("IsFixMoney")
    private String isFixMoney;
    /**
     * Defaults to "0" for Gson and the no-argument constructor. The Parcel constructor overwrites
     * it with whatever was written, including null.
     */
    @SerializedName("isClose")//0-正常 1-关闭
    private String isClose = "0";
    @SerializedName("Unit")//充值单位
    private String unit;
    /**
     * A primitive int, so a missing Rate key leaves it 0 rather than null.
     */
    @SerializedName("Rate")
    private int rate;
    /**
     * The key data holds child PayConfig entries of the same shape, forming a tree of any depth.
     */
    @SerializedName("data")
    private List<PayConfig> children;
    @SerializedName("coupon")
    private List<CouponInfo> coupons;
    @SerializedName("n_PayClass")
    private String nPayClass;
    @SerializedName("AppId")
    private String appId;
    @SerializedName("OriginalId")
    private String originalId;

    public PayConfig() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side without
     * the other corrupts every value after the change.
     */
    protected PayConfig(Parcel in) {
        nData = in.readString();
        payId = in.readString();
        parentId = in.readString();
        className = in.readString();
        payType = in.readString();
        payClass = in.readString();
        selectMoney = in.readString();
        clientFlag = in.readString();
        isFixMoney = in.readString();
        isClose = in.readString();
        unit = in.readString();
        rate = in.readInt();
        // createTypedArrayList returns null when the list was written as null, so a null children
        // list comes back as null.
        children = in.createTypedArrayList(CREATOR);
        // coupons is created empty before readList fills it, so after unparcelling it is a list,
        // possibly empty, even if null was written.
        coupons = new ArrayList<>();
        // Passing the CouponInfo class loader lets the Parcel rebuild each coupon element.
        in.readList(coupons, CouponInfo.class.getClassLoader());
        nPayClass = in.readString();
        appId = in.readString();
        originalId = in.readString();
    }

    /**
     * Leaves nData, coupons, nPayClass, appId and originalId null; set them through their setters
     * when they are needed.
     */
    public PayConfig(String payId, String parentId, String className, String payType, String payClass, String selectMoney, String clientFlag, String isFixMoney, String isClose, String unit, int rate, List<PayConfig> children) {
        this.payId = payId;
        this.parentId = parentId;
        this.className = className;
        this.payType = payType;
        this.payClass = payClass;
        this.selectMoney = selectMoney;
        this.clientFlag = clientFlag;
        this.isFixMoney = isFixMoney;
        this.isClose = isClose;
        this.unit = unit;
        this.rate = rate;
        this.children = children;
    }

    /**
     * Used by Android to unparcel PayConfig instances, and by the Parcel constructor for nested
     * children.
     */
    public static final Creator<PayConfig> CREATOR = new Creator<PayConfig>() {
        @Override
        public PayConfig createFromParcel(Parcel in) {
            return new PayConfig(in);
        }

        @Override
        public PayConfig[] newArray(int size) {
            return new PayConfig[size];
        }
    };

    /**
     * URL-encodes nData as UTF-8 form data; for example, "a b&c" becomes "a+b%26c". nData must be
     * set before the call, because toString is invoked on it. A null return follows only from an
     * UnsupportedEncodingException.
     */
    public String encodeNData(){
        String encodeStr = null;
        try {
            encodeStr = URLEncoder.encode(nData.toString(),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encodeStr;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public void setNData(String nData) {
        this.nData = nData;
    }

    public void setCoupons(List<CouponInfo> coupons) {
        this.coupons = coupons;
    }

    public List<CouponInfo> getCoupons() {
        return coupons;
    }

    public void setIsClose(String isClose) {
        this.isClose = isClose;
    }

    public void setChildren(List<PayConfig> children) {
        this.children = children;
    }

    public String getIsClose() {
        return isClose;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    /**
     * Returns zero because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getPayId() {
        return payId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayClass(String payClass) {
        this.payClass = payClass;
    }

    public String getPayClass() {
        return payClass;
    }

    public void setSelectMoney(String selectMoney) {
        this.selectMoney = selectMoney;
    }

    public String getSelectMoney() {
        return selectMoney;
    }

    public void setClientFlag(String clientFlag) {
        this.clientFlag = clientFlag;
    }

    public String getClientFlag() {
        return clientFlag;
    }

    public void setIsFixMoney(String isFixMoney) {
        this.isFixMoney = isFixMoney;
    }

    public String getIsFixMoney() {
        return isFixMoney;
    }

    public void setNPayClass(String nPayClass) {
        this.nPayClass = nPayClass;
    }

    public int getRate() {
        return rate;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public List<PayConfig> getChildren() {
        return children;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getNPayClass() {
        return nPayClass;
    }

    public String getAppId() {
        return appId;
    }

    public String getOriginalId() {
        return originalId;
    }

    @Override
    public String toString() {
        return "PayConfig{" +
                "n_data='" + nData + '\'' +
                ", Id='" + payId + '\'' +
                ", ParentId='" + parentId + '\'' +
                ", ClassName='" + className + '\'' +
                ", PayType='" + payType + '\'' +
                ", PayClass='" + payClass + '\'' +
                ", SelectMoney='" + selectMoney + '\'' +
                ", ClientFlag='" + clientFlag + '\'' +
                ", IsFixMoney='" + isFixMoney + '\'' +
                ", isClose='" + isClose + '\'' +
                ", Unit='" + unit + '\'' +
                ", Rate=" + rate +
                ", data=" + children +
                ", coupon=" + coupons +
                ", nPayClass='" + nPayClass + '\'' +
                ", appId='" + appId + '\'' +
                ", originalId='" + originalId + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nData);
        dest.writeString(payId);
        dest.writeString(parentId);
        dest.writeString(className);
        dest.writeString(payType);
        dest.writeString(payClass);
        dest.writeString(selectMoney);
        dest.writeString(clientFlag);
        dest.writeString(isFixMoney);
        dest.writeString(isClose);
        dest.writeString(unit);
        dest.writeInt(rate);
        // writeTypedList writes each child through its own writeToParcel, matching
        // createTypedArrayList on the read side.
        dest.writeTypedList(children);
        // writeList writes each coupon as a generic value, so every element must be a type Parcel
        // can write, or this throws at runtime.
        dest.writeList(coupons);
        dest.writeString(nPayClass);
        dest.writeString(appId);
        dest.writeString(originalId);
    }
}
