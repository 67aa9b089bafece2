/*
 * A Parcelable that holds no state, so describeContents returns 0 and nothing is written to the
 * parcel; onLogout is the logout callback hook.
 */
package com.ralveto.common;

import android.os.Parcel;
import android.os.Parcelable;

public class UserApiListenerInfo implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
    /**
     * 退出成功
     */
    public void onLogout(Object msg) {
    }
}
