/*
 * Singleton that sends the logon request. It signs the parameters through BaseRequest and posts
 * them with a LoginApi service created from RetrofitManager's retrofit 1 to the URL for type code
 * 2.
 */
package com.ralveto.remote;

import android.content.Context;

import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.RetrofitManager;
import com.ralveto.remote.api.model.SessionInfo;
import com.ralveto.remote.api2.LoginApi;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseRequest {

    static LoginRequest instance;
    LoginApi loginService = null;

    private LoginRequest() {
        loginService = RetrofitManager.getInstance()
                .getRetrofit(1).create(LoginApi.class);
    }

    /**
     * Double-checked creation guarded by LoginRequest.class. PayRequest and SdkRequest lock on the
     * same class object.
     */
    public static LoginRequest getInstance() {
        if (null == instance) {
            synchronized (LoginRequest.class) {
                if (null == instance) {
                    instance = new LoginRequest();
                }
            }
        }
        return instance;
    }

    // main api for user login
    public ApiCall<SessionInfo> requestLogon(Context context, String act, String apiVersion, HashMap<String, Object> extra) {
        // A null uid with TYPE_GET makes buildRequestParams use signUidAlt. The URL is resolved on
        // every call, so it follows ApiUrlManager's current hostIndex.
        Map<String, String> body = buildRequestParams(null, TYPE_GET, act, apiVersion, extra);
        return loginService.postFields(ApiUrlManager.getInstance().getRequestUrl(2), body);


    }

}
