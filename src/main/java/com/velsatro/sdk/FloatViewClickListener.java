package com.velsatro.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the H5 game page of the init reply in the browser when its float button is tapped.
 */
class FloatViewClickListener implements View.OnClickListener {
    final Context context;
    final String url;

    FloatViewClickListener(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity. With no app for the
        // URL, startActivity throws.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
