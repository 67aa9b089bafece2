/*
 * Click handler for the floating button that is ignored during a drag. When the button is docked
 * half-hidden at an edge, it restores the full icon and undocks it. Otherwise it asks FloatManager
 * to open the user center on "home" and records a statistics event.
 */
package com.ralveto.module.point;

import android.view.View;

import com.ralveto.utils.Logger;

class FloatViewClickListener implements View.OnClickListener {

    final FloatViewV2 host;

    FloatViewClickListener(FloatViewV2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (!host.isDragging) {
            if (host.isEdgeDocked) {
                host.setIconImage("cf_float");
                host.applyGravity(host.isOnRight);
                host.isEdgeDocked = false;
                Logger.logWarnText("cf_float helf");
            } else {
                FloatViewV2.reportFloatOpen(host.hostContext, "home");
            }
        }
    }

}
