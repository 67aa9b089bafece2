/*
 * UpdataListener whose create, destroy and result callbacks all do nothing, so passing it drops
 * every update dialog event.
 */
package com.ralveto.component;

import android.app.Activity;

class UpdateEmptyListener implements UpdateNaticeLogic.UpdataListener {

    final UpdateNaticeLogic logic;

    UpdateEmptyListener(UpdateNaticeLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestory(Activity activity) {

    }

    @Override
    public void onSuccess(boolean cancel) {

    }
}
