/*
 * Builds the request parameter maps sent with API calls and creates Signer implementations by
 * reflection, through one eagerly created shared instance. Each builder returns a new HashMap
 * holding the fixed base fields plus either a _timeStamp entry or a _uid entry.
 */
package com.ralveto.remote.api;

import com.ralveto.config.Constants;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {
    private static RequestParams instance = new RequestParams();

    public static RequestParams getInstance() {
        return instance;
    }

    public <T extends Signer> T newSigner(Class<T> subClass) {
        try {
            // Needs a public no-argument constructor; on any of the three caught reflection errors
            // the trace is printed and null is returned.
            return (T) Class.forName(subClass.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * _type carries the phone type, while _device stays "0" for every builder.
     */
    Map<String, String> buildBaseParams(String jsonString, String phoneType, String appId) {
        Map<String, String> map = new HashMap<>();
        map.put("_sign", "1");
        map.put("_device", "0");
        map.put("_version", "8.3");
        map.put("_platform", Constants.platform);
        map.put("_sdkVersion", "93");
        map.put("_datas", jsonString);
        map.put("_type", phoneType);
        map.put("_appId", appId);
        return map;
    }

    /**
     * The base map plus the token under _timeStamp; the uid builders put the token under _uid
     * instead.
     */
    Map<String, String> buildTimestampParams(String token, String jsonString, String phoneType, String appId) {

        Map<String, String> map = buildBaseParams(jsonString, phoneType, appId);
        map.put("_timeStamp", token);
        return map;
    }

    public Map<String, String> buildTimestampParamsDevice0(String token, String jsonString, String appId) {
        return buildTimestampParams(token, jsonString, "0", appId);
    }

    Map<String, String> buildUidParams(String token, String jsonString, String phoneType, String appId) {
        Map<String, String> map = buildBaseParams(jsonString, phoneType, appId);
        map.put("_uid", token);
        return map;
    }

    public Map<String, String> buildTimestampParamsDevice1(String token, String jsonString, String appId) {
        return buildTimestampParams(token, jsonString, "1", appId);
    }

    public Map<String, String> buildUidParamsDevice0(String token, String jsonString, String appId) {
        return buildUidParams(token, jsonString, "0", appId);
    }

    /**
     * E.g. ("t", "{}", "a") yields _uid "t", _datas "{}", _type "1", _appId "a" and _device "0".
     */
    public Map<String, String> buildUidParamsDevice1(String token, String jsonString, String appId) {
        return buildUidParams(token, jsonString, "1", appId);
    }
}
