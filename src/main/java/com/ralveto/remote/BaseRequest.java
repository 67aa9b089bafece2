/*
 * Base for the request singletons. On construction it obtains a Signer from RequestParams, then
 * turns a uid, act, api version and extra map into a signed form map that subclasses send to a URL
 * from ApiUrlManager.
 */
package com.ralveto.remote;

import android.text.TextUtils;

import com.ralveto.remote.api.RequestParams;
import com.ralveto.remote.api.SignedParamBuilder;
import com.ralveto.remote.api.Signer;

import java.util.HashMap;
import java.util.Map;

abstract class BaseRequest {

    /**
     * Assigned once in the constructor, before any subclass constructor runs. Subclasses also call
     * it directly.
     */
    protected Signer apiService = null;

    public static final int TYPE_GET = 0;
    public static final int TYPE_POST = 1;

    public BaseRequest() {
        apiService =  RequestParams.getInstance().newSigner(SignedParamBuilder.class);
    }

    /**
     * Chooses one of four signer calls. TYPE_POST uses signUid for an empty or null uid and
     * signTimestamped otherwise; any other type uses signUidAlt or signTimestampedAlt the same
     * way. Any exception is printed and null is returned, so callers may send a null body.
     */
    protected Map<String, String> buildRequestParams(String uid, int type, String act, String apiVersion, HashMap<String, Object> extra) {
        Map<String, String> body = null;
        try {
            if (type == TYPE_POST) {
                body = TextUtils.isEmpty(uid) ? apiService.signUid("", act, apiVersion, extra)
                        : apiService.signTimestamped(uid, "", act, apiVersion, extra);
            } else {
                body = TextUtils.isEmpty(uid) ? apiService.signUidAlt("", act, apiVersion, extra)
                        : apiService.signTimestampedAlt(uid, "", act, apiVersion, extra);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }
}
