package com.dralato.release;

import android.app.Application;

/**
 * Application base of the host game: hands the application to the platform as soon as it starts.
 */
public class YYSDKApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity, so the platform receives the application first.
        YYReleaseSDK.getInstance().onAppCreate(this);
    }
}
