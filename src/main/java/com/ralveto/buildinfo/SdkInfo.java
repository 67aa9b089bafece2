/*
 * Holds compile-time build constants for the SDK: package and SDK names, version name and code,
 * build type and debug flag.
 */
package com.ralveto.buildinfo;

public final class SdkInfo {
    public static final String PACKAGE_NAME = "com.ralveto.cf";
    public static final String VERSION_NAME = "1.0";
    public static final String SDK_NAME     = "acme_sdk";
    public static final boolean DEBUG       = false;
    public static final String BUILD_TYPE   = "release";
    public static final int VERSION_CODE    = 1;
}
