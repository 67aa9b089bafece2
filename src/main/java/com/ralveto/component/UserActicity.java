/*
 * Hosts the user web fragment inside a base activity, with the starting tab taken from the "tab"
 * extra that getCreateIntent sets. onCreate registers a download-complete receiver, which
 * onDestroy unregisters. It then reuses the fragment restored into the content frame after
 * recreation, or builds a new one for the tab, and puts it in that frame. On the home tab, when
 * the configured user type is 1 and a user is signed in, it shows a float dialog through
 * DialogQueueManager. It skips the dialog when the manager already holds a record for that user,
 * and records the show before opening it, with a UserActivityRefresher as close listener.
 */
package com.ralveto.component;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.ralveto.config.AppConfig;
import com.ralveto.controller.DialogQueueManager;
import com.ralveto.module.BaseActivity;
import com.ralveto.module.DownloadCompleteReceiver;
import com.ralveto.module.user.fragment.UserWebfragmentV2;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

public class UserActicity extends BaseActivity {

    /**
     * The tab extra picks the fragment's start page; only Page.PAGE_HOME also enables the
     * float-dialog check in onCreate.
     */
    public static Intent getCreateIntent(Context context, String tab){
        Intent intent = new Intent(context, UserActicity.class);
        intent.putExtra("tab", tab);
        return intent;
    }

    UserWebfragmentV2 userWebfragment;
    DownloadCompleteReceiver receiver;

    @Override
    public int getContentViewId() {
        return MResources.resourceId(this, "sjactivity_base", "layout");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册广播
        receiver = new DownloadCompleteReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // From API 33 a runtime receiver must say whether other apps (here the download manager)
        // may reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // After recreation the fragment manager has already restored the fragment into the content
        // frame, so it is looked up there instead of creating a second instance.
        if (savedInstanceState != null) {
            Logger.logDebugText("savedInstanceState isn null");
            userWebfragment = (UserWebfragmentV2) getFragmentManager().findFragmentById(MResources.resourceId(this, "contentFrame", "id"));
        }

        if(userWebfragment == null){

            Logger.logDebugText("userWebfragment is null");
            userWebfragment = UserWebfragmentV2.newInstance(getIntent().getStringExtra("tab"));
        }

        replaceFragmentToActivity(getFragmentManager(), userWebfragment,  MResources.resourceId(this, "contentFrame", "id"));

        String tab = getIntent().getStringExtra("tab");

        if(AppConfig.userType == 1 && Page.PAGE_HOME.equals(tab)){

            UserInfo userInfo = UserManager.getInstance().getCurrentUser();

            if(userInfo == null){
                return;
            }

            DialogQueueManager dialogQueueManager = new DialogQueueManager();

            // A count above zero for this user id and the "float" key means a show was already
            // recorded, so the dialog is not opened again.
            if(dialogQueueManager.getRecordCount(this, userInfo.userId, "float") > 0){
                return;
            }

            // The show is recorded before the dialog opens, so the next onCreate on the home tab
            // finds a count above zero.
            dialogQueueManager.recordShow(UserActicity.this, UserManager.getInstance().getCurrentUser().getUserId(), "float");
            dialogQueueManager.setCloseListener(new UserActivityRefresher(this));
            dialogQueueManager.showDialog(this,UserManager.getInstance().getCurrentUser().getUserId(), 8, AppConfig.userHint);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is assigned at the start of onCreate, before any early return, so it is set
        // by the time this runs.
        unregisterReceiver(receiver);
    }

/**
 * String constants for the tab values accepted by getCreateIntent; onCreate compares the extra
 * with PAGE_HOME.
 */
public @interface Page{
    String PAGE_HOME= "home";
    String PAGE_RECHARGE = "recharge";
    String PAGE_AGREEMENT = "agreement";
    String PAGE_PRIVACY = "privacy";
    String PAGE_FIND_PSW = "findpsw";
    String PAGE_GUEST = "guest";
}
}
