/*
 * A WebView that, on API levels 21 and 22 only, is built on a context created from a new, empty
 * Configuration. Every constructor passes its context through getFixedContext first.
 */
package com.game.sdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

class LollipopFixedWebView extends WebView {

    @SuppressWarnings("deprecation")
    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(getFixedContext(context), attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * On Android 5.0-5.1.1 the WebView is built with a fresh configuration context.
     */
    private static Context getFixedContext(Context context) {
        // This holds for SDK_INT 21 or 22; any other level returns the caller's context unchanged.
        if ((Build.VERSION.SDK_INT >= 21) && (Build.VERSION.SDK_INT < 23)) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
