// Stands in for the WeChat OpenSDK's com.tencent.mm.opensdk.openapi.WXAPIFactory. A plain stand-in, not the
// real WeChat service: the API it makes reports WeChat as not installed and sends nothing (nothing is paid).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
