/*
 * Request for the session of a platform-verified user. The setters fill the fields before NetTask
 * runs it; BasePlatform.getToken calls setApp and sets the response.
 */
package com.dralato.release.api;

import com.dralato.release.net.HttpEngine;
import com.dralato.release.net.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the release server for the game session of a user the platform SDK has verified.
 */
public class GetTokenApi extends StringRequest {
    private String ygAppId;
    private String platformId;
    private String uid;
    private boolean isAuthenticated;
    private String birthday;

    public void setApp(String ygAppId, String platformId) {
        this.ygAppId = ygAppId;
        this.platformId = platformId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setIsAuthenticated(boolean isAuthenticated) {
        this.isAuthenticated = isAuthenticated;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String getUrl() {
        return Url.BASE_URL + "platform/nnos/token";
    }

    @Override
    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.POST;
    }

    @Override
    public Map<String, String> getParams() {
        // A fresh map is built on each call from the current fields; unset strings are null and go
        // out as empty values.
        Map<String, String> params = new HashMap<>();
        params.put("ygAppId", ygAppId);
        params.put("platformId", platformId);
        params.put("uid", uid);
        // Sent as "1" or "0".
        params.put("isAuthenticated", isAuthenticated ? "1" : "0");
        params.put("birthday", birthday);
        return params;
    }
}
