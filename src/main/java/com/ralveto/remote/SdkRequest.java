/*
 * Singleton for SDK-level calls (init, float point, box-click report, update record), each signed
 * through BaseRequest and posted with a different HttpApi method to the URL for its type code. It
 * also offers one raw download that skips both signing and URL building.
 */
package com.ralveto.remote;

import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.RetrofitManager;
import com.ralveto.remote.api.model.SessionInfo;
import com.ralveto.remote.api2.HttpApi;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SdkRequest extends BaseRequest {

    static SdkRequest instance;
    HttpApi sdkService = null;

    private SdkRequest() {
        sdkService = RetrofitManager.getInstance()
                .getRetrofit(1).create(HttpApi.class);
    }

    public static SdkRequest getInstance() {
        if (null == instance) {
            synchronized (LoginRequest.class) {
                if (null == instance) {
                    instance = new SdkRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Type code 40. TYPE_GET selects signUidAlt or signTimestampedAlt depending on whether uid is
     * empty.
     */
    public ApiCall<SessionInfo> requestFloatPoint(String uid, String act, String apiVersion, HashMap<String, Object> extra) {
        Map<String, String> body = buildRequestParams(uid, TYPE_GET, act, apiVersion, extra);
        return sdkService.postSecondForm(ApiUrlManager.getInstance().getRequestUrl(40), body);
    }

    /**
     * Type code 1. A null uid with TYPE_POST selects signUid. This is the only URL that falls back
     * to the platform default host when the selected entry is empty.
     */
    public ApiCall<SessionInfo> requestInit(String act, String apiVersion, HashMap<String, Object> extra) {
        Map<String, String> body = buildRequestParams(null, TYPE_POST, act, apiVersion, extra);
        return sdkService.postForm(ApiUrlManager.getInstance().getRequestUrl(1), body);
    }

    /**
     * Passes the caller's absolute URL straight through, so host failover, signing and the
     * SessionInfo wrapper do not apply. It returns a plain Retrofit Call.
     */
    public Call<ResponseBody> fetchRaw(String url) {
        return sdkService.downloadFile(url);
    }

    /**
     * Type code 49, signed like requestFloatPoint.
     */
    public ApiCall<SessionInfo> reportBoxClick(String uid, String act, String apiVersion, HashMap<String, Object> extra) {
        Map<String, String> body = buildRequestParams(uid, TYPE_GET, act, apiVersion, extra);
        return sdkService.postThirdForm(ApiUrlManager.getInstance().getRequestUrl(49), body);
    }

    /**
     * Type code 60, signed like requestInit with no uid.
     */
    public ApiCall<SessionInfo> recordSdkUpdate(String act, String apiVersion, HashMap<String, Object> extra) {
        Map<String, String> body = buildRequestParams(null, TYPE_POST, act, apiVersion, extra);
        return sdkService.postFourthForm(ApiUrlManager.getInstance().getRequestUrl(60), body);
    }

}
