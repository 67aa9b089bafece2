// Stands in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper. A plain stand-in, not the real
// device-id service: hands on to MdidSdk, which reports the device as not supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {

    public static int InitSdk(Context context, boolean isGetOAID, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
