/*
 * Click handler that FloatManager.addCountDownView attaches to the countdown view. It calls
 * SjyxSDK's showIdenify only while the view's countdown type is 0, and does nothing for any other
 * type.
 */
package com.ralveto.module.point;

import android.view.View;

import com.ralveto.controller.SjyxSDK;

class CountDownClickListener2 implements View.OnClickListener {
    final FloatManager manager;
    final FloatCountDownView countDownView;

    CountDownClickListener2(FloatManager manager, FloatCountDownView frameLayout) {
        this.manager = manager;
        this.countDownView = frameLayout;
    }

    @Override
    public void onClick(View v) {
        if(countDownView.getCountDownType() == 0){
            SjyxSDK.getInstance().showIdenify();
        }
    }
}
