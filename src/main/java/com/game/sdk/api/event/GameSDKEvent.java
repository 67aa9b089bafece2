package com.game.sdk.api.event;

/**
 * A channel login finished; the loading views close after their delay.
 */
public class GameSDKEvent {
}
