/*
 * Turns the privacy-policy reply into a single onPrivacyPolicy call that echoes the task's
 * context, alt, channel code and app key. A dialog is requested only for successful SimpleMessage
 * data whose data.url is non-empty. For example, a url of "" or a null data both give dialog=false
 * with null content.
 */
package com.velsatro.sdk;

import android.text.TextUtils;

import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.JsonParsable;
import com.velsatro.rh.bean.SimpleMessage;
import com.game.utils.Logger;

/**
 * Maps the privacy-policy reply to a show/hide decision; every path calls onPrivacyPolicy exactly
 * once.
 */
class PrivacyPolicyCallback extends JsonCallback2<SimpleMessage> {
    final PrivacyPolicyTask task;

    PrivacyPolicyCallback(PrivacyPolicyTask task, String url) {
        super(url);
        this.task = task;
    }


    @Override
    public void onResult(ApiResult<SimpleMessage> result) {
        // A failed result is treated like "nothing to show", not reported as an error.
        if (!result.isSuccess()) {
            this.task.api.onPrivacyPolicy(task.context, task.alt, task.channelCode, task.appKey,false,null);
            Logger.logError("接口处理失败，不显示");
            return;
        }

        JsonParsable object = result.getData();
        if (object == null) {
            Logger.logError("object==null");
            this.task.api.onPrivacyPolicy(task.context, task.alt, task.channelCode, task.appKey,false,null);
            return;
        }
        if (object instanceof SimpleMessage) {
            SimpleMessage s = (SimpleMessage) object;
            // s cannot be null after instanceof; a null data means show nothing.
            if (s == null || s.data == null || TextUtils.isEmpty(s.data.url)){
                this.task.api.onPrivacyPolicy(task.context, task.alt, task.channelCode, task.appKey,false,null);
                Logger.logError("private不显示");
            }else{
                // The URL itself is passed as the content argument.
                this.task.api.onPrivacyPolicy(task.context, task.alt, task.channelCode, task.appKey,true,s.data.url);
                Logger.logError("private显示");
            }
        }else{
            // Data of any type other than SimpleMessage also hides the dialog.
            this.task.api.onPrivacyPolicy(task.context, task.alt, task.channelCode, task.appKey,false,null);
            Logger.logError("private不显示");
        }

    }


}
