/*
 * Reads the agent value from a properties asset bundled with the app, logging it and returning a
 * fixed fallback name if the asset cannot be opened or read.
 */
package com.h5.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class SjyxUtils {
    /**
     * 获取agent
     */
    public static String getAgent(Context context) {

        try {
            Properties prop = new Properties();
            InputStream in = context.getAssets().open("cfq.properties");
            prop.load(in);
            // A missing key gives null here, which is returned as is; the fallback applies only to
            // IOException.
            String agent = prop.getProperty("agent");
            Log.i("kk", "agent is " + agent);
            return agent;
        } catch (IOException e) {
            e.printStackTrace();
            return "ralveto";
        }
    }
}
