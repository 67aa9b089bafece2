/*
 * Builds and sends a POST request that checks a platform login against the backend. check()
 * creates the request from the platform's app id and platform id plus the caller's fields, and
 * hands it to a NetTask. The response goes to the supplied IHttpResponse.
 */
package com.dralato.release.platform;

import com.dralato.release.api.Url;
import com.dralato.release.net.HttpEngine;
import com.dralato.release.net.IHttpResponse;
import com.dralato.release.net.NetTask;
import com.dralato.release.net.StringRequest;
import com.dralato.release.util.SDKUtils;

import java.util.HashMap;
import java.util.Map;

public class M9917_CheckToken extends StringRequest {

    private Map<String, String> paramMap = new HashMap<>();

    /**
     * The fixed keys go in first, so a caller-supplied key with the same name replaces them.
     */
    private M9917_CheckToken(BasePlatform basePlatform, HashMap<String, String> params, IHttpResponse iResponse) {
        paramMap.put("ygAppId", SDKUtils.getAppId(basePlatform.getActivity()));
        paramMap.put("platformId", basePlatform.getPlatformId());
        paramMap.putAll(params);
        setResponse(iResponse);
    }

    /**
     * This is the only way to build the request, because the constructor is private.
     */
    public static void check(BasePlatform basePlatform, HashMap<String, String> params, IHttpResponse iResponse) {
        new NetTask().execute(new M9917_CheckToken(basePlatform, params, iResponse));
    }

    @Override
    public String getUrl() {
        return Url.BASE_URL + "platform/nnos/session";
    }

    @Override
    public HttpEngine.Method getMethod() {
        return HttpEngine.Method.POST;
    }

    @Override
    public Map<String, String> getParams() {
        return paramMap;
    }

}
