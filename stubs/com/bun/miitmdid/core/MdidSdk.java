// Stands in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdk. A plain stand-in, not the real device-id
// service: the device is reported as not supported (listener gets isSupport false and no supplier).
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdk {

    /** Result code meaning "device not supported". */
    static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public int InitSdk(Context context, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
