package com.dralato.release.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a reply of the form {"code":1,"msg":"...","data":{...}}: code 1 is success, anything else
 * is a failure with its msg.
 */
public abstract class JsonCallback implements IHttpResponse {

    public abstract void onSuccess(JSONObject result);

    public abstract void onFail(String msg);

    @Override
    public void onResponse(String body) {
        JSONObject result;
        try {
            // A body that is not a JSON object goes to onFail together with the raw body.
            result = new JSONObject(body);
        } catch (JSONException e) {
            onFail("bad reply: " + body);
            return;
        }
        // A missing code reads as 0 and counts as a failure.
        if (result.optInt("code") == 1) {
            onSuccess(result);
        } else {
            // msg is "" when the reply has none.
            onFail(result.optString("msg"));
        }
    }

    @Override
    public void onFailure(String msg) {
        onFail(msg);
    }
}
