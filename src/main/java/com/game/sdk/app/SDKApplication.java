package com.game.sdk.app;

import de.tavendo.autobahn.WebSocketConnection;

/**
 * Process-wide state of the channel SDK.
 */
public class SDKApplication {
    /** The heartbeat connection GameWebSocket opens. */
    public static WebSocketConnection webSocketConnection;
}
