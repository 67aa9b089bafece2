/*
 * Holds the login fields of one cached account, serialized to and from JSON by Gson. equals treats
 * two distinct users as equal only when both have non-empty cid and appId values and those match.
 * hashCode uses the same two fields. A user lacking cid or appId equals only its own reference.
 */
package com.velsatro.rh.utils.cidlogin;

import android.text.TextUtils;

public class CidLoginUser {
    public String uid, psw, cid, userName;
    public String cidToken;
    public String appId;
    public String rhAppId;

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof CidLoginUser) {
            CidLoginUser user = (CidLoginUser) obj;
            if ((!TextUtils.isEmpty(this.cid)) && (!TextUtils.isEmpty(user.cid)) && (!TextUtils.isEmpty(this.appId))
                    && (!TextUtils.isEmpty(user.appId))) {
                return this.cid.equals(user.cid) && this.appId.equals(user.appId);
            } else {
                return false;
            }
        }
        // For a non-CidLoginUser argument this is Object's identity check, which is false here
        // because identity was already tested above.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        int result = cid == null ? 0 : cid.hashCode();
        result = 31 * result + (appId == null ? 0 : appId.hashCode());
        return result;
    }

}
