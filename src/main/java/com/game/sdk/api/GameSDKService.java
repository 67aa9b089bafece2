/*
 * Builds a Retrofit proxy of GameSDKApi against the fixed host that getBaseUrl returns to the
 * inherited base class.
 */
package com.game.sdk.api;

import com.game.sdk.net.BooRepository;

public class GameSDKService extends BooRepository {
    private static final String URL = "https://api.sdkhost.example/";

    /**
     * A new proxy object is created on each call from the base class's baseRetrofit().
     */
    public GameSDKApi getGameSdkApi(){
        return baseRetrofit().create(GameSDKApi.class);
    }
    @Override
    protected String getBaseUrl() {
        return URL;
    }
}
