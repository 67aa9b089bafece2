/*
 * Registration screen with two modes: phone (number, password, then an SMS code) and account
 * (username prefilled with the device id). Button clicks validate input and hand network work to a
 * PasswordPresenter. The presenter reports back through the PasswordView callbacks: showAlert
 * swaps to the code panel and starts a 60-second countdown, showMessage and showDialog save the
 * user and close, showError resets the code state, and showDetails and showInfo open the identify
 * dialog. The presenter must be set through setPresenter before onResume, which calls it.
 */
package com.ralveto.module.findpwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.component.CommonWebActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.BaseFragment;
import com.ralveto.module.contract.PasswordPresenter;
import com.ralveto.module.contract.PasswordView;
import com.ralveto.module.account.PhoneRegisterPresenter;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.DeviceIdProvider;
import com.ralveto.utils.MResources;
import com.ralveto.wight.CFPhoneCode;
import com.ralveto.wight.IdentifyDialog;

import java.util.HashMap;

public class RegisterFragment extends BaseFragment implements View.OnClickListener, PasswordView {
    /**
     * Values of mode; the tv_other_register link toggles between them, and updateRegisterMode
     * shows the matching form and button.
     */
    static final int MODE_PHONE = 1;
    static final int MODE_ACCOUNT = 2;
    private Context context;
    /**
     * Set, together with password, to the credentials of the last successful registration, just
     * before the screen closes.
     */
    public String userName;

    /**
     * Assigned only in setPresenter; onResume and onDestroy dereference it without a null check.
     */
    private PasswordPresenter presenter;
    public String password;
    private IdentifyDialog loadingDialog;

    /**
     * Package-private so CodeCountDownTimer can change its text, color, size and clickability.
     */
    TextView tvCode;

    EditText etUsernamePhone;
    EditText etPwdPhone;
    private EditText etUsernameSj;
    private EditText etPwdSj;

    private LinearLayout.LayoutParams layoutParams;


    private LinearLayout phoneLayout;
    private LinearLayout mobileLayout;

    private Button btnPhoneReg;
    private Button btnSjReg;
    private TextView tvQuestion;

    private ImageView ivKefu;
    /**
     * Frame that holds both the phone and the account forms on top of each other.
     */
    private FrameLayout container;
    private CFPhoneCode phoneCode;
    private CodeCountDownTimer codeTimer;
    private FrameLayout layoutMain;
    private TextView tvAgreement;
    private TextView tvPrivacy;
    /**
     * Package-private so CheckToggleListener can toggle it; it is visible only when the privacy
     * status is "1".
     */
    CheckBox cbMustRead;
    private TextView tvReadAgree;
    private LinearLayout llCode;
    private ImageView ivClose;
    private TextView tvOtherRegister;
    private TextView tvBack;
    private int mode = MODE_PHONE;
    private TextView tvTitle;
    /**
     * 1 for the user agreement, 2 for the privacy policy; set just before openWebPage is called.
     */
    private int protocolType;

    /**
     * Builds a PhoneRegisterPresenter with this view; the fragment does not keep the reference, so
     * presenter stays null until setPresenter runs.
     */
    public RegisterFragment() {
        new PhoneRegisterPresenter(this);
    }

