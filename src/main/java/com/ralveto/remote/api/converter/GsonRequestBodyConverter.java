package com.ralveto.remote.api.converter;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/**
 * Writes a request body as JSON. The form posts of this SDK never ask for one.
 */
final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    private final Gson gson = new Gson();

    @Override
    public RequestBody convert(T value) {
        // OkHttp encodes the string in the media type's charset, so the body goes out as UTF-8.
        return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
    }
}
