/*
 * Main-thread continuation of the backend init reply: it records the reply on the facade, reports
 * failure to the init listener for code 1011 or missing extra parameters, and otherwise shows the
 * floating view and then either a notice or the channel init.
 */
package com.velsatro.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.velsatro.rh.bean.InitMessage;
import com.game.utils.Logger;

class InitResultRunnable implements Runnable {
    final SdkCallbackImpl outer;
    final InitMessage result;
    final int code;
    final Context context;

    InitResultRunnable(SdkCallbackImpl outer, InitMessage result, int code, Context context) {
        this.outer = outer;
        this.result = result;
        this.code = code;
        this.context = context;
    }

    @Override
    public void run() {


        //保存Msg
        SdkFacade.getInstance().initResult = result;
        // The reply is stored before any check, so initResult is set even when init fails here.
        if (code == 1011) {
            Logger.logError("initResult2  AppConfig.INIT_FAIL");
            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
            if(outer.callback.initListener != null) {//初始化失败时回调
                outer.callback.initListener.fail("fail");
            }
            return;
        }
        Logger.logError("开始调用渠道模板的初始化");
        if(outer.callback.extraParams == null){
            Logger.logError("hashMap 参数为空");
            if(outer.callback.initListener != null) {//初始化失败时回调
                outer.callback.initListener.fail("fail");
            }
            return;
        }

        outer.callback.showFloatView(context, result.getH5GameUrl());
        if (result != null) {
            // A notice with a non-empty URL is shown with autoInit true, so channel init waits
            // until that notice is closed; otherwise initChannel runs at once.
            if (result.data != null && result.data.notice != null&&!TextUtils.isEmpty(result.data.notice.url)) {
                outer.callback.showNotice(context, result.data.notice, true);
            } else {
                outer.callback.initChannel(context, result);
            }

        } else {
            Logger.logError("初始化msg为空");
            if (outer.callback.initListener != null) {//初始化失败时回调
                outer.callback.initListener.fail("fail");
            }
        }
    }
}