    /**
     * Creates the dialog on first use and reuses it afterward, so its listeners and non-cancelable
     * flag are set only once. type is 1 from showDetails and 2 from showInfo. After showing it,
     * this also fires a real-name request, and RegisterSubscriber only logs the response.
     */
    private void showIdentifyDialog(int type, HashMap<String, Object> data) {
        if (null == loadingDialog) {
            loadingDialog = new IdentifyDialog(getActivity(), 2);
            loadingDialog.setResultListener(new RegisterDialogCallback(this));
            loadingDialog.setOnDismissListener(new DialogDismissListener(this));
            loadingDialog.setCancelable(false);
        }

        loadingDialog.setBindParams(type, data);
        loadingDialog.setRequestType(1);
        loadingDialog.show();
        loadingDialog.setCloseVisible(true);
        // Falls back to "0" when there is no current user or the user has no id.
        String userId = "0";
        UserInfo currentUser = UserManager.getInstance().getCurrentUser();
        if (null != currentUser && currentUser.userId != null) {
            userId = currentUser.userId;
        }
        HashMap params = RequestParams.realnameParams(RegisterFragment.this.getActivity(), userId, AppConfig.ver_id, AppConfig.appId, 1, 0, 0);
        ApiClient.getInstance().requestRealname(AppConfig.appId + "", AppConfig.appKey, params)
                .subscribe(new RegisterSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken));


    }

    /**
     * Passes without a check when the privacy status is not "1", since the check box is hidden
     * then. Otherwise it needs the box checked, and on failure it shows sj_no_read_tips and
     * returns false.
     */
    final boolean checkAgreement() {
        if (!"1".equals(AppConfig.privacyItemsDao.status)) {
            return true;
        }

        if (!cbMustRead.isChecked()) {
            Toast.makeText(getActivity(), MResources.getStringId(getActivity(), "sj_no_read_tips"), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Any type other than 1 or 2 leaves the URL empty. It uses the context captured in
     * onCreateView, so it works only after the view is created.
     */
    private void openWebPage(int type) {
        String linkUrl = "";
        if (type == 1) {
            linkUrl = AppConfig.AGREEMENT;
        } else if (type == 2) {
            linkUrl = AppConfig.PRIVACY;
        }
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtra("linkUrl", linkUrl);
        context.startActivity(intent);
    }

    /**
     * An empty code shows a prompt. Otherwise the phone, code and password go to
     * presenter.resetPassword.
     */
    final void verifyCode(String phone, String s, String pwd) {
        if (TextUtils.isEmpty(s)) {
            toast("请输入验证码");
        } else {
            presenter.resetPassword(getActivity(), phone, s, pwd);
        }
    }

    /**
     * Exactly one form and its button are visible for a known mode, and the switch link shows the
     * label of the other mode. An unknown mode leaves the views unchanged.
     */
    private void updateRegisterMode(int mode) {
        switch (mode) {
            case MODE_PHONE:
                tvTitle.setText(MResources.getStringId(getActivity(), "cf_register_phone"));
                mobileLayout.setVisibility(View.GONE);
                phoneLayout.setVisibility(View.VISIBLE);
                btnPhoneReg.setVisibility(View.VISIBLE);
                btnSjReg.setVisibility(View.GONE);
                tvOtherRegister.setText(MResources.getStringId(getActivity(), "cf_user_register"));
                break;
            case MODE_ACCOUNT:
                tvTitle.setText(MResources.getStringId(getActivity(), "cf_user_register"));
                mobileLayout.setVisibility(View.VISIBLE);
                phoneLayout.setVisibility(View.GONE);
                btnPhoneReg.setVisibility(View.GONE);
                btnSjReg.setVisibility(View.VISIBLE);
                tvOtherRegister.setText(MResources.getStringId(getActivity(), "cf_register_phone"));
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and the first failure picks the message. Example: a valid phone with
     * password "abc" (length 3) passes the first three checks and shows "请输入6-16位的密码". If every
     * check passes, it requests the SMS code and returns before any toast.
     */
    private void registerPhone(String username, String password1) {
        if (!checkAgreement()) {
            return;
        }
        String message = "";
        if (TextUtils.isEmpty(username)) {
            message = "请输入手机号";
        } else if (TextUtils.isEmpty(password1)) {
            message = "请输入密码";
        } else if (!CommonUtils.isPhoneNumber(username)) {
            message = "电话号码格式错误";
        } else if (password1.length() < 6 || password1.length() > 16) {
            message = "请输入6-16位的密码";
        } else {
            presenter.sendCode(getActivity(), username);
            return;
        }
        toast(message);
    }

    /**
     * Only checks that both fields are non-empty; onClick runs the agreement check before calling
     * this.
     */
    private void registerAccount(String username, String password1) {
        String message = "";
        if (TextUtils.isEmpty(username)) {
            message = "请输入账号";
        } else if (TextUtils.isEmpty(password1)) {
            message = "请输入密码";
        } else {
            presenter.verifyCode(getActivity(), username, password1);
            return;
        }
        toast(message);

    }

    @Override
    public void showStep(int stepCode) {
        toast("fail Code:" + stepCode);
    }

    @Override
    public void setPresenter(PasswordPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Cancels the countdown and drops the timer so the next showAlert creates a new one, then
     * clears any entered code digits.
     */
    @Override
    public void showError(String error) {
        toast(error);
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (phoneCode != null) {
            phoneCode.clear();
        }
    }

    /**
     * Does the same save, default flag, credential copy and back press as showDialog; only the
     * toast text differs.
     */
    @Override
    public void showMessage(String username, String password) {
        toast("注册成功");
        UserManager.getInstance().saveUser(username, password);
        UserManager.getInstance().getCurrentUser().setDefaultUser(true);
        this.userName = username;
        this.password = password;
        getActivity().onBackPressed();
    }

    @Override
    public void showDialog(String message, String username, String password) {
        this.toast(message);
        this.userName = username;
        this.password = password;
        UserManager.getInstance().saveUser(username, password);
        UserManager.getInstance().getCurrentUser().setDefaultUser(true);
        this.getActivity().onBackPressed();
    }

    @Override
    public void showDetails(HashMap<String, Object> data) {
        this.showIdentifyDialog(1, data);
    }

    /**
     * Hides the main form, shows the code panel with its close icon, focuses the code input, and
     * starts a 60,000 ms countdown that ticks every 1,000 ms.
     */
    @Override
    public void showAlert(String msg, String type) {
        layoutMain.setVisibility(View.GONE);
        llCode.setVisibility(View.VISIBLE);
        if (phoneCode != null) {
            phoneCode.focus();
        }
        ivClose.setVisibility(View.VISIBLE);
        codeTimer = new CodeCountDownTimer(this, 60000, 1000L);
        codeTimer.start();
    }

    @Override
    public void showInfo(HashMap<String, Object> data) {
        this.showIdentifyDialog(2, data);
    }

    /**
     * View ids are looked up by name at runtime, so the branches compare against resolved ids
     * instead of switching on constants.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MResources.resourceId(getActivity(), "btn_phone_reg", "id")) {
            String username = etUsernamePhone.getText().toString().trim();
            String password1 = etPwdPhone.getText().toString().trim();
            registerPhone(username, password1);
        } else if (id == MResources.resourceId(getActivity(), "btn_sj_reg", "id")) {
            // The account path checks the agreement here, while the phone path checks it inside
            // registerPhone.
            if (!checkAgreement()) {
                return;
            }
            String username = etUsernameSj.getText().toString().trim();
            String password1 = etPwdSj.getText().toString().trim();
            registerAccount(username, password1);
        } else if (id == MResources.resourceId(getActivity(), "tv_back", "id")) {
            getFragmentManager().popBackStack();
        } else if (id == MResources.resourceId(getActivity(), "tv_btn_code", "id")) {


        } else if (id == MResources.getId(getActivity(), "tvBtn_agreement")) {
            // The click is ignored unless AGREEMENT is non-empty and passes isValidUrl; only then
            // is protocolType set to 1.
            String url = "";
            if (!TextUtils.isEmpty(AppConfig.AGREEMENT)) {
                url = AppConfig.AGREEMENT;
                if (CommonUtils.isValidUrl(url)) {
                    protocolType = 1;
                } else {
                    return;
                }
            } else {
                return;
            }

            openWebPage(protocolType);

        } else if (id == MResources.getId(getActivity(), "tvBtn_pricy")) {

            // Same guard for PRIVACY; a valid URL sets protocolType to 2.
            String linkUrl = "";
            if (!TextUtils.isEmpty(AppConfig.PRIVACY)) {
                linkUrl = AppConfig.PRIVACY;
                if (CommonUtils.isValidUrl(linkUrl)) {
                    protocolType = 2;
                } else {
                    return;
                }
            } else {
                return;
            }

            openWebPage(protocolType);

        } else if (id == MResources.getId(getActivity(), "tv_other_register")) {

            // Toggles between the two modes; any other mode value returns without updating the
            // views.
            if (mode == MODE_ACCOUNT) {
                mode = MODE_PHONE;
            } else if (mode == MODE_PHONE) {
                mode = MODE_ACCOUNT;
            } else {
                return;
            }

            updateRegisterMode(mode);
        } else if (id == MResources.getId(getActivity(), "iv_kefu") || id == MResources.getId(getActivity(), "tv_question")) {

            // Both the kefu icon and the question text open the SDK's customer-service screen.
            SjyxSDK.getInstance().showKefu(getActivity());

        } else if (id == MResources.getId(getActivity(), "iv_close")) {

            // Returns from the code panel to the main form; the countdown is not cancelled here.
            llCode.setVisibility(View.GONE);
            layoutMain.setVisibility(View.VISIBLE);
            ivClose.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts and ids are resolved by name through MResources instead of generated R
        // constants.
        View rootView = inflater.inflate(MResources.resourceId(getActivity(), "sjfrg_register", "layout"), container, false);
        context = rootView.getContext();

        tvAgreement = (TextView) rootView.findViewById(MResources.resourceId(getActivity(), "tvBtn_agreement", "id"));
        tvPrivacy = (TextView) rootView.findViewById(MResources.resourceId(getActivity(), "tvBtn_pricy", "id"));

        tvOtherRegister = (TextView) rootView.findViewById(MResources.getId(getActivity(), "tv_other_register"));
        tvOtherRegister.setOnClickListener(this);

        tvBack = (TextView) rootView.findViewById(MResources.getId(getActivity(), "tv_back"));
        tvBack.setOnClickListener(this);

        tvTitle = (TextView) rootView.findViewById(MResources.getId(getActivity(), "tv_title"));

        btnPhoneReg = (Button) rootView.findViewById(MResources.resourceId(getActivity(), "btn_phone_reg", "id"));
        btnSjReg = (Button) rootView.findViewById(MResources.resourceId(getActivity(), "btn_sj_reg", "id"));

        ivKefu = (ImageView) rootView.findViewById(MResources.getId(getActivity(), "iv_kefu"));
        ivKefu.setOnClickListener(this);

        btnSjReg.setOnClickListener(this);
        btnPhoneReg.setOnClickListener(this);
        this.container = (FrameLayout) rootView.findViewById(MResources.resourceId(getActivity(), "fly_container", "id"));
        // The phone and account forms are inflated separately, so lookups for their fields must
        // use those roots, not rootView.
        phoneLayout = (LinearLayout) inflater.inflate(MResources.resourceId(getActivity(), "sjviewpage_reg_phone", "layout"), container, false);
        tvCode = (TextView) phoneLayout.findViewById(MResources.resourceId(getActivity(), "tv_btn_code", "id"));

        this.etUsernamePhone = (EditText) phoneLayout.findViewById(MResources.resourceId(getActivity(), "et_username_phone", "id"));

        // Both forms use the id et_pwd_sj, but each is searched within its own layout, so
        // etPwdPhone and etPwdSj are different views.
        this.etPwdPhone = (EditText) phoneLayout.findViewById(MResources.resourceId(getActivity(), "et_pwd_sj", "id"));
        cbMustRead = (CheckBox) rootView.findViewById(MResources.getId(getActivity(), "rb_must_read"));
        tvReadAgree = (TextView) rootView.findViewById(MResources.getId(getActivity(), "textView"));
        tvReadAgree.setOnClickListener(new CheckToggleListener(this));

        mobileLayout = (LinearLayout) inflater.inflate(MResources.resourceId(getActivity(), "sjviewpage_reg_sj", "layout"), container, false);
        etUsernameSj = (EditText) mobileLayout.findViewById(MResources.resourceId(getActivity(), "et_username_sj", "id"));
        // The account username starts out as the device id.
        etUsernameSj.setText(DeviceIdProvider.getDeviceId());
        etPwdSj = (EditText) mobileLayout.findViewById(MResources.resourceId(getActivity(), "et_pwd_sj", "id"));


        // -1 is MATCH_PARENT for both width and height, so both forms fill the frame and only
        // visibility decides which one shows.
        layoutParams = new LinearLayout.LayoutParams(-1, -1);
        tvQuestion = (TextView) rootView.findViewById(MResources.getId(getActivity(), "tv_question"));
        tvQuestion.setOnClickListener(this);

        this.container.addView(phoneLayout, layoutParams);
        this.container.addView(mobileLayout, layoutParams);

        layoutMain = (FrameLayout) rootView.findViewById(MResources.getId(getActivity(), "layout_main"));
        llCode = (LinearLayout) rootView.findViewById(MResources.getId(getActivity(), "ll_code"));
        phoneCode = (CFPhoneCode) rootView.findViewById(MResources.getId(getActivity(), "cf_phone_code"));
        ivClose = (ImageView) rootView.findViewById(MResources.getId(getActivity(), "iv_close"));
        tvCode.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // Only the privacy link is null-checked; the other views are assumed to exist in the
        // layout.
        if (null != tvPrivacy) {
            tvPrivacy.setOnClickListener(this);
        }
        tvAgreement.setOnClickListener(this);
        // Matches the rule in checkAgreement: the box is shown only when the check is enforced.
        if ("1".equals(AppConfig.privacyItemsDao.status)) {
            cbMustRead.setVisibility(View.VISIBLE);
        } else {
            cbMustRead.setVisibility(View.GONE);
        }
        phoneCode.setOnInputListener(new PhoneInputListener(this));


        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates tvCode after the fragment is destroyed, then
        // tells the presenter to cancel.
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }

        presenter.onCancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current mode so the form visibility matches it whenever the screen
        // returns.
        updateRegisterMode(mode);
        presenter.onConfirm();
    }


}
