/*
 * Builds a Retrofit proxy of GameRandomApi against the fixed host that getBaseUrl returns to the
 * inherited base class.
 */
package com.game.sdk.api;

import com.game.sdk.net.BooRepository;

public class GameRandomService extends BooRepository {
    private static final String URL = "https://api.sdkhost.example/";

    /**
     * A new proxy object is created on each call from the base class's baseRetrofit().
     */
    public GameRandomApi getRamdomSdkApi(){
        return baseRetrofit().create(GameRandomApi.class);
    }
    @Override
    protected String getBaseUrl() {
        return URL;
    }
}
