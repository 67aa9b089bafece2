/*
 * Hosts the SDK's pop-up dialogs in an activity that can be started from any context. Each static
 * show method stores the listener it is given in a static field, packs a type code and data into
 * the intent, and starts this activity. setData then reads the type and builds the matching
 * dialog, which picks up the stored listener. Each dialog gets a dismiss listener that holds this
 * activity, and onNewIntent repeats the dispatch when a running instance receives a new intent.
 */
package com.ralveto.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralveto.config.AppConfig;
import com.ralveto.module.BaseActivity;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.bean.UpdateApp;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.utils.UpdateManager;
import com.ralveto.wight.HealthTipsDialog;
import com.ralveto.wight.IdentifyDialog;
import com.ralveto.wight.NoticeDialog;
import com.ralveto.wight.NoticeDialogListener;
import com.ralveto.wight.UpdateDialog;
import com.ralveto.wight.UpdateDialogListener;
import com.ralveto.wight.UpdateTipsDialog;

import java.util.HashMap;

public class DialogActivity extends BaseActivity {
    /**
     * Type codes carried under TYPE are 1 update tips, 2 install, 3 notice, 4 hide, 5 float tips,
     * 6 health tips and 7 identity; the last two are derived by counting up from 5. Any other
     * value, including the default 0, shows nothing.
     */
    public static final int TYPE_SHOW_FLOAT_TIPS = 5;
    public static final int TYPE_SHOW_HEALTH_TIPS = TYPE_SHOW_FLOAT_TIPS + 1;

    public static final int TYPE_SHOW_ID = TYPE_SHOW_HEALTH_TIPS + 1;

    public static final String INFO = "info";
    public static final int TYPE_HIDE_DIALOG = 4;

    public static final String IS_NO_UPDATE = "is_no_update";
    public static final String NOTICE_TITLE = "notice_title";

    public static final String NOTICE_URL = "notice_url";
    public static final int TYPE_SHOW_INSTALL_TIPS = 2;
    public static final int TYPE_SHOW_NOTICE = 3;

    public static final int TYPE_SHOW_UPDATE_TIPS = 1;

    /**
     * The listeners and the notice URL are kept in static fields rather than in the intent, so the
     * activity instance reads whatever the most recent show call stored; nothing in this class
     * clears them.
     */
    private static NoticeDialogListener noticeListener;
    private static String noticeUrl;
    private static UpdateNaticeLogic.UpdataListener updateTipsListener;
    private static UpdateDialogListener updateListener;
    private UpdateTipsDialog updateTipsDialog;
    private UpdateDialog updataDialog;
    private NoticeDialog webDialog;

    public static final String TYPE = "type";

    IdentifyDialog dialog;

    /**
     * A null update is never must-update; otherwise only a type string of "2" is, so type "1"
     * gives false.
     */
    private boolean isMustUpdate(UpdateApp paramUpdateApp) {
        return (paramUpdateApp != null) && paramUpdateApp.getType().equals("2");
    }

    /**
     * Dispatches on the type extra, which defaults to 0 when absent. Each branch returns after
     * acting, and a null intent finishes the activity at once.
     */
    private void setData(Intent paramIntent) {
        if (paramIntent != null) {
            int i = paramIntent.getIntExtra(TYPE, 0);
            if (i == TYPE_SHOW_UPDATE_TIPS) {
                // IS_NO_UPDATE switches the tips dialog into its no-download mode.
                boolean bool = paramIntent.getBooleanExtra(IS_NO_UPDATE, false);
                UpdateApp localInstallApp = (UpdateApp) paramIntent.getParcelableExtra(INFO);
                Logger.logWarnText("DialogActivity:" + localInstallApp.toString());
                showUpdateTips(localInstallApp, bool);
                return;
            }
            if (i == TYPE_SHOW_INSTALL_TIPS) {
                UpdateApp localInstallApp = (UpdateApp) paramIntent.getParcelableExtra(INFO);
                Logger.logWarnText("DialogActivity:" + localInstallApp.toString());
                showInstallTips(localInstallApp);
                return;
            }
            if (i == TYPE_SHOW_NOTICE) {
                String str1 = paramIntent.getStringExtra(NOTICE_URL);
                String title = paramIntent.getStringExtra(NOTICE_TITLE);
                UserInfo userEntry = UserManager.getInstance().getCurrentUser();
                // Credentials are appended only for a logged-in user, and only when this URL is
                // the one last passed to showNoticeDialog. For example, with user id 42,
                // "notice?id=3" becomes "notice?id=3&uid=42&token=" followed by
                // AppConfig.EncryptToken, while "notice" gets "?uid=42&token=" instead.
                if (userEntry != null && userEntry.userId != null && noticeUrl != null && noticeUrl.equals(str1)) {
                    if (str1.contains("?"))
                        str1 = str1 + "&uid=" + userEntry.userId     + "&token=" + AppConfig.EncryptToken;
                    else
                        str1 = str1 + "?uid=" + userEntry.userId + "&token=" + AppConfig.EncryptToken;
                }
                Logger.logWarnText("DialogActivity:" + str1 + " title=" + title);
                showNoticDialog(str1, title);
                return;
            }
            // This type closes the activity without showing anything; delivered through
            // onNewIntent, it closes an instance that is already running.
            if (i == TYPE_HIDE_DIALOG) {
                Logger.logWarnText("DialogActivity:finish");
                finish();
                return;
            }
            if (i == TYPE_SHOW_FLOAT_TIPS) {
                showFloatTips();
                return;
            }

            if (i == TYPE_SHOW_HEALTH_TIPS) {
                setTypeShowHealthTips();
                return;
            }

            if (i == TYPE_SHOW_ID) {
                showID();
            }

        } else {
            Logger.logWarnText("DialogActivity:intent is null");
            finish();
        }
    }

