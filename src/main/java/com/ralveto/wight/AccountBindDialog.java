/*
 * Dialog that takes a phone number, and in account mode also an account name, requests a
 * verification code for the current user, and later submits a code to bind the phone. onCreate
 * looks up every view by resource name, attaches the listeners and derives bindType from the radio
 * group. sendCode and bind both need a current user from UserManager. dismiss removes the
 * countdown runnable from the resend button's queue before closing. setMode takes effect only if
 * it is called before onCreate runs, because the mode is read only there.
 */
package com.ralveto.wight;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;

import java.util.HashMap;

/**
 * Binds a phone to a visitor account: the phone gets a code (#25), the six digits entered in the
 * code panel bind it (#24, LoginObserver saves the account). Account mode (bindType 2) also
 * keeps the chosen account name; mode 1 offers the phone only.
 */
public class AccountBindDialog extends BaseDialog implements View.OnClickListener {

    /** Told when a code was sent and when binding failed; none is set by default. */
    public interface ResendHelper {
        void onCodeSent();

        void onLoginFailed();
    }

    EditText nameInput;
    EditText phoneInput;
    /**
     * 1 means phone only, 2 means phone plus account name; handleCheckedChange recomputes it
     * whenever the radio selection changes.
     */
    int bindType = 1;
    TextView messageView;
    TextView tipView;
    TextView sendToText;
    View phoneLayout;
    View codeLayout;
    View confirmLayout;
    View resendLayout;
    TextView resendButton;
    /**
     * While this is above zero, onClick ignores taps on the resend button.
     */
    int countdownSeconds;
    Runnable countdownRunnable = new CountdownTask2(this);
    boolean countdownActive;
    ResendHelper resendHelper;
    /**
     * Read only in onCreate: 1 hides the mode radio group, and any other value shows it.
     */
    private int mode;
    private RadioGroup modeGroup;
    private View nameLayout;

    public AccountBindDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Static so that the helper classes holding this dialog can raise a toast; null or empty text
     * shows nothing.
     */
    static void showMessage(AccountBindDialog dialog, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(dialog.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(getContext(), "sjdialog_account_bind"));
        nameInput = (EditText) findViewById(MResources.getId(getContext(), "et_bind_account"));
        phoneInput = (EditText) findViewById(MResources.getId(getContext(), "et_bind_phone"));
        messageView = (TextView) findViewById(MResources.getId(getContext(), "tv_bind_msg"));
        tipView = (TextView) findViewById(MResources.getId(getContext(), "tv_bind_tips"));
        sendToText = (TextView) findViewById(MResources.getId(getContext(), "tv_bind_send_to"));
        resendButton = (TextView) findViewById(MResources.getId(getContext(), "tv_bind_resend"));
        phoneLayout = findViewById(MResources.getId(getContext(), "ll_bind_phone"));
        codeLayout = findViewById(MResources.getId(getContext(), "ll_bind_send"));
        confirmLayout = findViewById(MResources.getId(getContext(), "ll_bind_code"));
        resendLayout = findViewById(MResources.getId(getContext(), "ll_bind_resend"));
        nameLayout = findViewById(MResources.getId(getContext(), "ll_bind_account"));
        modeGroup = (RadioGroup) findViewById(MResources.getId(getContext(), "rg_bind_mode"));
        CFPhoneCode codeView = (CFPhoneCode) findViewById(MResources.getId(getContext(), "cf_phone_code"));
        codeView.setOnInputListener(new BindInputListener(this));
        modeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        findViewById(MResources.getId(getContext(), "btn_bind_send")).setOnClickListener(this);
        findViewById(MResources.getId(getContext(), "iv_bind_close")).setOnClickListener(this);
        resendButton.setOnClickListener(this);
        // Mode 1 binds the phone only, without the choice of an account name.
        modeGroup.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        // Runs once so that bindType and the name row match the radio group before the user
        // changes anything. In mode 1 the group is hidden, but its checked button still decides
        // bindType.
        handleCheckedChange(modeGroup.getCheckedRadioButtonId());
    }

    void handleCheckedChange(int checkedId) {
        // Any checked id other than the account button gives phone-only binding (1).
        bindType = checkedId == MResources.getId(getContext(), "rb_bind_account") ? 2 : 1;
        nameLayout.setVisibility(bindType == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MResources.getId(getContext(), "iv_bind_close")) {
            dismiss();
        } else if (id == MResources.getId(getContext(), "btn_bind_send")
                || (id == MResources.getId(getContext(), "tv_bind_resend") && countdownSeconds <= 0)) {
            sendCode();
        }
    }

    private void sendCode() {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        String phone = phoneInput.getText().toString().trim();
        // A missing user and an empty phone both show the same "enter phone number" tip.
        if (user == null || TextUtils.isEmpty(phone)) {
            tipView.setText("请输入手机号");
            return;
        }
        // Account mode also needs a non-blank name. The name is only checked here and is not sent
        // with the code request.
        if (bindType == 2 && TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            tipView.setText("请输入账号");
            return;
        }
        // The trimmed phone goes into the params and to the observer, together with the app key
        // and the encrypt token. The app id is passed both inside the params and, as a string, as
        // the first argument.
        HashMap<String, Object> params = RequestParams.uidMobileParams(getContext(), AppConfig.appId, user.userId, phone);
        ApiClient.getInstance().sendSmsCode("" + AppConfig.appId, AppConfig.appKey, params)
                .subscribe(new CodeSendObserver(this, AppConfig.appKey, AppConfig.EncryptToken, phone));
    }

    /**
     * Package-private and not called within this class. Without a current user it returns
     * silently, with no tip, unlike sendCode. type, name and password are not used in the request
     * and are passed on to LoginObserver with the user.
     */
    void bind(String code, String name, String password, String phone, int type) {
        UserInfo user = UserManager.getInstance().getCurrentUser();
        if (user == null) {
            return;
        }
        HashMap<String, Object> params = RequestParams.codeParams(getContext(), user.userId, code, phone, AppConfig.appId);
        ApiClient.getInstance().bindPhone("" + AppConfig.appId, AppConfig.appKey, params)
                .subscribe(new LoginObserver(this, AppConfig.appKey, AppConfig.EncryptToken, phone, type, name, password, user));
    }

    @Override
    public void dismiss() {
        // resendButton is still null if dismiss runs before onCreate. Removing the callback stops
        // the countdown from running on against a closed dialog.
        if (resendButton != null) {
            resendButton.removeCallbacks(countdownRunnable);
        }
        super.dismiss();
    }
}
