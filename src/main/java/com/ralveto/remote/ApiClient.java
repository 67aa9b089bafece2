/*
 * Builds and sends requests to numbered remote endpoints through one lazily created singleton. The
 * private constructor turns the ServiceApi interface into a Retrofit-generated implementation
 * once. Each request method calls the inherited buildRequestParams with an optional leading value,
 * a 0 or 1 flag, the request id, pv and the payload map. It then looks up the endpoint URL by
 * number from ApiUrlManager at call time and passes the resulting string map to one of
 * ServiceApi's postApi methods. Several named methods forward to a numbered one, so callers using
 * different names reach the same endpoint with the same parameters.
 */
package com.ralveto.remote;

import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.RetrofitManager;
import com.ralveto.remote.api.model.SessionInfo;
import com.ralveto.remote.api2.ServiceApi;

import java.util.HashMap;
import java.util.Map;

/** Singleton that sends requests to the remote interfaces, each picked by its number. */
public class ApiClient extends BaseRequest {

    /**
     * Set once by getInstance and null until the first call.
     */
    static ApiClient instance;
    /**
     * Retrofit proxy shared by every request method; it is assigned in the constructor, so it is
     * non-null once getInstance has returned.
     */
    ServiceApi api = null;

    private ApiClient() {
        // Retrofit.create generates the ServiceApi implementation from its annotated methods; the
        // base URL and client come from whatever Retrofit RetrofitManager returns for 1.
        api = RetrofitManager.getInstance().getRetrofit(1)
                .create(ServiceApi.class);

    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test under the class lock stops two threads that both saw null from each building
     * a client.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }


    /**
     * Passes wid as the leading value with flag 0 and posts to URL 9 through postApiG.
     */
    public ApiCall<SessionInfo> submitRoleData(String wid, String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(wid, 0, requestId, pv, payload);
        return api.postApiG(ApiUrlManager.getInstance().getRequestUrl(9), str);
    }

    /**
     * Uses a null leading value and flag 0, then posts to URL 41 through postApiA, the same call
     * method used for URLs 42 and 6.
     */
    public ApiCall<SessionInfo> request41(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiA(ApiUrlManager.getInstance().getRequestUrl(41), str);
    }


    /** The first argument is not sent. */
    public ApiCall<SessionInfo> requestFull55(String wid, String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiG(ApiUrlManager.getInstance().getRequestUrl(55), str);
    }

    public ApiCall<SessionInfo> request42(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiA(ApiUrlManager.getInstance().getRequestUrl(42), str);
    }


    /**
     * Builds the same parameters as submitRoleData (wid, flag 0) and uses the same postApiG call;
     * only the URL differs, here 56.
     */
    public ApiCall<SessionInfo> reportRoleCreate(String wid, String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(wid, 0, requestId, pv, payload);
        return api.postApiG(ApiUrlManager.getInstance().getRequestUrl(56), str);
    }

    public ApiCall<SessionInfo> request6(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiA(ApiUrlManager.getInstance().getRequestUrl(6), str);
    }


    /**
     * Same as reportRoleCreate except that it targets URL 57.
     */
    public ApiCall<SessionInfo> requestFull57(String wid, String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(wid, 0, requestId, pv, payload);
        return api.postApiG(ApiUrlManager.getInstance().getRequestUrl(57), str);
    }

