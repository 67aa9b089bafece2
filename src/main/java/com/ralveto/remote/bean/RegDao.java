/*
 * Gson holder for a user name and a uid.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

public class RegDao {
    /**
     * Both fields start as empty strings, so a response missing either key yields "" rather than
     * null.
     */
    @SerializedName("userName")
    private String userName = "";
    @SerializedName("uid")
    public String uid = "";

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "RegDao{" +
                "" +
                ", userName='" + userName + '\'' +
                '}';
    }
}
