package com.game.sdk.dialog.face;

import com.game.sdk.api.event.GameSwitchXHEvent;

/**
 * What the channel SDK tells its host outside a login or payment.
 */
public interface GameSDKListener {
    /** The web socket pushed a message that ends the session; code is its text. */
    void onWebSocketHeart(String code);

    /**
     * Called by switchAccount after the pending login was dropped, so the host must start a new
     * login.
     */
    void onSwitchAccount(boolean isSwitch);

    void onSwitchXhUser(GameSwitchXHEvent gameSwitchXHEvent);
}
