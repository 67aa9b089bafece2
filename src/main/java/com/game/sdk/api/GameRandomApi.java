package com.game.sdk.api;

/**
 * Endpoints of the second channel host; none are called yet.
 */
public interface GameRandomApi {
}