    /**
     * One of two builders here that pass flag 1 to buildRequestParams (the other is request25); it
     * posts to URL 7 through postApiB.
     */
    public ApiCall<SessionInfo> request7(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 1, requestId, pv, payload);
        return api.postApiB(ApiUrlManager.getInstance().getRequestUrl(7), str);
    }

    /**
     * Same wid-and-flag-0 build as the other postApiG methods, aimed at URL 58.
     */
    public ApiCall<SessionInfo> reportRoleLevel(String wid, String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(wid, 0, requestId, pv, payload);
        return api.postApiG(ApiUrlManager.getInstance().getRequestUrl(58), str);
    }

    /**
     * postApiC is used only here, for URL 8.
     */
    public ApiCall<SessionInfo> request8(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiC(ApiUrlManager.getInstance().getRequestUrl(8), str);
    }

    /**
     * Passes wid through; URLs 45, 46 and 54 each have their own postApi method (N, O and P).
     */
    public ApiCall<SessionInfo> requestFull45(String wid, String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(wid, 0, requestId, pv, payload);
        return api.postApiN(ApiUrlManager.getInstance().getRequestUrl(45), str);
    }

    public ApiCall<SessionInfo> request3(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiD(ApiUrlManager.getInstance().getRequestUrl(3), str);
    }

    public ApiCall<SessionInfo> requestFull46(String wid, String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(wid, 0, requestId, pv, payload);
        return api.postApiO(ApiUrlManager.getInstance().getRequestUrl(46), str);
    }

    /**
     * Builds and sends exactly what request3 does: URL 3, postApiD, a null leading value and flag
     * 0.
     */
    public ApiCall<SessionInfo> request3Copy(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiD(ApiUrlManager.getInstance().getRequestUrl(3), str);
    }

    public ApiCall<SessionInfo> requestFull54(String wid, String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(wid, 0, requestId, pv, payload);
        return api.postApiP(ApiUrlManager.getInstance().getRequestUrl(54), str);
    }

    public ApiCall<SessionInfo> request4(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiE(ApiUrlManager.getInstance().getRequestUrl(4), str);
    }

    /**
     * Unlike the wid methods, the leading value here is the third parameter, url, which fills the
     * same buildRequestParams slot that wid fills elsewhere, so callers must mind this argument
     * order.
     */
    public ApiCall<SessionInfo> setPassword(String requestId, String pv, String url, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(url, 0, requestId, pv, payload);
        return api.postApiQ(ApiUrlManager.getInstance().getRequestUrl(48), str);
    }

    /**
     * Shares postApiD with request3 but targets URL 50.
     */
    public ApiCall<SessionInfo> request50(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiD(ApiUrlManager.getInstance().getRequestUrl(50), str);
    }

    /**
     * Same argument order as setPassword; URLs 63 and 64 both go through postApiR.
     */
    public ApiCall<SessionInfo> requestFull63(String requestId, String pv, String url, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(url, 0, requestId, pv, payload);
        return api.postApiR(ApiUrlManager.getInstance().getRequestUrl(63), str);
    }

    public ApiCall<SessionInfo> request51(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiE(ApiUrlManager.getInstance().getRequestUrl(51), str);
    }

    public ApiCall<SessionInfo> requestFull64(String requestId, String pv, String url, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(url, 0, requestId, pv, payload);
        return api.postApiR(ApiUrlManager.getInstance().getRequestUrl(64), str);
    }

    /**
     * postApiF is used only here, for URL 5.
     */
    public ApiCall<SessionInfo> request5(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiF(ApiUrlManager.getInstance().getRequestUrl(5), str);
    }

    /**
     * Posts to URL 22 through postApiH, the call method that registerUser and registerMobileNumber
     * also use.
     */
    public ApiCall<SessionInfo> request22(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiH(ApiUrlManager.getInstance().getRequestUrl(22), str);
    }

    /** Callers' names for 22 (real-name check). */
    public ApiCall<SessionInfo> submitRealName(String requestId, String pv, HashMap<String, Object> payload) { return request22(requestId, pv, payload); }
    /**
     * Both aliases forward their arguments unchanged, so any change to request22 reaches them too.
     */
    public ApiCall<SessionInfo> submitIdentify(String requestId, String pv, HashMap<String, Object> payload) { return request22(requestId, pv, payload); }

    public ApiCall<SessionInfo> request24(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiI(ApiUrlManager.getInstance().getRequestUrl(24), str);
    }

    /**
     * Forwards to request24, which posts to URL 24 through postApiI.
     */
    public ApiCall<SessionInfo> bindPhone(String requestId, String pv, HashMap<String, Object> payload) { return request24(requestId, pv, payload); }

    /**
     * Passes flag 1, unlike most builders here; sendSmsCode forwards to it.
     */
    public ApiCall<SessionInfo> request25(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 1, requestId, pv, payload);
        return api.postApiJ(ApiUrlManager.getInstance().getRequestUrl(25), str);
    }

    public ApiCall<SessionInfo> sendSmsCode(String requestId, String pv, HashMap<String, Object> payload) { return request25(requestId, pv, payload); }

    /**
     * postApiK is used only here, for URL 38.
     */
    public ApiCall<SessionInfo> request38(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiK(ApiUrlManager.getInstance().getRequestUrl(38), str);
    }

    /**
     * URLs 43 and 44 use postApiL and postApiM respectively; both are sent with a null leading
     * value and flag 0.
     */
    public ApiCall<SessionInfo> request43(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiL(ApiUrlManager.getInstance().getRequestUrl(43), str);
    }

    public ApiCall<SessionInfo> request44(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiM(ApiUrlManager.getInstance().getRequestUrl(44), str);
    }

    /**
     * Shares postApiP with requestFull54 but sends no leading value.
     */
    public ApiCall<SessionInfo> request47(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiP(ApiUrlManager.getInstance().getRequestUrl(47), str);
    }


    /**
     * Posts to URL 52 with a null leading value and flag 0.
     */
    public ApiCall<SessionInfo> registerUser(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiH(ApiUrlManager.getInstance().getRequestUrl(52), str);
    }

    /**
     * Differs from registerUser only in its URL, 53.
     */
    public ApiCall<SessionInfo> registerMobileNumber(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiH(ApiUrlManager.getInstance().getRequestUrl(53), str);
    }


    /**
     * URLs 59, 61, 62, 63 and 64 all go through postApiR; only the URL number and the leading
     * value differ.
     */
    public ApiCall<SessionInfo> request59(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiR(ApiUrlManager.getInstance().getRequestUrl(59), str);
    }

    /**
     * Targets URL 61, not 62, even though the six real-name aliases below forward to request62.
     */
    public ApiCall<SessionInfo> verifyRealName(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiR(ApiUrlManager.getInstance().getRequestUrl(61), str);
    }

    public ApiCall<SessionInfo> request62(String requestId, String pv, HashMap<String, Object> payload) {
        Map<String, String> str = buildRequestParams(null, 0, requestId, pv, payload);
        return api.postApiR(ApiUrlManager.getInstance().getRequestUrl(62), str);
    }

    /** Callers' names for 62 (real-name collection report). */
    public ApiCall<SessionInfo> reportIdentify(String requestId, String pv, HashMap<String, Object> payload) { return request62(requestId, pv, payload); }
    /**
     * Each alias passes its arguments unchanged to request62, so all six build identical
     * parameters and hit URL 62.
     */
    public ApiCall<SessionInfo> reportRealname(String requestId, String pv, HashMap<String, Object> payload) { return request62(requestId, pv, payload); }
    public ApiCall<SessionInfo> requestRechargeVerify(String requestId, String pv, HashMap<String, Object> payload) { return request62(requestId, pv, payload); }
    public ApiCall<SessionInfo> requestRealname(String requestId, String pv, HashMap<String, Object> payload) { return request62(requestId, pv, payload); }
    public ApiCall<SessionInfo> requestRealNameInfo(String requestId, String pv, HashMap<String, Object> payload) { return request62(requestId, pv, payload); }
    public ApiCall<SessionInfo> submitRealNameInfo(String requestId, String pv, HashMap<String, Object> payload) { return request62(requestId, pv, payload); }
}
