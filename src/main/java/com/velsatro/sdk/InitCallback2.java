/*
 * Receives the parsed init reply and turns it into exactly one call on the task's BaseSdkClient. A
 * result that is not successful goes to onInitComplete with alt 2. Missing or wrongly typed data
 * goes to onInitFailed, and only valid InitMessage data yields onInitComplete with alt 1.
 */
package com.velsatro.sdk;

import com.velsatro.rh.bean.ApiResult;
import com.velsatro.rh.bean.InitMessage;
import com.velsatro.rh.bean.JsonParsable;
import com.game.utils.Logger;

class InitCallback2 extends JsonCallback2<InitMessage> {
    final InitTask task;

    InitCallback2(InitTask task, String url) {
        super(url);
        this.task = task;
    }


    @Override
    public void onResult(ApiResult<InitMessage> result) {
        if (!result.isSuccess()) {
            this.task.api.onInitComplete(task.context, 2, result.getMsg(), null);
            Logger.logError("init失败");
            return;
        }

        JsonParsable object = result.getData();
        // This is reached only when the result reports success but carries no data.
        if (object == null) {
            Logger.logError("object==null");
            this.task.api.onInitFailed(task.context, 2, result.getMsg());
            return;
        }
        if (object instanceof InitMessage) {
            this.task.api.onInitComplete(task.context, 1, "", (InitMessage) object);
            Logger.logError("init成功");
        } else {
            this.task.api.onInitFailed(task.context, 2, result.getMsg());
            Logger.logError("init失败2");
        }
    }
}
