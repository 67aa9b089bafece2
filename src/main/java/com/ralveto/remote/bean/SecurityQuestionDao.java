/*
 * Holds a list of security-question strings read from data; the list stays null when the key is
 * absent.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 密保问题类
 */
public class SecurityQuestionDao {
    @SerializedName("data")
    private List<String> data = null;

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    /**
     * The output begins with a comma right after the opening brace.
     */
    @Override
    public String toString() {
        return "SecQstDao{" +
                ", data=" + data +
                '}';
    }
}
