/*
 * Builds form-encoded UTF-8 POST requests from a parameter map. Keys are sorted and the pairs are
 * sent as form fields. For the init URL only, a sign field is added: the MD5 of the concatenated
 * values plus a fixed key. The request is logged and returned without being sent.
 */
package com.h5.http;

import com.h5.utils.LogShow;
import com.game.utils.RHUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

public class ApiRequestFactory {

    private final static String INIT_KEY = "YOUR_INIT_KEY";

    public static HttpUriRequest getRequest(String requestURL, HashMap<String, Object> params) {
        // Sorting the keys fixes the order of both the form fields and the signed string, so
        // neither depends on HashMap iteration order. Every value must be a String, or the cast
        // throws.
        Object[] key_arr = params.keySet().toArray();
        Arrays.sort(key_arr);
        String temp;
        List<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
        StringBuilder valueStringBuilder = new StringBuilder();
        for (Object key : key_arr) {
            temp = (String) params.get(key);
            postParams.add(new BasicNameValuePair((String) key, temp));
            valueStringBuilder.append(temp);
        }
        // Example: {b:"2", a:"1"} sent to the init URL signs "12" followed by INIT_KEY. Other URLs
        // get no sign field.
        if (requestURL.equals(WebApi.ACTION_INIT)) {

            valueStringBuilder.append(INIT_KEY);
            String singd = RHUtils.getMD5Str(valueStringBuilder.toString());
            postParams.add(new BasicNameValuePair("sign", singd));
        }

        HttpPost request = new HttpPost(requestURL);
        LogShow.getInstance().error("postParams="+postParams);
        try {
            request.setEntity(new UrlEncodedFormEntity(postParams, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return request;
    }
}
