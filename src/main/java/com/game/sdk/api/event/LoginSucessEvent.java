package com.game.sdk.api.event;

/**
 * A login was reported to the game.
 */
public class LoginSucessEvent {
}
