package com.ralveto.remote.api;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;

/**
 * Turns each Retrofit Call into an ApiCallImpl bound to one shared callback executor.
 */
final class ResultCallAdapter implements CallAdapter<Object, ApiCall<?>> {
    private final Type type;
    private final Executor callbackExecutor;

    ResultCallAdapter(Type type, Executor executor) {
        this.type = type;
        callbackExecutor = executor;
    }

    public <R> ApiCall<R> createApiCall(Call<R> call) {
        return new ApiCallImpl<>(call, callbackExecutor);
    }

    @Override
    public ApiCall<?> adapt(Call<Object> call) {
        return createApiCall(call);
    }

    /**
     * The type the converter must produce, the T of ApiCall<T>, e.g. SessionInfo for
     * ApiCall<SessionInfo>.
     */
    @Override public Type responseType() {
        return type;
    }
}
