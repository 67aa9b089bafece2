/*
 * After the permission request returns, forwards the result to the current adapter and then starts
 * channel init, whether or not the permissions were granted.
 */
package com.velsatro.sdk;

import android.content.Context;

import com.velsatro.rh.component.PermissionCallback;

class PermissionListener implements PermissionCallback {
    final SdkFacade outer;
    final Context context;

    PermissionListener(SdkFacade outer, Context context) {
        this.outer = outer;
        this.context = context;
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        outer.currentAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        outer.startChannelInit(context);
    }
}
