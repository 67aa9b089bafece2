/*
 * Receives the device OAID from MiitHelper and stores it in AppConfig.oaId. Only then does it send
 * the init request with the initializer's context, channel and state.
 */
package com.ralveto.module.init;

import android.util.Log;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.MiitHelper;

class OaidCallback implements MiitHelper.AppIdsUpdater {
    final SdkInitializer initializer;

    OaidCallback(SdkInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public void OnGotOAID(String oaid) {
        AppConfig.oaId = oaid;
        Log.v("kk", "got oaid is " + oaid);
        initializer.requestInit(initializer.context, AppConfig.appId, AppConfig.appKey, initializer.channelId, initializer.initState);
    }
}
