package com.game.sdk.login;

/**
 * Body of an SMS code request, which nothing sends yet.
 */
public class LoginBean {
}
