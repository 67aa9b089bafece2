// Stands in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram (request to open
// a mini program). A plain stand-in, not the real WeChat service.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXLaunchMiniProgram {

    public static class Req extends BaseReq {
        public static final int MINIPTOGRAM_TYPE_RELEASE = 0;

        public String userName;
        public String path;
        public String extData;
        public int miniprogramType;
    }
}
