/*
 * Constants plus a lookup of resource ids by name and type in the app's own package. getIdentifier
 * yields 0 when the resource is absent.
 */
package com.h5.config;

import android.content.Context;

public class Config {
    public static final int UCgameId = 0;
    public static final String LOGIN_KEY = "YOUR_LOGIN_KEY";


    public static int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
