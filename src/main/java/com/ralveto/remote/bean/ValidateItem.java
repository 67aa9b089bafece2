/*
 * Pairs an isOpen flag with an isForce flag, both false by default, and prints both in toString.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateItem implements Serializable {
    @SerializedName("isOpen")
    public boolean isOpen;

    @SerializedName("isForce")
    public boolean isForce;

    @Override
    public String toString() {
        return "ValidateItem{" +
                "isOpen=" + isOpen +
                ", isForce=" + isForce +
                '}';
    }
}
