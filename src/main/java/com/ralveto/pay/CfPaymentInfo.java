/*
 * Holds the fields of one payment request and lets it cross Android component boundaries as a
 * Parcelable. Callers fill it through setters. writeToParcel flattens the twenty instance fields
 * in a fixed order, and CREATOR builds a new object by reading them back in that same order. Three
 * getters return values not taken from their same-named fields, so what a reader gets can differ
 * from what was set. wxAppId is static and stays outside this round trip.
 */
package com.ralveto.pay;

import android.os.Parcel;
import android.os.Parcelable;

public class CfPaymentInfo implements Parcelable {


    /**
     * Builds the text from appId instead of the subject field; appending "" turns the int into
     * text, so 1024 gives "1024" and an unset id gives "0".
     */
    public String getSubject() {
        return appId + "";

    }

    /**
     * Together with multiple, the only primitive field, so it reads 0 when never set, while the
     * String fields default to null.
     */
    int appId;
    String appKey;
    String agent;
    String serverId;
    String oritation;
    String billNo;
    String amount;
    String extraInfo;
    String subject;
    String uid;
    String isTest;
    String gameMoney;
    int multiple;
    String rolename;
    String level;
    String gameuid;
    String roleid;
    String productname;

    /**
     * Returns a fixed value whatever isTest holds; the field itself is still parceled and printed.
     */
    public String getIsTest() {
        return "";
    }

    String productId;
    String ifOpenSelf;
    /**
     * Static, so one value is shared by every instance and is neither written to nor read from a
     * parcel.
     */
    public static String wxAppId;

    /**
     * Returns a fixed orientation whatever setOritation stored; the stored field is still parceled
     * and printed.
     */
    public String getOritation() {
        return "landscape";

    }

    /**
     * Used by createFromParcel, which then fills every instance field in turn.
     */
    public CfPaymentInfo() {

    }

    public String getIfOpenSelf() {
        return ifOpenSelf;
    }

    /**
     * Rebuilds an instance from a parcel produced by writeToParcel.
     */
    public static final Parcelable.Creator<CfPaymentInfo> CREATOR = new Parcelable.Creator<CfPaymentInfo>() {

        @Override
        public CfPaymentInfo createFromParcel(Parcel source) {
            // The reads below must match writeToParcel in count, order and type: an int, eleven
            // strings, an int, then seven strings. Any mismatch shifts every later field.
            CfPaymentInfo paymentInfo = new CfPaymentInfo();
            paymentInfo.appId = source.readInt();
            paymentInfo.appKey = source.readString();
            paymentInfo.agent = source.readString();
            paymentInfo.serverId = source.readString();
            paymentInfo.oritation = source.readString();
            paymentInfo.billNo = source.readString();
            paymentInfo.amount = source.readString();
            paymentInfo.extraInfo = source.readString();
            paymentInfo.subject = source.readString();
            paymentInfo.uid = source.readString();
            paymentInfo.isTest = source.readString();
            paymentInfo.gameMoney = source.readString();
            // Second and last int, in the same position where writeToParcel writes multiple.
            paymentInfo.multiple = source.readInt();
            paymentInfo.rolename = source.readString();
            paymentInfo.level = source.readString();
            paymentInfo.gameuid = source.readString();
            paymentInfo.roleid = source.readString();
            paymentInfo.productname = source.readString();
            paymentInfo.productId = source.readString();
            paymentInfo.ifOpenSelf = source.readString();
            return paymentInfo;
        }

        @Override
        public CfPaymentInfo[] newArray(int size) {
            return new CfPaymentInfo[size];
        }

    };

    /**
     * Returns the same shared CREATOR instance on every call.
     */
    public static Parcelable.Creator<CfPaymentInfo> getCreator() {
        return CREATOR;

    }

    /**
     * Returns 0 because the parcel holds only ints and strings and no file descriptors.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductname() {
        return productname;
    }

    public String getAgent() {
        return agent;
    }

    public String getServerId() {
        return serverId;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getAmount() {
        return amount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getUid() {
        return uid;
    }

    public String getGameMoney() {
        return gameMoney;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getGameuid() {
        return gameuid;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public String getLevel() {
        return level;
    }


    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * The value stored here travels through the parcel and toString, but getOritation does not
     * return it.
     */
    public void setOritation(String oritation) {
        this.oritation = oritation;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * The value stored here travels through the parcel and toString, but getSubject returns appId
     * instead.
     */
    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * The value stored here travels through the parcel and toString, but getIsTest does not return
     * it.
     */
    public void setIsTest(String isTest) {
        this.isTest = isTest;
    }

    public void setGameMoney(String gameMoney) {
        this.gameMoney = gameMoney;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setGameuid(String gameuid) {
        this.gameuid = gameuid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setIfOpenSelf(String ifOpenSelf) {
        this.ifOpenSelf = ifOpenSelf;
    }

    /**
     * Prints the raw fields, so subject, isTest and oritation show what was set, not what their
     * getters return. Null strings print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "CfPaymentInfo{" +
                "appId=" + appId +
                ", appKey='" + appKey + '\'' +
                ", agent='" + agent + '\'' +
                ", serverId='" + serverId + '\'' +
                ", oritation='" + oritation + '\'' +
                ", billNo='" + billNo + '\'' +
                ", amount='" + amount + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", subject='" + subject + '\'' +
                ", uid='" + uid + '\'' +
                ", isTest='" + isTest + '\'' +
                ", gameMoney='" + gameMoney + '\'' +
                ", multiple=" + multiple +
                ", rolename='" + rolename + '\'' +
                ", level='" + level + '\'' +
                ", gameuid='" + gameuid + '\'' +
                ", roleid='" + roleid + '\'' +
                ", productname='" + productname + '\'' +
                ", productId='" + productId + '\'' +
                ", ifOpenSelf='" + ifOpenSelf + '\'' +
                '}';
    }

    /**
     * Writes all twenty instance fields in a fixed order that createFromParcel reads back. A new
     * field needs a write here and a read at the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appId);
        dest.writeString(appKey);
        dest.writeString(agent);
        dest.writeString(serverId);
        dest.writeString(oritation);
        dest.writeString(billNo);
        dest.writeString(amount);
        dest.writeString(extraInfo);
        dest.writeString(subject);
        dest.writeString(uid);
        dest.writeString(isTest);
        dest.writeString(gameMoney);
        // Second int, placed between gameMoney and rolename; createFromParcel reads multiple at
        // the same position.
        dest.writeInt(multiple);
        dest.writeString(rolename);
        dest.writeString(level);
        dest.writeString(gameuid);
        dest.writeString(roleid);
        dest.writeString(productname);
        dest.writeString(productId);
        dest.writeString(ifOpenSelf);
    }
}
