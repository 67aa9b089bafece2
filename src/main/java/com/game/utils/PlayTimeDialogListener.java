/*
 * Handles play-time events for its helper. Expiry is passed straight to the helper's outCallback.
 * Warning code 1, 2 or 6 first dismisses any visible dialog, then shows a new non-cancelable alert
 * whose only button exits the game, and is then passed on as well. The new dialog is stored back
 * on the helper, so the next warning can find and replace it.
 */
package com.game.utils;

import android.app.AlertDialog;
import android.text.TextUtils;

class PlayTimeDialogListener implements PlayTimeListener {

    final GreenPlayHelper helper;

    PlayTimeDialogListener(GreenPlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onExpired() {
        if (this.helper.outCallback != null) this.helper.outCallback.onExpired();
    }

    @Override
    public void onPlayTimeWarning(int time) {
        String message = "";
        // Any other code leaves the message empty, so no dialog appears but outCallback still
        // receives the warning.
        if (time == 1) {
            message = "根据《关于防止未成人沉迷网络游戏的通知》，鉴于您年龄未满18周岁，在当天22:00至次日8:00内不允许进行游戏。";
        } else if (time == 2) {
            message = "根据《关于防止未成人沉迷网络游戏的通知》，未满18周岁的玩家，提供游戏服务的时长为：在法定节假日每日不得超过3小时，其他时间不得超过1.5小时。";
        } else if (time == 6) {
            message = "根据《关于防止未成年人沉迷网络游戏的通知》，游客体验时长不得超过1小时。";
        }
        if (!TextUtils.isEmpty(message)) {
            if (this.helper.alertDialog != null&&this.helper.alertDialog.isShowing()) {
                this.helper.alertDialog.dismiss();
                Logger.logError("timeDialog dismiss");
            }
            this.helper.alertDialog = new AlertDialog.Builder(this.helper.context).setTitle("游戏防沉迷提示").setMessage(message).setPositiveButton("退出游戏", new ExitOnClickListener(this)).create();
            // With cancel turned off, back presses and outside taps cannot close it; only the exit
            // button can.
            this.helper.alertDialog.setCancelable(false);
            this.helper.alertDialog.show();
        }
        if (this.helper.outCallback != null) this.helper.outCallback.onPlayTimeWarning(time);
    }
}