    private void setTypeShowHealthTips() {
        HealthTipsDialog healthTipsDialog = new HealthTipsDialog(this,1);
        healthTipsDialog.setOnDismissListener(new DialogDismissFinisher(this));
        healthTipsDialog.show();
    }

    /**
     * Instead of a dialog, inflates the float tips view into the base layout's content frame. A
     * tap on the frame goes to DialogCancelClick, and a tap on the user-centre icon goes to
     * DialogHomeClick.
     */
    private void showFloatTips() {
        FrameLayout bodyFrame = (FrameLayout) findViewById(MResources.getId(this, "contentFrame"));
        View tipsView = View.inflate(this, MResources.getLayoutId(this,"cf_float_tips"), null);
        bodyFrame.setOnClickListener(new DialogCancelClick(this));
        ImageView ivBack =  tipsView.findViewById(MResources.getId(this,"iv_open_user_center"));
        ivBack.setOnClickListener(new DialogHomeClick(this));
        bodyFrame.addView(tipsView);

        // Records that the tips were shown, so the static showFloatTips will not launch them
        // again.
        new PrefsHelper(this).putInt("account_file_name", "is_open_float_tips", 1);
    }

    public static void showFloatTips(Context paramContext) {
        // Shows the float tips at most once: the flag written when they are displayed is read here
        // from the same prefs file and key, and 0 means not yet shown.
        if (new PrefsHelper(paramContext).getInt("account_file_name", "is_open_float_tips", 0) == 1) {
            return;
        }
        Intent intent = new Intent(paramContext, DialogActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because the context may not be an
        // activity; the other launchers in this class use the same flag.
        intent.addFlags(268435456);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_SHOW_FLOAT_TIPS);
        intent.putExtras(bundle);
        paramContext.startActivity(intent);
    }

