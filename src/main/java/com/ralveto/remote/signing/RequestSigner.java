/*
 * Static helpers that turn a parameter map into a URL query string ending in a sign field. Each
 * builder sorts the keys and writes key=value& with URL-encoded values. It also joins the raw
 * values, minus any excluded ones, in the same order with a secret appended, and stores the MD5
 * hex of that text as sign. signParams and signAndEncrypt pass the query to AesUtil.encrypt and
 * return null on failure, while buildSignedQuery and buildQuery return it as text. The other two
 * helpers read a stream into text and strip leading BOM characters.
 */
package com.ralveto.remote.signing;

import com.ralveto.remote.security.CryptoUtil;
import com.ralveto.utils.Logger;
import com.ralveto.utils.crypto.AesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class RequestSigner {

    /**
     * 带此前缀的参数不参与签名，拼接时去掉前缀
     */
    public static final String PARAM_PREFIX = "[sj_p]";


    /**
     * Joins lines with no separator, so line breaks are dropped; uses the platform default
     * charset, returns "" on IOException and leaves the stream open.
     */
    public static String readStream(InputStream is) {
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String s;
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Removes every leading U+FEFF, e.g. two BOMs before "{}" leave "{}"; BOM characters later in
     * the text are kept.
     */
    public static String stripBom(String json) {
        String target=json;
        while (target.startsWith("\uFEFF")) {
            target = target.substring(1);
        }
        return target;
    }

    /**
     * 对参数签名后AES加密
     *
     * @param params       参数map
     * @param pwd          密钥，追加到签名原串末尾
     * @param iv           向量
     * @return 加密数据，失败时为null
     */
    public static String signParams(HashMap<String, Object> params, String pwd, String iv) {
        // Sorting the keys makes the query and signature independent of map iteration order; it
        // needs mutually comparable keys, such as all Strings.
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);

        StringBuilder sortFlag = new StringBuilder(); //签名原串
        StringBuilder paramsFlag = new StringBuilder(); //参数拼接 key=value&...
        String key, value;
        String appId = "";
        String sign = "";

        boolean tagStart = false;
        for (Object temp : keys) {
            // A null value becomes the text "null" in both the query and the signature source.
            value = String.valueOf(params.get(temp));
            try {
                key = temp.toString();
                Logger.logVerboseText("getParams tempkey is " + key);
                tagStart = false;
                // replace drops every occurrence of the prefix, so the query shows the bare key
                // while the value stays out of the signature.
                if (key.startsWith(PARAM_PREFIX)) {
                    key = key.replace(PARAM_PREFIX, "");
                    tagStart = true;
                }
                paramsFlag.append(key).append("=").append(URLEncoder.encode(value == null ? "null" : value, "UTF-8")).append("&");
                // Compares the key as it was before the prefix was removed, so "[sj_p]appId" does
                // not set appId.
                if (temp.equals("appId")) {
                    appId = value;
                }
                if (!tagStart) {
                    // Only values are joined, with no keys or separators: {a=1, b=2} with pwd "k"
                    // gives "12k" to hash and the query "a=1&b=2&sign=<md5 of 12k>".
                    sortFlag.append(value);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        //签名原串末尾追加密钥
        sortFlag.append(pwd);
        sign = CryptoUtil.md5Hex(sortFlag.toString());
        try {
            paramsFlag.append("sign").append("=").append(URLEncoder.encode(sign, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String data = null;// 最终数据

        try {
            String encryStr = paramsFlag.toString();
            // appId stays empty if no "appId" key exists; any exception here leaves data null.
            data = AesUtil.encrypt(encryStr.trim(), appId, pwd, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 签名后AES加密请求参数
     *
     * @param params       参数map
     * @param adapterName
     * @param pwd          签名密钥
     * @param iv           向量
     * @return 加密数据，失败时为null
     */
    public static String signAndEncrypt(HashMap<String, Object> params, String adapterName, String pwd, String iv) {
        String paramsFlag = buildSignedQuery(params, pwd);

        String data = null;// 最终数据

        try {
            String encryStr = paramsFlag.toString();
            data = AesUtil.encrypt(encryStr, adapterName, pwd, iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 签名字符串
     * @param params
     * @param iv
     * @return 拼接好的参数串，末尾带sign
     */
    public static String buildSignedQuery(Map<String, Object> params, String iv) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);

        StringBuilder sortFlag = new StringBuilder(); //签名原串
        StringBuilder paramsFlag = new StringBuilder(); //参数拼接 key=value&...
        String key, value;
        String sign = "";

        boolean tagStart = false;
        for (Object temp : keys) {
            value = String.valueOf(params.get(temp));
            try {
                key = temp.toString();
                tagStart = false;
                if (key.startsWith(PARAM_PREFIX)) {
                    key = key.replace(PARAM_PREFIX, "");
                    tagStart = true;
                }
                paramsFlag.append(key).append("=").append(URLEncoder.encode(value == null ? "null" : value, "UTF-8")).append("&");
                //switchover参数不参与签名
                if (!"switchover".equals(temp) && !tagStart) {
                    sortFlag.append(value);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        //签名原串末尾追加密钥
        sortFlag.append(iv);
        sign = CryptoUtil.md5Hex(sortFlag.toString());
        Logger.logDebugText(sign);
        try {
            paramsFlag.append("sign").append("=").append(URLEncoder.encode(sign, "UTF-8"));
            Logger.logDebug(paramsFlag);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return paramsFlag.toString().trim();
    }

    /**
     * Same as buildSignedQuery but without prefix or switchover handling: every key is written as
     * is and every value is signed with pwd appended. The result is returned as plain text.
     */
    public static String buildQuery(HashMap<String, Object> params, String pwd, String iv) {
        Object[] keys = params.keySet().toArray();
        Arrays.sort(keys);

        StringBuilder sortFlag = new StringBuilder(); //签名原串
        StringBuilder paramsFlag = new StringBuilder(); //参数拼接 key=value&...
        String key, value;
        String appId = "";
        String sign = "";

        for (Object temp : keys) {
            value = String.valueOf(params.get(temp));
            try {
                key = temp.toString();

                paramsFlag.append(key).append("=").append(URLEncoder.encode(value == null ? "null" : value, "UTF-8")).append("&");
                sortFlag.append(value);
                if (temp.equals("appId")) {
                    appId = value;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        //签名原串末尾追加密钥
        sortFlag.append(pwd);
        sign = CryptoUtil.md5Hex(sortFlag.toString());
        try {
            paramsFlag.append("sign").append("=").append(URLEncoder.encode(sign, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return paramsFlag.toString();
    }
}
