/*
 * Reads an HTTP response body into a string, strips a leading byte-order mark, logs the text and
 * dispatches to JSONParse by action URL. Init responses become an Integer code, and update
 * responses become an UpdateBean or null. Any other URL, or a parse exception, yields null.
 */
package com.h5.http;

import com.h5.utils.LogShow;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

public class ApiResponseFactory {

    public static Object handleResponse(String actionUrl,HttpResponse httpResponse){
        InputStream in = HttpUtils.getInputStreamResponse(httpResponse);
        String data  = clearBom(inputStreamToString(in));
        LogShow.getInstance().error("data="+data);
        Object object = null;
        try {
            if (actionUrl.equals(WebApi.ACTION_INIT)) {
                object = JSONParse.parseInitMsg(data);
            } else if (actionUrl.equals(WebApi.ACTION_UPDATE)) {
                object = JSONParse.parseUpdateMsg(data);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return object;
    }

    /**
     * 把 InputStream 转换成 String
     */
    private static String inputStreamToString(InputStream in) {
        try {
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            // Lines are joined without their line breaks. An IOException returns an empty string,
            // which then fails JSON parsing, so the result is null.
            for (String line = reader.readLine(); line != null; line = reader.readLine())
                out.append(line);
            return out.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A UTF-8 byte-order mark decodes to U+FEFF as the first character. Only that one leading
     * character is removed, so it never reaches the JSON parser.
     */
    private static String clearBom(String str){
        String delFeff = str;
        if(str.startsWith("\ufeff")){
            delFeff = str.substring(1);
        }
        return delFeff;
    }


}
