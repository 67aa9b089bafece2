/*
 * Singleton that sends payment requests to pay-subdomain URLs. Each method signs the uid and
 * fields with a timestamped signer, prints any exception, and submits the form, which may be null,
 * to the URL for its type code. Config and voucher use signTimestamped; the other four use
 * signTimestampedAlt.
 */
package com.ralveto.remote;

import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.RetrofitManager;
import com.ralveto.remote.api.model.SessionInfo;
import com.ralveto.remote.api2.ExtraApi;

import java.util.HashMap;
import java.util.Map;

public class PayRequest extends BaseRequest {
    static PayRequest instance;
    ExtraApi payService = null;

    private PayRequest() {
        payService = RetrofitManager.getInstance()
                .getRetrofit(1).create(ExtraApi.class);
    }

    public static PayRequest getInstance() {
        if (null == instance) {
            // Locks on LoginRequest.class, the same object used by the other request singletons.
            synchronized (LoginRequest.class) {
                if (null == instance) {
                    instance = new PayRequest();
                }
            }
        }
        return instance;
    }

    /**
     * Type code 10 through submitFormOne. "" + act turns a null act into the text "null".
     */
    public ApiCall<SessionInfo> requestPayConfig(String uid, String act, String apiVersion, HashMap<String, Object> extra) {
        Map body = null;
        try {
            body = apiService.signTimestamped(uid,"","" + act,apiVersion,extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payService.submitFormOne(ApiUrlManager.getInstance().getRequestUrl(10), body);
    }

    /**
     * Type code 36, signed with the Alt variant and sent through submitFormOne.
     */
    public ApiCall<SessionInfo> requestUnifiedPay(String uid, String act, String apiVersion, HashMap<String, Object> extra) {
        Map body = null;
        try {
            body = apiService.signTimestampedAlt(uid,"","" + act,apiVersion,extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payService.submitFormOne(ApiUrlManager.getInstance().getRequestUrl(36), body);
    }


    /**
     * Type code 23, signed with signTimestamped like the config request.
     */
    public ApiCall<SessionInfo> requestPayVoucher(String uid, String act, String apiVersion, HashMap<String, Object> extra) {
        Map body = null;
        try {
            body = apiService.signTimestamped(uid,"","" + act,apiVersion,extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payService.submitFormOne(ApiUrlManager.getInstance().getRequestUrl(23), body);
    }

    /**
     * Type code 26, signed with the Alt variant.
     */
    public ApiCall<SessionInfo> requestSJVoucher(String uid, String act, String apiVersion, HashMap<String, Object> extra) {
        Map body = null;
        try {
            body = apiService.signTimestampedAlt(uid,"","" + act,apiVersion,extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payService.submitFormOne(ApiUrlManager.getInstance().getRequestUrl(26), body);
    }

    /**
     * Type code 15. It and code 37 are the two sent through submitFormFour instead of
     * submitFormOne.
     */
    public ApiCall<SessionInfo> requestVirtualMoney(String uid, String act, String apiVersion, HashMap<String, Object> extra) {
        Map body = null;
        try {
            body = apiService.signTimestampedAlt(uid,"","" + act,apiVersion,extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payService.submitFormFour(ApiUrlManager.getInstance().getRequestUrl(15), body);
    }

    /**
     * Type code 37, signed with the Alt variant and sent through submitFormFour.
     */
    public ApiCall<SessionInfo> requestAnewPay(String uid, String act, String apiVersion, HashMap<String, Object> extra) {
        Map body = null;
        try {
            body = apiService.signTimestampedAlt(uid,"","" + act,apiVersion,extra);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return payService.submitFormFour(ApiUrlManager.getInstance().getRequestUrl(37), body);
    }
}
