/*
 * Holds floating-menu settings from JSON: a menu count, show flags, an account URL, a zkey value
 * and a list of menu items. It is Serializable, as FloatMenuItem and ArrayList are, so the whole
 * tree can pass through Java serialization. Field defaults apply when keys are absent.
 */
package com.ralveto.remote.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FloatConfig implements Serializable {

    /**
     * Read from the menuMum key, not menuNum; defaults to 2.
     */
    @SerializedName("menuMum")
    int menuNum = 2;

    @SerializedName("isShow")
    boolean isShow = true;

    @SerializedName("redpoint_show")
    public boolean redpointShow = true;

    @SerializedName("msg_show")
    public boolean msgShow = true;

    /**
     * Starts as an empty list, so getMenu returns null only if JSON gives null or setMenu is
     * passed null.
     */
    @SerializedName("menu")
    List<FloatMenuItem> menu = new ArrayList<>();

    @SerializedName("account_url")
    public String accountUrl;

    @SerializedName("zkey")
    public String zkey;

    public List<FloatMenuItem> getMenu() {
        return menu;
    }

    public void setMenuNum(int menuNum) {
        this.menuNum = menuNum;
    }

    public void setMenu(List<FloatMenuItem> menu) {
        this.menu = menu;
    }

    /**
     * setIsShow and setShow write the same field, and getIsShow and isShow both read it.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    public int getMenuNum() {
        return menuNum;
    }

    @Override
    public String toString() {
        return "Float{" +
                "menuNum=" + menuNum +
                ", isShow=" + isShow +
                ", redpoint_show=" + redpointShow +
                ", msg_show=" + msgShow +
                ", account_url='" + accountUrl + '\'' +
                ", zkey='" + zkey + '\'' +
                ", menu=" + menu +
                '}';
    }
}
