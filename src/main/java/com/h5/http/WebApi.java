/*
 * Base host and endpoint URLs. ACTION_INIT and ACTION_UPDATE are matched with equals to choose
 * signing and response parsing.
 */
package com.h5.http;

public class WebApi {
    public static final String HOST = "http://api.sdk-host.example/api";
    public static final String ACTION_LOGON = "https://login.game-portal.example/plat/oppo/g6_oppo.html";
    public static final String ACTION_INIT = HOST + "/sdk/appinitlog";
    public static final String ACTION_UPDATE = HOST + "/sdk/update";
}
