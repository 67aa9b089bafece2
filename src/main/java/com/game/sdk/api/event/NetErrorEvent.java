package com.game.sdk.api.event;

/**
 * The channel server answered code -10.
 */
public class NetErrorEvent {
}
