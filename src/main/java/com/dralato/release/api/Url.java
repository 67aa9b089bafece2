package com.dralato.release.api;

/**
 * Address of the release server. Not final, so a host can point the SDK at another server.
 */
public class Url {
    /**
     * Read on each getUrl call, so a change affects only later requests.
     */
    public static String BASE_URL = "https://api.release.example/";
}
