package com.game.sdk.api.bean;

/**
 * Body or reply of a channel API call that nothing makes yet.
 */
public class LoginConfigBean {
}
