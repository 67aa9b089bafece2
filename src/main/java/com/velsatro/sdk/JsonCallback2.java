/*
 * Base OkHttp callback that turns the outcome of a request into an ApiResult and hands it to the
 * subclass's onResult. Network failures become code -1, HTTP statuses other than 200 carry the
 * status as the code, and a body that ResponseParser cannot parse becomes code 9001. Failures
 * other than cancellation, and non-200 statuses other than 302, also advance HostManager to its
 * next host attempt.
 */
package com.velsatro.sdk;

import com.sellara.http.DESType;
import com.sellara.http.ResponseParser;
import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.JsonParsable;
import com.game.utils.Logger;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

abstract class JsonCallback2<T extends JsonParsable> implements Callback {

    private String url;

    JsonCallback2(String api) {
        url = api;
    }

    /**
     * Creates the bean by reflection from the subclass's type argument, e.g. a subclass of
     * JsonCallback2<X> gets a new X; if no type argument is found or X has no accessible no-arg
     * constructor, it returns null.
     */
    final T newBean() {
        Class<?> beanClass = getBeanType(getClass());
        try {
            return (T) beanClass.newInstance();
        } catch (Exception e) {
        }
        return null;
    }

    private Class<?> getBeanType(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
            if (types != null && types.length > 0) {
                // Assumes the first type argument is a plain class; a type variable or
                // parameterized type here throws ClassCastException.
                return (Class<?>) types[0];
            }
        }
        return null;
    }

    /**
     * 返回请求结果
     *
     * @param result
     */
    public abstract void onResult(ApiResult<T> result);

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled call reports nothing and keeps the current host.
        if ("Canceled".equals(e.getMessage())) {
            return;
        }
        ApiResult<T> result = new ApiResult<>();
        result.setCode(-1);
        result.setMsg("network error:" + e.getMessage());
        Logger.logError("network onFailure=>" + e.getMessage());
        onResult(result);
        Logger.logError("RHCallBack onFailure " + e.getMessage());
        // switchHost runs after onResult, so a URL built inside onResult still uses the host that
        // just failed.
        HostManager.getInstance().switchHost();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        Logger.logError("response="+response.toString());
        int code = response.code();

        if (code != HttpURLConnection.HTTP_OK) {
            ApiResult<T> result = new ApiResult<>();
            result.setCode(code);
            result.setMsg("network error:" + code);
            Logger.logError("network error=>");
            onResult(result);

            if (code != HttpURLConnection.HTTP_MOVED_TEMP) {
                HostManager.getInstance().switchHost();
            }
            return;
        }

        // Reads the whole body, decoded with the platform default charset; the request tag must be
        // a DESType or null, or the cast fails.
        String body = new String(response.body().bytes());
        DESType desType = (DESType) response.request().tag();
        
        ApiResult<T> result;
        try {
        	Logger.logError("response=>>>>>");
            result = ResponseParser.parseResponse(url, body, desType, new ParserDelegate(this));
        } catch (RuntimeException e) {
            e.printStackTrace();
            Logger.logError("onResponse e1=>"+e.getMessage());
            result = new ApiResult<>();
            result.setCode(9001);
            result.setMsg(e.getMessage() + ":" + body);
        } catch (Exception e) {
            Logger.logError("onResponse e2=>"+e.getMessage());
            e.printStackTrace();
            result = new ApiResult<>();
            result.setCode(9001);
            result.setMsg(e.getMessage() + ":" + body);
        }

        Logger.logError("onResponse end=>");

        onResult(result);
    }
}
