/*
 * A bound service that owns one floating view. onBind builds a FloatViewV2 from the FloatConfig
 * extra, replacing any earlier view, and returns a binder through which the client reaches this
 * service to show, hide, update or destroy the view. Each of these calls does nothing while no
 * view exists, and destroying the service releases the view.
 */
package com.ralveto.component;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.ralveto.module.point.FloatViewV2;
import com.ralveto.remote.bean.FloatConfig;
import com.ralveto.utils.Logger;

public class FloatViewService extends Service {
    private FloatViewV2 mFloatView;
    private int menuNum;

    public void destroyFloat() {
        if (mFloatView != null)
            mFloatView.release();
        mFloatView = null;
    }

    public void hideFloat() {
        if (mFloatView != null)
            mFloatView.dismiss();
    }

    public IBinder onBind(Intent paramIntent) {
        // Without a "Float" extra the current view is kept, and a binder is still returned.
        FloatConfig config = (FloatConfig) paramIntent.getSerializableExtra("Float");
        if (config != null) {
            if (mFloatView != null) {
                // The old view is stripped of its children and dropped before the new one is built
                // from the red-point and message flags.
                mFloatView.removeAllViews();
                mFloatView = null;
            }
            Logger.logVerboseText("onBind" + config.toString());
            mFloatView = new FloatViewV2(this, config.redpointShow, config.msgShow);
        }
        return new FloatViewServiceBinder(this);
    }

    public void onCreate() {
        super.onCreate();
    }

    public void onDestroy() {
        super.onDestroy();
        destroyFloat();
    }

    public void showFloat() {
        if (mFloatView != null)
            mFloatView.show();
    }

    public void updateFloat(FloatConfig paramFloatConfig) {
        if (mFloatView != null) {
            mFloatView.updateState(paramFloatConfig.redpointShow, paramFloatConfig.msgShow);
        }
    }

    public static class FloatViewServiceBinder extends Binder {
        final FloatViewService service;

        public FloatViewServiceBinder(FloatViewService paramFloatViewService) {
            this.service = paramFloatViewService;
        }

        public FloatViewService getService() {
            return service;
        }
    }
}
