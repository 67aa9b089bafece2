package com.game.sdk.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class PageJumpUtil {
    /**
     * Opens a channel web page (a page the user centre links to, a payment page) in the device's
     * browser, which follows the device's orientation whatever isLandscape says.
     */
    public static void jumpWebViewActvity(Activity activity, String url, boolean isLandscape) {
        // A null or empty URL opens nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Throws if no installed app can handle the URL, since the intent names no target.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
