package com.dralato.release.model;

/**
 * The logged-in user: id and name from the platform SDK, session, app id and platform id from the
 * token step.
 */
public class UserInfoModel {
    public String id;
    public String userName;
    /**
     * Empty until the token step, and TokenListener fails the login instead of leaving it empty.
     */
    public String sessionId;
    public String appId;
    public String pid;
}
