/*
 * Builds and shows one non-cancelable dialog from a layout looked up by name, with a message in
 * text_content. A tap on rel_update calls back showLogin and then closes the dialog. All state is
 * static, so only one dialog is tracked at a time, and showing a new one cancels the previous one
 * first.
 */
package com.game.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.game.sdk.utils.MResource;

public class LoginShowDialog {
    /**
     * Static and shared by every caller: cancelDialogForLoading closes whichever dialog was shown
     * last.
     */
    private static Dialog mLoadingDialog;
    private static TextView text_skip;
    private static RelativeLayout rel_update;
    private static TextView text_content;
    private static onShowLogin onShowLogin;


    public static Dialog showDialogForLoading(Activity activity,boolean cancelable,String text,onShowLogin onShowLogins) {
        // The click listener reads this static field at tap time, so a later call replaces the
        // callback used by every dialog built by this class.
        onShowLogin=onShowLogins;
        int mId=activity.getResources().getIdentifier("dialog_heartbeat_loading", "layout", activity.getPackageName());
        View view = LayoutInflater.from(activity).inflate(mId, null);
        int text_skip_id=activity.getResources().getIdentifier("text_skip", "id", activity.getPackageName());
        int rel_update_id=activity.getResources().getIdentifier("rel_update", "id", activity.getPackageName());
        int text_content_id=activity.getResources().getIdentifier("text_content", "id", activity.getPackageName());
        text_skip = (TextView) view.findViewById(text_skip_id);
        rel_update = (RelativeLayout) view.findViewById(rel_update_id);
        text_content = (TextView) view.findViewById(text_content_id);
        text_content.setText(text);
        rel_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null callback a tap does nothing and the dialog stays open, since it
                // cannot be cancelled by back or by touching outside it.
                if(onShowLogin!=null){
                    onShowLogin.showLogin();
                    cancelDialogForLoading();
                }
            }
        });
            // Cancels a dialog that is still showing before the field is overwritten, so it is not
            // left on screen with no reference.
            if (mLoadingDialog != null) {
                mLoadingDialog.cancel();
                mLoadingDialog=null;
            }
            mLoadingDialog = new Dialog(activity, MResource.getIdByName(activity, "style", "MyDialog"));
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            mLoadingDialog.show();
            activity.getWindowManager().getDefaultDisplay();
            // The window size is set after show(), with wrap-content width and height, so the
            // window shrinks to the content even though the view asked for match-parent.
            WindowManager.LayoutParams p = mLoadingDialog.getWindow().getAttributes();
            p.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            p.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mLoadingDialog.getWindow().setAttributes(p);
            return mLoadingDialog;
    }

    /**
     * Safe to call when nothing is showing; the null check and the reset to null make repeated
     * calls do nothing.
     */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog=null;
        }
    }

    public static void updateDialogContent(String text) {

    }

    public interface onShowLogin{
        void showLogin();
    }
}