    public static void showHealthDialog(Context paramContext) {
        Intent intent = new Intent(paramContext, DialogActivity.class);
        intent.addFlags(268435456);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_SHOW_HEALTH_TIPS);
        intent.putExtras(bundle);
        paramContext.startActivity(intent);
    }

    private void showID() {
        // The identity dialog is not cancelable, so the back key and outside touches do not close
        // it; its results go to DialogButtonCallback.
        dialog = new IdentifyDialog(this,2);
        dialog.setResultListener(new DialogButtonCallback(this));
        dialog.setOnDismissListener(new DialogDismissExit(this));
        dialog.setCancelable(false);
        dialog.setRequestType(2);
        dialog.show();

        // The dialog is shown first. The real-name info request is made only when a user is logged
        // in, and its response goes to DialogRequestSubscriber along with the app key and the
        // encrypted token.
        UserInfo user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        HashMap params = RequestParams.realnameParams(this, user.userId, AppConfig.ver_id, AppConfig.appId, 2, 0, 0);
        ApiClient.getInstance().requestRealNameInfo(AppConfig.appId + "", AppConfig.appKey, params).subscribe(new DialogRequestSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken));
    }

    public static void showIDDialog(Context paramContext) {
        Intent intent = new Intent(paramContext, DialogActivity.class);
        intent.addFlags(268435456);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_SHOW_ID);
        intent.putExtras(bundle);
        paramContext.startActivity(intent);
    }

    /**
     * Stores the install listener statically, then passes the update through the intent as a
     * Parcelable under INFO.
     */
    public static void showInstallDialog(Context paramContext, UpdateApp paramUpdateApp, UpdateDialogListener paramUpdataDialogListener) {
        updateListener = paramUpdataDialogListener;
        Intent intent = new Intent(paramContext, DialogActivity.class);
        intent.addFlags(268435456);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_SHOW_INSTALL_TIPS);
        bundle.putParcelable(INFO, paramUpdateApp);
        intent.putExtras(bundle);
        paramContext.startActivity(intent);
    }

    /**
     * Builds the install dialog from the update's tip, its finish tip and its package-size tip.
     * Type "2" both marks the update as must-update and hides the close button.
     */
    private void showInstallTips(UpdateApp localInstallApp) {
        String tips = localInstallApp.getUpdateTip();
        boolean isMustUpdate = isMustUpdate(localInstallApp);
        String downUrl = localInstallApp.url;
        this.updataDialog = new UpdateDialog(this, MResources.resourceId(this,"Sj_MyDialog","style"), tips, isMustUpdate, updateListener);
        updataDialog.setTips(localInstallApp.finishTip);
        updataDialog.setInstallTips(localInstallApp.packageSizeTip);
        updataDialog.setCloseHidden("2".equals(localInstallApp.getType()));
        updataDialog.setOnDismissListener(new DialogDismissEnd(this));
        if (!updataDialog.isShowing()) {
            updataDialog.setCancelable(false);
            updataDialog.show();
        }
    }

    private void showNoticDialog(String paramString1, String paramString2) {
        // A missing or empty title falls back to the default notice heading.
        if (TextUtils.isEmpty(paramString2))
            paramString2 = "公告";
        webDialog = new NoticeDialog(this, paramString1, paramString2, noticeListener);
        webDialog.setOnDismissListener(new DialogDismissClose(this));
        if (!webDialog.isShowing()) {
            webDialog.setCancelable(false);
            webDialog.show();
        }
    }

    /**
     * The URL is also kept in noticeUrl so that setData can tell whether the URL it receives is
     * this one before adding user credentials.
     */
    public static void showNoticeDialog(Context paramContext, String paramString1, String paramString2, NoticeDialogListener paramNoticeListener) {
        noticeListener = paramNoticeListener;
        noticeUrl = paramString1;
        Intent intent = new Intent(paramContext, DialogActivity.class);
        intent.addFlags(268435456);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_SHOW_NOTICE);
        bundle.putString(NOTICE_TITLE, paramString2);
        bundle.putString(NOTICE_URL, paramString1);
        intent.putExtras(bundle);
        paramContext.startActivity(intent);
    }

    public static void showUpdateTips(Context paramContext, UpdateApp paramUpdateApp, boolean paramBoolean, UpdateNaticeLogic.UpdataListener paramUpdataListener) {
        updateTipsListener = paramUpdataListener;
        Intent intent = new Intent(paramContext, DialogActivity.class);
        intent.addFlags(268435456);
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, TYPE_SHOW_UPDATE_TIPS);
        bundle.putParcelable(INFO, paramUpdateApp);
        bundle.putBoolean(IS_NO_UPDATE, paramBoolean);
        intent.putExtras(bundle);
        paramContext.startActivity(intent);
    }

    /**
     * In no-update mode the dialog is put into no-download mode. It shows the auto-update option
     * when no update is saved, or when the saved one has autoUpdateStatus 1. A must-update hides
     * the close button.
     */
    private void showUpdateTips(UpdateApp updateApp, boolean paramBoolean) {
        this.updateTipsDialog = new UpdateTipsDialog(this);
        this.updateTipsDialog.setCanceledOnTouchOutside(false);
        if (paramBoolean) {
            this.updateTipsDialog.setNoDownload(true);
            UpdateApp saveApp = UpdateManager.getInstance().getSavedUpdate(this);
            this.updateTipsDialog.setAutoUpdateVisible((saveApp == null) || (saveApp.autoUpdateStatus == 1));
        }
        boolean isMustUpdate = isMustUpdate(updateApp);
        this.updateTipsDialog.setCloseHidden(isMustUpdate);
        this.updateTipsDialog.setListener(updateTipsListener);
        this.updateTipsDialog.setOnDismissListener(new DialogDismissQuit(this));
        this.updateTipsDialog.setTips(updateApp.packageSizeTip);
        if (!this.updateTipsDialog.isShowing()) {
            this.updateTipsDialog.setCancelable(false);
            this.updateTipsDialog.show();
        }
    }

    public int getContentViewId() {
        return MResources.resourceId(this,"sjactivity_base","layout");
    }

    /**
     * Exceptions thrown while reading extras or building a dialog are printed rather than thrown,
     * so the update-tips listener is still told of the creation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setData(getIntent());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (updateTipsListener != null) {
            updateTipsListener.onCreate(this);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Paired with onCreate: while updateTipsListener is set, it sees both the creation and the
        // destruction of every instance, whatever type that instance showed.
        if (updateTipsListener != null) {
            updateTipsListener.onDestory(this);
        }
    }

    protected void onNewIntent(Intent paramIntent) {
        // A running instance handles a new request here by dispatching on the new intent directly.
        setData(paramIntent);
    }
}
