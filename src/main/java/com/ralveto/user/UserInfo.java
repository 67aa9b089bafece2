/*
 * Holds one user's name, token, id, flags and extra data as public fields, with getters and
 * setters for some of them. Two users count as equal when their ids match, or else when their
 * names match.
 */
package com.ralveto.user;

import android.text.TextUtils;

/**
 * UserInfo 类存储的是用户基本信息
 */
public class UserInfo {
    public String name;
    public String token;
    public String userId;
    /**
     * The checked and defaultUser flags both start false and are only read or written through the
     * plain accessors below.
     */
    public boolean checked = false;
    public boolean defaultUser = false;

    public boolean verified = false;
    public int status;
    public String extra;
    public long timestamp;

    public UserInfo() {

    }

    public UserInfo(String name, String token, String userId) {
        this.name = name;
        this.token = token;
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDefaultUser(boolean defaultUser) {
        this.defaultUser = defaultUser;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDefaultUser() {
        return defaultUser;
    }


    /**
     * Only the argument's id and name are tested for emptiness. Its id is compared first, and its
     * name only if the ids did not match. Example: {id "1", name "x"} and {id "2", name "x"} are
     * equal through the name.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;
        if (o instanceof UserInfo) {
            boolean equal = false;
            if (!TextUtils.isEmpty(((UserInfo) o).getUserId())) {
                equal = ((UserInfo) o).getUserId().equals(this.userId);
            }
            if (!equal) {
                if (!TextUtils.isEmpty(((UserInfo) o).getName())) {
                    equal = ((UserInfo) o).name.equals(this.name);
                }
            }
            return equal;
        }
        // Object.equals here is identity, which already failed above, so this returns false.
        return super.equals(o);
    }

    @Override
    public String toString() {
        // Joins four fields with colons; a null field prints as "null".
        return name + ":" + token + ":" + userId + ":" + extra;
    }
}
