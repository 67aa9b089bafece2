/*
 * Carries a numeric app id and four strings (appkey, agent, server_id, oritation) as a Parcelable,
 * so it can travel in Android parcels. The string fields start empty and are exposed through plain
 * getters and setters.
 */
package com.ralveto.user;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginInfo implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: the int first, then the four
     * strings. Adding or reordering a field means changing both methods together.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel source) {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.appid = source.readInt();
            loginInfo.appkey = source.readString();
            loginInfo.agent = source.readString();
            loginInfo.server_id = source.readString();
            loginInfo.oritation = source.readString();
            return loginInfo;
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };
    /**
     * 系统appid
     */
    int appid;
    /**
     * With these empty defaults, a freshly built object holds no null strings until a setter
     * passes one.
     */
    String appkey = "";
    String agent = "";
    String server_id = "";
    String oritation = "";

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(appid);
        dest.writeString(appkey);
        dest.writeString(agent);
        dest.writeString(server_id);
        dest.writeString(oritation);
    }

    public String getOritation() {
        return oritation;
    }

    public void setOritation(String oritation) {
        this.oritation = oritation;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "appid=" + appid +
                ", appkey='" + appkey + '\'' +
                ", agent='" + agent + '\'' +
                ", server_id='" + server_id + '\'' +
                ", oritation='" + oritation + '\'' +
                '}';
    }
}
