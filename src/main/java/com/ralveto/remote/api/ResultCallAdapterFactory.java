package com.ralveto.remote.api;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Lets Retrofit service methods return ApiCall by supplying a ResultCallAdapter for them.
 */
final class ResultCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations,
                              Retrofit retrofit) {
        // Returning null tells Retrofit to try its other adapter factories for this return type.
        if (CallAdapter.Factory.getRawType(returnType) != ApiCall.class) {
            return null;
        }

        // A raw ApiCall has no body type to convert into, so it is rejected.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("MyCall must have generic type (e.g., MyCall<ResponseBody>)");
        }

        // Uses the upper bound of the first type argument, so ApiCall<? extends SessionInfo>
        // yields SessionInfo for the converter.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);

        Executor callbackExecutor = retrofit.callbackExecutor();
        // Retrofit 2.9 gives no executor off Dalvik (e.g. under Robolectric); deliver on the main thread as on a device.
        if (callbackExecutor == null) callbackExecutor = new Handler(Looper.getMainLooper())::post;
        return new ResultCallAdapter(responseType, callbackExecutor);
    }
}
