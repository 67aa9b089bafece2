package com.game.sdk.api.event;

/**
 * The user asked to switch account; carries whether a login was active.
 */
public class GameSwitchEvent {
    /**
     * Fixed when the event is built, so every subscriber reads the same value.
     */
    private final boolean isLogin;

    public GameSwitchEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }
}
