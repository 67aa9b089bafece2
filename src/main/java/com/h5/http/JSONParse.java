/*
 * Turns JSON response text into result objects. The init parser returns the integer code field, or
 * 0 when it is absent. The update parser returns an UpdateBean only when code is 1. The login
 * parser returns its input unchanged.
 */
package com.h5.http;

import com.h5.bean.UpdateBean;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParse {


    public static Object parseInitMsg(String data)  throws JSONException{
        JSONObject obj = new JSONObject(data);
        int code = obj.optInt("code");
        String msg = obj.optString("msg");
        return code;
    }
    public static Object parseUpdateMsg(String data)  throws JSONException{
        JSONObject obj = new JSONObject(data);
        int code = obj.optInt("code");
        if (code ==1){
            UpdateBean ub = new UpdateBean();
            // getString throws JSONException if data or msg is missing, even when code is 1.
            String appupdate = obj.getString("data");
            String msg = obj.getString("msg");
            ub.setMsg(msg);
            ub.setData(appupdate);
            return ub;
        }
        return null;
    }

    public static Object parseLoginMsg(String data)  throws JSONException{

        return data;
    }
}
