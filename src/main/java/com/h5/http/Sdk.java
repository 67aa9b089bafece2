/*
 * Lazily created singleton that logs in by loading a URL in the given WebView. It gathers token,
 * agent, time, uid, appid and an optional game id into a map and sorts the keys. It then appends
 * them as URL-encoded query parameters to a base URL read from SharedPreferences. Nothing is
 * returned; the WebView issues the request itself.
 */
package com.h5.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.h5.utils.SjyxUtils;
import com.h5.utils.Utils;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;

public class Sdk {
    private static Sdk sijiuSdk;

    private Sdk() {
    }

    public static Sdk getInstance() {

        if (sijiuSdk == null) {
            synchronized (Sdk.class) {
                if (sijiuSdk == null) {
                    sijiuSdk = new Sdk();
                }
            }
        }
        return sijiuSdk;
    }

    public void login(Context context, WebView wv,TextView joinQQGroup, String token, String uid, String time, String appid,String extra) {

        HashMap<String, String> pm = new HashMap<String, String>();
        pm.put("token", token);
        String agent = SjyxUtils.getAgent(context);
        pm.put("agent", agent);
        pm.put("time", time);
        pm.put("uid", uid);
        pm.put("appid", appid);

        // Added only when non-empty, so the key is left out entirely rather than sent blank.
        String gid37wan = Utils.parserAndGet37GameId(context);
        if (!TextUtils.isEmpty(gid37wan)) {
            Log.v("blend","gid_37wan="+gid37wan);
            pm.put("gid_37wan", gid37wan);
        }

        // Sorted keys give a stable parameter order, e.g. agent, appid, time, token, uid when the
        // optional id is absent.
        Object[] key_arr = pm.keySet().toArray();
        Arrays.sort(key_arr);
        String temp;
        // The base URL is read from key lru in the private lru5h preferences, falling back to
        // cflru. It is trimmed before "?" is appended.
        SharedPreferences sp = context.getSharedPreferences("lru5h", Context.MODE_PRIVATE);
        String lru = sp.getString("lru", "");
        if (TextUtils.isEmpty(lru)) {
            lru = sp.getString("cflru", "");
        }
        String nonHandle = "YOUR_LOGIN_KEY";
        StringBuilder valueStringBuilder = new StringBuilder();
        StringBuilder urlBuilder = new StringBuilder(lru.trim());//url

        urlBuilder.append("?");
        for (Object key : key_arr) {
            // Values are escaped in the URL and kept raw in the value string. The result ends
            // with a trailing "&".
            temp = pm.get(key) == null ? "" : pm.get(key);
            urlBuilder.append(key);
            urlBuilder.append("=");
            try {
                // URLEncoder uses form encoding, so a token "a b" appears as "a+b" in the query.
                urlBuilder.append(URLEncoder.encode(temp, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            urlBuilder.append("&");
            valueStringBuilder.append(temp);
        }
        valueStringBuilder.append(nonHandle);
        wv.loadUrl(urlBuilder.toString());

    }


}
