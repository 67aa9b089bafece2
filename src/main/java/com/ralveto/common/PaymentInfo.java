/*
 * Holds one payment order as a Parcelable value so it can be passed between Android components.
 * create copies every order field from a CfPaymentInfo, turns its amount text into a float and
 * derives orderType from whether a uid was given. writeToParcel and the CREATOR's createFromParcel
 * must write and read the fields in exactly the same sequence. Fields such as coupon and type are
 * left to their setters, and productId can only come from create or a parcel.
 */
package com.ralveto.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.remote.bean.CouponInfo;

public final class PaymentInfo implements Parcelable{
    //应用ID
    int appId;
    //应用的秘钥
    String appKey;
    //渠道号
    String agent;
    //服务器id
    String serverId;
    //游戏方向
    String oritation;
    //账单号
    String billNo;
    //金额
    float amount;
    //额外信息
    String extraInfo;
    //订单名字
    String subject;
    //用户id
    String uid;
    //测试环境号
    String isTest;
    //游戏币的数量
    String gameMoney;
    int multiple;
    //游戏角色名
    String rolename;
    //游戏角色等级
    String level;
    String gameuid;
    //角色id
    String roleid;
    String productname;
    //订单类型：有uid为0，无uid为1
    String orderType = "0";

    /**
     * Never filled by create, so it stays null until setCoupon is called; it travels through the
     * parcel as a Serializable object.
     */
    private CouponInfo coupon;

    /**
     * There is no setter, so this value comes only from create or from createFromParcel.
     */
    private String productId;
    /**
     * Keeps its default of 1 through create; only setType or a parcel read changes it.
     */
    int type=1;

    public static PaymentInfo create(CfPaymentInfo cfPaymentInfo) {
        PaymentInfo info =new PaymentInfo();
        info.appId=cfPaymentInfo.getAppId();
        info.appKey=cfPaymentInfo.getAppKey();
        info.agent=cfPaymentInfo.getAgent();
        info.serverId=cfPaymentInfo.getServerId();
        info.oritation=cfPaymentInfo.getOritation();
        info.billNo=cfPaymentInfo.getBillNo();
        // The amount arrives as text, so "6.00" becomes 6.0f. A null string makes parseFloat throw
        // NullPointerException and text like "abc" throws NumberFormatException, so create fails
        // instead of returning a half-filled object.
        info.amount=Float.parseFloat(cfPaymentInfo.getAmount());
        info.extraInfo=cfPaymentInfo.getExtraInfo();
        info.subject=cfPaymentInfo.getSubject();
        info.uid=cfPaymentInfo.getUid();
        info.isTest=cfPaymentInfo.getIsTest();
        info.gameMoney=cfPaymentInfo.getGameMoney();
        info.multiple=cfPaymentInfo.getMultiple();
        info.rolename=cfPaymentInfo.getRolename();
        info.level=cfPaymentInfo.getLevel();
        info.roleid=cfPaymentInfo.getRoleid();
        info.gameuid=cfPaymentInfo.getGameuid();
        info.productname=cfPaymentInfo.getProductname();
        info.productId = cfPaymentInfo.getProductId();

        // A null or empty uid gives "1" and any other uid gives "0": uid "" gives "1", uid "10086"
        // gives "0". The check reads the source's getUid, not info.uid. A later setUid does not
        // recompute this value, so callers that change the uid must call setOrderType themselves.
        info.orderType = cfPaymentInfo.getUid() == null || "".equals(cfPaymentInfo.getUid()) ? "1" : "0";
        return info;
    }

    public int getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAgent() {
        return agent;
    }

    public String getServerId() {
        return serverId;
    }

    public String getOritation() {
        return oritation;
    }

    public String getBillNo() {
        return billNo;
    }

    public float getAmount() {
        return amount;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSubject() {
        return subject;
    }

    public String getUid() {
        return uid;
    }

    public String getIsTest() {
        return isTest;
    }

    public String getGameMoney() {
        return gameMoney;
    }

    public int getMultiple() {
        return multiple;
    }

    public String getRolename() {
        return rolename;
    }

    public String getLevel() {
        return level;
    }

    public String getRoleid() {
        return roleid;
    }

    public String getGameuid() {
        return gameuid;
    }

    public String getProductname() {
        return productname;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setGameuid(String gameuid) {
        this.gameuid = gameuid;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public void setCoupon(CouponInfo coupon) { this.coupon = coupon; }

    public CouponInfo getCoupon() { return coupon; }

    public String getProductId() { return productId; }

    @Override
    public String toString() {
        // The coupon is appended through its own toString, so a null coupon shows as "null".
        return "PaymentInfo{" +
                "appId=" + appId +
                ", appKey='" + appKey + '\'' +
                ", agent='" + agent + '\'' +
                ", serverId='" + serverId + '\'' +
                ", oritation='" + oritation + '\'' +
                ", billNo='" + billNo + '\'' +
                ", amount=" + amount +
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
                ", orderType='" + orderType + '\'' +
                ", coupon=" + coupon +
                ", productId='" + productId + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Returns the same static CREATOR instance that the Parcelable machinery looks up by field
     * name.
     */
    public static Creator<PaymentInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // None of the written fields carries a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read in createFromParcel. type is written after orderType
        // and before coupon and productId, not in declaration order, so a new field must be added
        // at the same position on both sides or every later read shifts.
        dest.writeInt(appId);
        dest.writeString(appKey);
        dest.writeString(agent);
        dest.writeString(serverId);
        dest.writeString(oritation);
        dest.writeString(billNo);
        dest.writeFloat(amount);
        dest.writeString(extraInfo);
        dest.writeString(subject);
        dest.writeString(uid);
        dest.writeString(isTest);
        dest.writeString(gameMoney);
        dest.writeInt(multiple);
        dest.writeString(rolename);
        dest.writeString(level);
        dest.writeString(gameuid);
        dest.writeString(roleid);
        dest.writeString(productname);
        dest.writeString(orderType);
        dest.writeInt(type);
        // A null coupon is allowed; Parcel records the null and readSerializable gives null back.
        dest.writeSerializable(coupon);
        dest.writeString(productId);
    }
    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel source) {
            // Builds the object with the no-arg constructor and assigns the package-private fields
            // directly. Each read must follow the exact order used in writeToParcel.
            PaymentInfo paymentInfo=new PaymentInfo();
            paymentInfo.appId=source.readInt();
            paymentInfo.appKey=source.readString();
            paymentInfo.agent=source.readString();
            paymentInfo.serverId=source.readString();
            paymentInfo.oritation=source.readString();
            paymentInfo.billNo=source.readString();
            paymentInfo.amount=source.readFloat();
            paymentInfo.extraInfo=source.readString();
            paymentInfo.subject=source.readString();
            paymentInfo.uid=source.readString();
            paymentInfo.isTest=source.readString();
            paymentInfo.gameMoney=source.readString();
            paymentInfo.multiple=source.readInt();
            paymentInfo.rolename=source.readString();
            paymentInfo.level=source.readString();
            paymentInfo.gameuid=source.readString();
            paymentInfo.roleid=source.readString();
            paymentInfo.productname=source.readString();
            paymentInfo.orderType=source.readString();
            paymentInfo.type=source.readInt();
            // The cast relies on writeToParcel having stored a CouponInfo or null in this slot.
            paymentInfo.coupon=(CouponInfo) source.readSerializable();
            paymentInfo.productId=source.readString();
            return paymentInfo;
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            // Returns an array of nulls with the requested length, which Parcel then fills when it
            // unpacks typed arrays.
            return new PaymentInfo[size];
        }
    };
}
