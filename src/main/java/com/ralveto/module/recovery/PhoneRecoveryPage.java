/*
 * Recovery page that resets a password with a phone verification code. inflate binds the four
 * inputs and the send-code label, and setClickListener routes the submit button and the label to
 * one host listener. handleClick takes the clicked view id, validates the input and forwards it to
 * PhoneRecoveryListener. It never starts the countdown itself, so the label stays clickable until
 * a caller runs startCountdown.
 */
package com.ralveto.module.recovery;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.utils.MResources;
import com.ralveto.utils.CommonUtils;

/**
 * 手机找回页面
 */

public class PhoneRecoveryPage extends BasePage {
    private EditText usernameInput;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private Button getPasswordButton;
     /**
      * Package-private so CodeCountdown can restyle it.
      */
     TextView sendCodeText;
    private PhoneRecoveryListener listener;

    /**
     * At most one countdown is kept, because startCountdown and release cancel the previous one.
     */
    private CodeCountdown timer;

    public PhoneRecoveryPage(Context context) {
        super(context);
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        // The cast requires the layout root to be a LinearLayout. attachToRoot is false, so the
        // caller must add the container to its parent.
        this.container = (LinearLayout) inflater.inflate(MResources.resourceId(container.getContext(), "sjviewpage_find_pwd_phone", "layout"),
                container, false);

        usernameInput = (EditText) this.container.findViewById(MResources.resourceId(container.getContext(), "et_username_phone", "id"));
        phoneInput = (EditText) this.container.findViewById(MResources.resourceId(container.getContext(), "et_phone", "id"));
        sendCodeText = (TextView) this.container.findViewById(MResources.resourceId(container.getContext(), "tv_btn_code", "id"));
        codeInput = (EditText) this.container.findViewById(MResources.resourceId(container.getContext(), "et_pwd_code_phone", "id"));
        passwordInput = (EditText) this.container.findViewById(MResources.resourceId(container.getContext(), "et_pwd_sj", "id"));
        getPasswordButton = (Button) this.container.findViewById(MResources.resourceId(container.getContext(), "btn_get_pwd", "id"));

        CommonUtils.setCompoundDrawableAt(usernameInput, 0, 0, 0, 50, 50);
        CommonUtils.setCompoundDrawableAt(phoneInput, 0, 0, 0, 50, 50);
        CommonUtils.setCompoundDrawableAt(passwordInput, 0, 0, 0, 50, 50);
        CommonUtils.setCompoundDrawableAt(codeInput, 0, 0, 0, 50, 50);

    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        getPasswordButton.setOnClickListener(clickListener);
        sendCodeText.setOnClickListener(clickListener);
    }

    public void setListener(PhoneRecoveryListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleClick(int id) {
        // All four fields are read on every click, whichever view was tapped. The account is
        // passed on even when it is empty.
        String account = usernameInput.getText().toString().trim();
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        String password = passwordInput.getText().toString().trim();

        if (id == MResources.resourceId(context, "btn_get_pwd", "id")) {
            // Checks run in the order phone, code, password, so only the first missing field is
            // reported, and the listener is called only when all three are filled.
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(context, "请输入电话号码", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(code)) {
                Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(password)) {
                Toast.makeText(context, "请输入密码", Toast.LENGTH_SHORT).show();
            } else if (listener != null) {
                listener.onSubmit(account, phone, code, password);
            }
            // Returns true even when validation fails, so the click counts as handled.
            return true;
        }
        if (id == MResources.resourceId(context, "tv_btn_code", "id")) {
            if (TextUtils.isEmpty(phone)) {
                Toast.makeText(context, "请输入电话号码", Toast.LENGTH_SHORT).show();
            } else if (listener != null) {
                listener.onRequestCode(account, phone);

            }
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        // Cancelling first stops ticks from writing to the label after the views are removed.
        if (timer != null)
            timer.cancel();
        super.release();
    }

    public void startCountdown() {
        // Cancelling the old timer keeps two timers from writing to the same label.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CodeCountdown(this, 60 * 1000,1000);
        timer.start();
    }
}
