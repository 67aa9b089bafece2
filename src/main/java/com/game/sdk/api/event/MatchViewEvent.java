package com.game.sdk.api.event;

/**
 * The game icon changed; the float views reload it.
 */
public class MatchViewEvent {
}
