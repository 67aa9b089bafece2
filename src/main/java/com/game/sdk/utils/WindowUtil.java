/*
 * Converts dp to pixels through RHUtils and reads the display density from the context's
 * resources.
 */
package com.game.sdk.utils;

import android.content.Context;

import com.game.utils.RHUtils;

public class WindowUtil {
    public static int dp2px(Context context, float dp) {
        return RHUtils.dip2px(context, dp);
    }

    /** Screen density, pixels per dp. */
    public static float getScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
