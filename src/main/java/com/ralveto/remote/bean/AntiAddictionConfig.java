/*
 * Holds anti-addiction limits read from JSON: a recharge limit, an age, a game duration and a
 * force flag that is private and reached only through its accessors.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class AntiAddictionConfig {
    /**
     * Starts at -1, so a reply without the recharge_limit key leaves -1 rather than zero.
     */
    @SerializedName("recharge_limit")
    public int rechargeLimit = -1;

    @SerializedName("age")
    public int age;

    @SerializedName("game_duration")
    public int gameDuration;

    @SerializedName("isforce")
    private boolean isForce = false;

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public boolean getIsForce() {
        return isForce;
    }


}
