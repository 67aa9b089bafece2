package com.game.sdk.api.event;

/**
 * A message for the float ball, with the page a tap on it opens.
 */
public class SuspensionEvent {
    private final String msg;
    /**
     * The page a tap opens; it can be null when the reply gives none.
     */
    private final String url;

    public SuspensionEvent(String msg, String url) {
        this.msg = msg;
        this.url = url;
    }

    public String getMsg() {
        return msg;
    }

    public String getUrl() {
        return url;
    }
}
