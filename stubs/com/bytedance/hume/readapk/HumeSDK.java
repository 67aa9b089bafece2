// Stands in for the Hume SDK's com.bytedance.hume.readapk.HumeSDK (reads a channel id from the APK signing
// block). A plain stand-in: this build carries no such channel id, so getChannel returns null.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
