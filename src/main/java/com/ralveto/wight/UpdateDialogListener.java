/*
 * Callbacks for UpdateDialog's update, close and next buttons, each given the dialog's context and
 * the clicked view.
 */
package com.ralveto.wight;

import android.content.Context;
import android.view.View;

public interface UpdateDialogListener {
    void onUpdateClick(Context context, View view); // 更新

    void onCloseClick(Context context, View view); // 关闭

    void onNextClick(Context context, View view);
}
