/*
 * Describes one coupon as read from JSON, with private fields behind getters and setters and a
 * public isChecked flag that has no annotation. Gson maps the snake_case keys onto camelCase
 * fields. Times stay strings and amounts are ints. It is Serializable, so a whole instance can
 * pass through Java serialization.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    /**
     * The explicit no-arg constructor lets Gson create the object normally, so field initializers
     * such as the status default run before JSON values are set.
     */
    public CouponInfo() {

    }

    @SerializedName("id") // 优惠券id
    private String id;

    @SerializedName("gift_name") // 优惠券名称
    private String giftName;

    @SerializedName("description") // 优惠券使用描述
    private String description;

    @SerializedName("images") // 优惠券图片
    private String images;

    @SerializedName("game_id") // 游戏id
    private String gameId;

    /**
     * Start and end of use are kept as raw strings; nothing here parses or compares them.
     */
    @SerializedName("use_start_time") // 使用开始时间
    private String useStartTime;

    @SerializedName("use_end_time") // 使用结束时间
    private String useEndTime;

    @SerializedName("money") // 优惠券金额
    private int money;

    /**
     * Kept as an int beside money and printed right after it by toString.
     */
    @SerializedName("smoney")
    private int smoney;

    @SerializedName("type") // 优惠券类型
    private String type;

    /**
     * Defaults to 4; a reply without the status key keeps 4, because the no-arg constructor runs
     * this initializer.
     */
    @SerializedName("status") // 优惠券使用状态
    private int status = 4;

    /**
     * Has no annotation, so Gson matches it by its field name; without that key it starts false.
     */
    public boolean isChecked;

    public void setMoney(int money) {
        this.money = money;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setSmoney(int smoney) {
        this.smoney = smoney;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getUseStartTime() {
        return useStartTime;
    }

    public void setUseStartTime(String useStartTime) {
        this.useStartTime = useStartTime;
    }

    public String getUseEndTime() {
        return useEndTime;
    }

    public void setUseEndTime(String useEndTime) {
        this.useEndTime = useEndTime;
    }

    public int getMoney() {
        return money;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSmoney() {
        return smoney;
    }

    public String getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Labels the output CouponDao and uses the JSON key names as labels.
     */
    @Override
    public String toString() {
        return "CouponDao{" +
                "id='" + id + '\'' +
                ", gift_name='" + giftName + '\'' +
                ", description='" + description + '\'' +
                ", images='" + images + '\'' +
                ", game_id=" + gameId +
                ", use_start_time='" + useStartTime + '\'' +
                ", use_end_time='" + useEndTime + '\'' +
                ", money=" + money +
                ", smoney=" + smoney +
                ", type='" + type + '\'' +
                ", status=" + status +
                '}';
    }
}
