package com.ralveto.standin;

import java.util.Map;


/**
 * Stand-in for the channel SDK's API (com.game.sdk.api.GameSDKApi); part of the stand-in game
 * server, see StandinServer.
 */
final class ChannelApi {

    private ChannelApi() {
    }

    static boolean serves(String path) {
        return false;
    }

    static StandinServer.Reply handle(StandinServer.Call ex, String path, Map<String, String> form) {
        return new StandinServer.Reply(404, "text/plain", "not served: " + path);
    }
}
