/*
 * An RxJava error consumer that branches on exception type and HTTP status, yet every branch,
 * including the final else, ends in handleException. The default handler only prints the stack
 * trace, so subclasses override it to react.
 */
package com.game.sdk.net;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 网络异常处理
 */
public class BooException implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
        // HttpException is tested first because only it carries the status code read below; every
        // other throwable falls through the network checks to the final else.
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            if (httpException.code() == 502 || httpException.code() == 500) {
                handleException(throwable);
            } else if (httpException.code() == 401) { //token无效
                handleException(throwable);
            } else {
                handleException(throwable);
            }
        } else if (throwable instanceof ConnectException) {
            handleException(throwable);
        } else if (throwable instanceof UnknownHostException) {
            handleException(throwable);
        } else if (throwable instanceof SocketTimeoutException) {
            handleException(throwable);
        } else if (throwable instanceof NoRouteToHostException) {
            handleException(throwable);
        } else {
            handleException(throwable);
        }
    }

    /**
     * Protected hook called once for each error passed to accept, so overriding it changes
     * handling for every case at once.
     */
    protected void handleException(Throwable throwable) {
        throwable.printStackTrace();
    }
}
