// Stands in for VasDolly's com.leon.channel.helper.ChannelReaderUtil (reads a channel id from the APK signing
// block). A plain stand-in: this build carries no such channel id, so getChannel returns null.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
