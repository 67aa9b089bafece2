package com.game.sdk.api.event;

import com.game.sdk.api.bean.LoginXhBean;

/**
 * The user switched to another alternate account (xh).
 */
public class GameSwitchXHEvent {
    /**
     * Holds the caller's own bean, so later changes to that bean show here.
     */
    private final LoginXhBean loginXhBean;

    public GameSwitchXHEvent(LoginXhBean loginXhBean) {
        this.loginXhBean = loginXhBean;
    }

    public LoginXhBean getLoginXhBean() {
        return loginXhBean;
    }
}
