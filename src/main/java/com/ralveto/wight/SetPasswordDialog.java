/*
 * Lets the current user set a password: onCreate builds a non-cancelable form, the set button
 * calls submitPassword, which sends both entries through ApiClient with a SetPasswordCallback, and
 * the callback returns into onSetPswResult. Validation and server messages go to an inline text
 * view, and on success the user is saved with the new password and the dialog closes. Touches that
 * no view handles hide the soft keyboard.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

import java.util.HashMap;

public class SetPasswordDialog extends Dialog implements View.OnClickListener {

    EditText pswEdit;
    EditText pswConfirmEdit;
    TextView tipsView;
    TextView phoneView;
    TextView toastView;
    Button setPswButton, closeButton;
    InputMethodManager inputMethodManager;

    public SetPasswordDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog",
                "style"));
    }


    /**
     * 设置密码
     */
    private void submitPassword(String psw, String confirmPsw) {
        // Both fields must be non-empty; both values are then sent in the request params.
        if (TextUtils.isEmpty(psw) || TextUtils.isEmpty(confirmPsw)) {
            toastView.setText("请输入密码和确认密码");
            return;
        }
        UserInfo user = UserManager.getInstance().getCurrentUser();
        // Without a valid current user nothing is sent and no message is shown.
        if (UserManager.getInstance().isValidUser(user)) {
            HashMap params = RequestParams.passwordParams(user.userId, psw, confirmPsw);
            // The callback keeps the user and password taken now, so later edits to the fields do
            // not change what gets saved.
            ApiClient.getInstance().setPassword(AppConfig.appId + "", AppConfig.appKey, user.userId, params)
                    .subscribe(new SetPasswordCallback(this, AppConfig.appKey, AppConfig.EncryptToken, user, psw));
        }
    }

    final void onSetPswResult(UserInfo user, String password, BaseData<String> response) {
        // A null response is ignored; otherwise its message is always shown, and only a successful
        // result saves and closes.
        if (null != response) {
            Logger.logDebugText(response.toString());
            toastView.setText(response.getMsg());
            if (response.isResult()) {
                // Saves the user's existing name and id together with the new password.
                UserManager.getInstance().saveUser(user.name, password, user.userId);
                dismiss();
            }
        }
    }

    /**
     * Falls back to a warning log when there is no context.
     */
    protected void showToast(String content) {
        if (getContext() != null) {
            Toast.makeText(getContext(), content, Toast.LENGTH_SHORT).show();
        } else {
            Log.w("kk", content);
        }
    }

    @Override
    public void dismiss() {
        // Releases the input method manager reference set in onCreate.
        inputMethodManager = null;
        super.dismiss();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == MResources.getId(getContext(), "btn_set_psw")) {
            // 设置密码
            submitPassword(pswEdit.getText().toString(), pswConfirmEdit.getText().toString());
        } else if (view.getId() == MResources.getId(getContext(), "btn_rn_close")) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logWarnText("setpsw dialog onCreate");
        View contentView = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_dialog_setpsw"), null);
        setContentView(contentView);
        // Back presses and outside touches do not close the form; only the close button or a
        // successful result dismisses it.
        setCancelable(false);
        // Held for onTouchEvent, which uses it to hide the soft keyboard.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        pswEdit = contentView.findViewById(MResources.getId(getContext(), "et_psw"));
        pswConfirmEdit = contentView.findViewById(MResources.getId(getContext(), "et_psw_2"));
        setPswButton = contentView.findViewById(MResources.getId(getContext(), "btn_set_psw"));
        closeButton = contentView.findViewById(MResources.getId(getContext(), "btn_rn_close"));

        tipsView = contentView.findViewById(MResources.getId(getContext(), "tv_tips"));
        phoneView = contentView.findViewById(MResources.getId(getContext(), "et_phone"));
        toastView = contentView.findViewById(MResources.getId(getContext(), "tv_rn_toast"));

        setPswButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        UserInfo user = UserManager.getInstance().getCurrentUser();
        if (UserManager.getInstance().isValidUser(user)) {
            // The field shows the account name of a valid current user.
            phoneView.setText(user.getName());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.logVerboseText("onTouchEvent:"+event.getAction());
        // Dialog.onTouchEvent sees only touches that no child view handled, so a press on empty
        // space hides the keyboard of the focused field.
        if(event.getAction() == MotionEvent.ACTION_DOWN && this.getCurrentFocus()!=null &&this.getCurrentFocus().getWindowToken()!=null){
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(event);
    }
}
