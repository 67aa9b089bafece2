/*
 * HTTP method names and server paths for init, login, order creation, order query, the notice page
 * and the privacy policy.
 */
package com.velsatro.rh.config;

public class WebApi {
    public static final String POST = "post";
    public static final String GET = "get";
    public static final String ACTION_LOGON2 = "/channel/App/login";
    public static final String ACTION_INIT2 = "/channel/App/init";
    public static final String ACTION_PAY2 = "/channel/App/order";
    public static final String ACTION_CHECK_ORDER = "/channel/app/queryOrder";
    public static final String ACTION_GONGGAOPAGE = "/Api/Fusion/notice";
    public static final String ACTION_PRIVATE = "/channel/App/privacyPolicy";
}
