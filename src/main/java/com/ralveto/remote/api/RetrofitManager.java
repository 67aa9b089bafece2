/*
 * Hands out one Retrofit per type id, built on first request and then cached. The default build
 * uses GsonConverterFactory2 and ResultCallAdapterFactory, so its service methods can return
 * ApiCall. The secondary build uses its own OkHttpClient and the stock Gson converter, with no
 * ApiCall support.
 */
package com.ralveto.remote.api;

import android.util.SparseArray;

import com.ralveto.remote.api.converter.GsonConverterFactory2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    public static final int TYPE_DEFAULT = 1;
    public static final int TYPE_SECONDARY = 2;

    private static RetrofitManager instance;

    /**
     * Creates the shared instance lazily, checking once outside and once inside the class lock.
     */
    public static RetrofitManager getInstance() {
        if (null == instance)
            synchronized (RetrofitManager.class) {
                if (null == instance) {
                    instance = new RetrofitManager();
                }
            }
        return instance;
    }

    /**
     * Keyed by type id; sized for the two known types but grows when other ids are requested.
     */
    private SparseArray<Retrofit> retrofits = new SparseArray<>(2);

    private Retrofit createDefaultRetrofit() {
        return new Retrofit.Builder()
                .baseUrl("http://api.gameservice.example")
                .addConverterFactory(GsonConverterFactory2.create())
                .addCallAdapterFactory(new ResultCallAdapterFactory())
                .build();
    }

    private Retrofit createClientRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Uses a 60-second connect timeout and lets OkHttp retry connection failures.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);

        return new Retrofit.Builder()
                .baseUrl("http://api.gameservice.example")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public Retrofit getRetrofit(int type) {
        Retrofit retrofit = retrofits.get(type);
        if (null != retrofit)
            return retrofit;
        if (type == TYPE_DEFAULT) {
            retrofit = createDefaultRetrofit();
        } else if (type == TYPE_SECONDARY) {
            retrofit = createClientRetrofit();

        } else {
            // Any other id, e.g. 7, gets a default-style Retrofit cached under 7 itself, separate
            // from the one cached under TYPE_DEFAULT.
            retrofit = createDefaultRetrofit();
        }
        retrofits.put(type, retrofit);
        return retrofit;
    }

}
