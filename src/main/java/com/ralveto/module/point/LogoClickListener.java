/*
 * Click listener for the floating logo that, unless a drag is in progress, records a statistic and
 * opens a web page with the prize URL and the current user's id.
 */
package com.ralveto.module.point;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralveto.component.WebViewActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;

class LogoClickListener implements View.OnClickListener {
    final FloatRedBagView view;
    final Context context;

    LogoClickListener(FloatRedBagView view, Context context) {
        this.view = view;
        this.context = context;
    }


    @Override
    public void onClick(View v) {
        // Skips clicks that end a drag, so moving the logo does not open the page.
        if(!view.dragging) {
            Logger.logVerboseText("OnClickListener");
            UserInfo currentUser = UserManager.getInstance().getCurrentUser();
            // Without a current user, nothing is recorded or opened.
            if(currentUser == null)
                return;
            PVStatistics.getInstance(context).push("click_redbag_logo");
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("linkUrl", AppConfig.prizeUrl);
            intent.putExtra("uid", currentUser.userId);
            context.startActivity(intent);
        }
    }
}
