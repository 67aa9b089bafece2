/*
 * Gson model for one cid login record, as parsed by CidUserFileStore.readCidUser. Equality depends
 * on cid and appId alone.
 */
package com.ralveto.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CidLoginUser {
    @SerializedName("userName")
    public String userName;

    /**
     * 用户密码
     */
    @SerializedName("psw")
    public String psw;

    /**
     * 渠道id
     */
    @SerializedName("cid")
    public String cid;

    @SerializedName("time")
    public long time;

    @SerializedName("appId")
    public String appId;

    @SerializedName("rhAppId")
    public String rhAppId;

    @SerializedName("cidToken")
    public String cidToken;

    public String path;

    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        if(this==obj){
            return true;
        }
        if(obj instanceof CidLoginUser){
            CidLoginUser user = (CidLoginUser) obj;
            // Equal only when cid and appId are non-empty on both sides and match. Two records
            // with an empty cid or appId are never equal unless they are the same object.
            return !TextUtils.isEmpty(cid)  &&  !TextUtils.isEmpty(user.cid)  && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(user.appId) && cid.equals(user.cid) && appId.equals(user.appId);
        }else {
            return super.equals(obj);
        }
    }
}
