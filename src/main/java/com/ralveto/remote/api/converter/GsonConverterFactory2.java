/*
 * Retrofit converter factory. Response bodies are parsed by a GsonResponseBodyConverter built from
 * the Gson adapter for the declared type, request bodies go to a GsonRequestBodyConverter, and
 * string conversion is left to the Retrofit default.
 */
package com.ralveto.remote.api.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 工厂class 用来创建GsonRequestBodyConverter<T>, GsonResponseBodyConverter<T>类型的Converter实例
 * @param <T>要解析或者转换成的模型class
 */

public final class GsonConverterFactory2<T> extends Converter.Factory {
    /**
     * Uses a Gson with default settings.
     */
    public static GsonConverterFactory2 create() {
        return create(new Gson());
    }

    public static GsonConverterFactory2 create(Gson gson) {
        return new GsonConverterFactory2(gson);
    }

    private final Gson gson;

    private String pendingTag=null;

    private GsonConverterFactory2(Gson gson) {
        // Fails at construction, so responseBodyConverter can rely on gson being set.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    /**
     * Returns a new converter for every parameter and ignores the type and annotations; the gson
     * instance is not passed to it.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return new GsonRequestBodyConverter<>();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {
        // Looks up the adapter when the converter is created, not once per response.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations,
                                                Retrofit retrofit) {
        return super.stringConverter(type, annotations, retrofit);
    }
}
