// Stands in for the WeChat OpenSDK's com.tencent.mm.opensdk.modelbase.BaseReq (common type of the requests
// passed to IWXAPI.sendReq). A plain stand-in, not the real WeChat service.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
