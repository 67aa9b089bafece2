/*
 * Click handler for the box view. Unless the view is being dragged, it asks the SDK to show the
 * box, passing the view's context cast to Activity, which addHeziView supplies.
 */
package com.ralveto.module.point;

import android.app.Activity;
import android.view.View;

import com.ralveto.controller.SjyxSDK;
import com.ralveto.utils.Logger;

class HeziClickListener implements View.OnClickListener {
    final FloatHeziView heziView;

    HeziClickListener(FloatHeziView view) {
        this.heziView = view;
    }

    @Override
    public void onClick(View v) {
        if (!heziView.dragging) {
            Logger.logVerboseText("OnClickListener");
            SjyxSDK.getInstance().onShowBox((Activity) heziView.getContext(), null);
        }
    }
}
