package com.ralveto.remote.api;

import com.ralveto.remote.api.model.BaseData;
import com.ralveto.utils.Logger;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Response;

/**
 * Base for request listeners. The type argument T sets the type Gson parses the decrypted data
 * into.
 */
public abstract class ApiCallback<T> {
    private Type responseType;
    private String appkey;
    private String token;

    /**
     * orgAppkey and orgToken feed decodeResponse. An empty token selects the signature path that
     * uses no token.
     */
    public ApiCallback(String orgAppkey, String orgToken) {
        this.appkey = orgAppkey;
        this.token = orgToken;
        // The subclass must bind T, as in new ApiCallback<User>(k, t) {...}. A raw subclass fails
        // this cast.
        Type superClass = getClass().getGenericSuperclass();
        responseType = ((ParameterizedType) superClass).getActualTypeArguments()[0];
    }

    public String getAppkey() {
        return appkey;
    }

    public String getToken() {
        return token;
    }

    /**
     * 获取请求的返回值类型
     *
     * @return 返回值类型
     */
    public Type getType() {
        return responseType;
    }


    /**
     * Runs after each handled response or transport failure, following the other callbacks.
     */
    public abstract void onCompleted();

    /**
     * Called when the request fails with an I/O error (like the server is down
     * or there is no Internet connectivity).
     */
    public void networkError(IOException e) {
    }

    /**
     * Called when the request fails or the response cannot be processed.
     */
    public abstract void onError(Throwable e);

    /**
     * Called with the processed response data.
     */
    public abstract void onNext(BaseData<T> result);

    /**
     * Called when the server responds with a 4xx HTTP status other than 401.
     */
    public void clientError(Response<?> response) {
    }

    /**
     * Called when the server responds with a 401 HTTP status.
     */
    public void unauthenticated(Response<?> response) {
        Logger.logVerboseText("身份认证异常");
    }

    /**
     * Called when the server responds with a 5xx HTTP status.
     */
    public void serverError(Response<?> response) {
    }
}
