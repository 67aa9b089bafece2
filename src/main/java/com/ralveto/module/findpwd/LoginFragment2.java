/*
 * Drives the login screen. onCreateView binds the views and calls initAccountState, which fills
 * the inputs from the current saved account or from the first recent third-party (cid) account
 * stored in per-app files. A login click uses either the typed credentials or the selected cid
 * account; typed, saved and password-bearing cid logins all go through login(), which shows a
 * loading dialog and posts a DelayedLoginTask on the handler. The presenter callbacks
 * (showUserInfo, showError, showResult, showMessage) hide the dialog, save the user or delete used
 * cid files, and finish the activity on success. The helper classes reach back through
 * package-visible fields such as presenter, handler, loginTask and tapCount.
 */
package com.ralveto.module.findpwd;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.component.UserActicity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.module.BaseFragment;
import com.ralveto.module.accounthistory.HistoryAdapter;
import com.ralveto.module.contract.LoginPresenter;
import com.ralveto.module.contract.LoginView;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.CidLoginRequest;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.remote.bean.RandRegDao;
import com.ralveto.user.CidLoginUser;
import com.ralveto.user.CidUserFileStore;
import com.ralveto.user.LoginInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.GameBoxLauncher;
import com.ralveto.utils.MResources;
import com.ralveto.wight.LoadingDialog2;
import com.ralveto.wight.LoadingDialogBuilder;
import com.ralveto.wight.PswShowHideBox;

import java.util.ArrayList;
import java.util.List;

public class LoginFragment2 extends BaseFragment implements View.OnClickListener, LoginView
{

    /**
     * Shown in the disabled password box while a cid account is selected.
     */
    private static final String PSW_FREE_LOGIN_TEXT = "- - (免密登录)";
    /**
     * The handler treats this what-code as a reset of the version tap counter; LoginHandler2
     * matches the same number, 8741.
     */
    private static final int MSG_RESET_TAP_COUNT = 8741;

    ListPopupWindow accountPopup;
    /**
     * Recent cid accounts read from files: null when the store cannot list its files, otherwise
     * possibly empty.
     */
    private List<CidLoginUser> cidUsers;
    /**
     * Third-party type ("qq" or "wx") of the last launch, replayed in onResume when
     * AppConfig.isHezi is set.
     */
    private String lastThirdLoginType;
    private LinearLayout popAnchor;
    /**
     * Read from the activity intent extra "sj_login_info"; loadCidUsers needs it for the app id.
     */
    LoginInfo loginInfo;
    public List<UserInfo> savedUsers;
    private LoadingDialog2 loadingDialog;
    /**
     * Assigned only through setPresenter; the constructor merely hands this view to a new
     * presenter.
     */
    LoginPresenter presenter;
    CidUserFileStore cidUserStore;
    /**
     * The cid account currently in the inputs; its path names the file that is deleted after the
     * account is used.
     */
    private CidLoginUser selectedCidUser;
    long lastTapTime;
    /**
     * The last posted delayed login, kept so the dialog's cancel action can remove it from the
     * handler before it runs.
     */
    Runnable loginTask;
    private RegisterFragment registerFragment;
    private GameBoxLauncher thirdLoginHelper;
    private Button loginButton;
    /**
     * True while the inputs show a cid account instead of typed credentials; it selects the branch
     * taken in onClick and in updateAccountUi.
     */
    private boolean cidMode;
    private SpannableStringBuilder hiddenPswHint;
    private ImageView kefuIcon;
    private TextView loginTextView;
    private TextView findPwdButton;
    private boolean fastLogin;
    private TextView registerButton;
    private ImageView qqButton;
    private ImageView wechatButton;
    /**
     * The credentials last sent to login; showUserInfo saves exactly these on success.
     */
    private String username = "";
    private String password = "";
    /**
     * When its accountName and secret are both set, onResume logs in with them and then clears
     * them.
     */
    private FindPwdFragment pendingLogin;
    /**
     * Shared with the helper classes: it carries the delayed login task and the tap-reset message.
     */
    Handler handler = new LoginHandler2(this);
    int tapCount;
    private TextView tipsView;
    private PswShowHideBox pswToggle;
    private FrameLayout versionContainer;
    private ImageView button49;
    private ImageView dropdownArrow;
    private EditText usernameInput;
    private EditText pswInput;
    private RelativeLayout wechatContainer;
    private RelativeLayout qqContainer;


    public LoginFragment2()
    {
        new com.ralveto.module.account.LoginPresenter(this);
    }

    /**
     * Rebuilds the popup on every call, first dismissing any open one, over the saved accounts
     * plus the recent cid accounts. Adapter delete and empty events go to PopupCallback; row
     * clicks reach onPopupItemSelected through PopupItemClickListener.
     */
    private void showAccountPopup(View view) {
        if (this.accountPopup != null && this.accountPopup.isShowing()) {
            this.accountPopup.dismiss();
            this.accountPopup = null;
        }
        this.accountPopup = new ListPopupWindow(getActivity());
        HistoryAdapter adapter = new HistoryAdapter(getActivity(), this.savedUsers, new PopupCallback(this));
        adapter.setRecentUsers(this.cidUsers);
        this.accountPopup.setAdapter(adapter);
        // The background is set only while the fragment is attached to an activity.
        if (getActivity() != null) {
            this.accountPopup.setBackgroundDrawable(getActivity().getResources().getDrawable(MResources.getDrawableId(getActivity(), "sj_border_redios")));
        }
        this.accountPopup.setAnchorView(view);
        this.accountPopup.setModal(true);
        this.accountPopup.setOnItemClickListener(new PopupItemClickListener(this, adapter));
        this.accountPopup.show();
    }

    /**
     * A row that is not a recent-cid row, or any row when cidUsers is null, maps through
     * toAccountIndex to a saved account whose name and token fill both inputs. A recent row takes
     * the cid account at the raw position and shows the hidden-password hint. The username and
     * password fields change only in the saved branch; a cid login sets them later.
     */
    private void onPopupItemSelected(HistoryAdapter adapter, int position) {
        UserInfo user;
        if (adapter != null) {
            if (!adapter.isRecentUserPosition(position) || this.cidUsers == null) {
                if (!(this.savedUsers == null || (user = this.savedUsers.get(adapter.toAccountIndex(position))) == null)) {
                    this.usernameInput.setText(user.name);
                    this.pswInput.setText(user.token);
                    this.username = user.name;
                    this.password = user.token;
                    // In this branch the popup closes only when a saved account was found; the cid
                    // branch closes it even when the entry is null.
                    this.accountPopup.dismiss();
                    this.cidMode = false;
                    updateAccountUi();
                }
            } else {
                this.selectedCidUser = this.cidUsers.get(position);
                if (this.selectedCidUser != null) {
                    this.usernameInput.setText(TextUtils.isEmpty(this.selectedCidUser.userName) ? "第三方账号" : this.selectedCidUser.userName);
                    this.pswInput.setText(this.hiddenPswHint);
                    this.cidMode = true;
                    updateAccountUi();
                }
                this.accountPopup.dismiss();
            }
        }
    }

    /**
     * Static bridge so that PopupItemClickListener can reach the private selection method.
     */
    static void selectPopupItem(LoginFragment2 fragment, HistoryAdapter adapter, int position) {
        fragment.onPopupItemSelected(adapter, position);
    }

    /**
     * Clears AppConfig.isFirst, shows the loading dialog and posts a DelayedLoginTask. The same
     * duration serves as the post delay and is also passed on to loginWithType: fast mode waits 50
     * ms and shows no cancel button, otherwise it waits 1500 ms and shows one.
     */
    private void login(String username2, String password2) {
        int duration;
        AppConfig.isFirst = false;
        if (this.fastLogin) {
            duration = 50;
            showLoadingDialog(false);
        } else {
            duration = 1500;
            showLoadingDialog(true);
        }
        this.loginTask = new DelayedLoginTask(this, username2, password2, duration);
        this.handler.postDelayed(this.loginTask, (long) duration);
    }

    /**
     * Builds the dialog only once, so showCancelButton takes effect only on that first build;
     * later calls reuse the dialog, and a call made while it is showing returns early.
     */
    private void showLoadingDialog(boolean showCancelButton) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialogBuilder(getActivity()).setCancelable(true).setMessage("正在登录中...").setShowCancel(showCancelButton).setBgResource(MResources.resourceId(getActivity(), "Sj_MyDialog", "style")).setListener(new LoadingDialogListener(this)).build();
            int windowBg = MResources.getDrawableId(getActivity(), "cf_load_radiu5_bg");
            // A zero id is skipped, so the background from the builder's style stays.
            if (windowBg != 0) {
                this.loadingDialog.setBgResource(windowBg);
            }
            // Overrides the setCancelable(true) given to the builder above.
            this.loadingDialog.setCancelable(false);
        } else if (this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.show();
    }

    /**
     * A cid account with a stored psw logs in directly with its name and psw, flagged as a cid
     * login. Otherwise the presenter exchanges cid and cidToken, and showResult then runs the
     * ordinary login with the credentials it receives. Nothing happens when there is no selection
     * or no activity.
     */
    private void loginCidUser() {
        if (this.selectedCidUser != null && getActivity() != null) {
            if (!TextUtils.isEmpty(this.selectedCidUser.psw)) {
                this.username = this.selectedCidUser.userName;
                this.password = this.selectedCidUser.psw;
                AppConfig.isCidLogin = true;
                login(this.username, this.password);
                return;
            }
            this.presenter.login(getActivity(), this.loginInfo, this.selectedCidUser.cid, this.selectedCidUser.cidToken);
        }
    }

    /**
     * Order matters: loginInfo must be read before loadCidUsers, which builds the file store from
     * its app id. A valid current user fills the inputs in normal mode; failing that, the first
     * recent cid account fills them in cid mode; otherwise nothing is filled and updateAccountUi
     * is skipped.
     */
    private void initAccountState() {
        this.thirdLoginHelper = new GameBoxLauncher(getActivity());
        this.loginInfo = (LoginInfo) getActivity().getIntent().getParcelableExtra("sj_login_info");
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        this.savedUsers = UserManager.getInstance().getUserList();
        this.cidUsers = loadCidUsers();
        this.hiddenPswHint = new SpannableStringBuilder(PSW_FREE_LOGIN_TEXT);
        // grey out the bracketed hint text
        this.hiddenPswHint.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 4, 10, 33);
        if (UserManager.getInstance().isValidUser(userInfo)) {
            this.username = userInfo.getName();
            this.password = userInfo.getToken();
            this.usernameInput.setText(this.username);
            this.pswInput.setText(this.password);
            this.cidMode = false;
        } else if (this.cidUsers != null && this.cidUsers.size() > 0) {
            this.selectedCidUser = this.cidUsers.get(0);
            if (this.selectedCidUser != null) {
                this.usernameInput.setText(TextUtils.isEmpty(this.selectedCidUser.userName) ? "第三方账号" : this.selectedCidUser.userName);
                this.pswInput.setText(this.hiddenPswHint);
                this.cidMode = true;
            } else {
                return;
            }
        } else {
            return;
        }
        updateAccountUi();
    }

    /**
     * The tips view is only ever made visible here, never hidden. Cid mode puts a tip icon at the
     * end of the username field and locks the password box on the hint. Normal mode re-enables the
     * box as a masked password (129 is the text class plus the password variation) and clears the
     * icon.
     */
    private void updateAccountUi() {
        if (this.cidUsers != null && this.cidUsers.size() > 0) {
            this.tipsView.setVisibility(View.VISIBLE);
        }
        if (this.cidMode) {
            Drawable icon = getActivity().getResources().getDrawable(MResources.getDrawableId(getActivity(), "cf_icon_tips"));
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            this.usernameInput.setCompoundDrawables((Drawable)null, (Drawable)null, icon, (Drawable)null);
            // 144 is the visible-password variation bits, so the hint is not masked as dots.
            this.pswInput.setInputType(144);
            this.pswInput.setEnabled(false);
            this.tipsView.setText(MResources.getStringId(getActivity(), "sj_rh_tips"));
            return;
        }
        this.pswInput.setEnabled(true);
        this.pswInput.setInputType(129);
        this.usernameInput.setCompoundDrawables((Drawable)null, (Drawable)null, (Drawable)null, (Drawable)null);
        this.tipsView.setText(MResources.getStringId(getActivity(), "sj_rh_tips_sel"));
    }

    /**
     * Creates the store lazily, keyed by app id, then reads every listed file and skips any that
     * yields null. Each entry records its file's last-modified time and its file name, and that
     * name is used later to delete the file. Returns null when listing fails, which callers treat
     * as having no cid accounts.
     */
    private List<CidLoginUser> loadCidUsers() {
        if (this.cidUserStore == null) {
            this.cidUserStore = new CidUserFileStore(String.valueOf(this.loginInfo.getAppid()));
        }
        List<CidLoginUser> cidUsers2 = new ArrayList<>();
        String[] cidFileNames = this.cidUserStore.listFiles();
        if (cidFileNames != null) {
            for (String fileName : cidFileNames) {
                CidLoginUser cidUser = this.cidUserStore.readCidUser(fileName);
                if (cidUser != null) {
                    cidUser.time = this.cidUserStore.getLastModified(fileName);
                    cidUser.path = fileName;
                    cidUsers2.add(cidUser);
                }
            }
            return cidUsers2;
        }
        return null;
    }

    /**
     * Runs after an account is deleted from the popup: it prefers the first cid account and
     * otherwise takes the first saved account, which fills the inputs in normal mode.
     */
    final void selectDefaultAccount() {
        if (this.cidUsers != null && this.cidUsers.size() > 0) {
            this.selectedCidUser = this.cidUsers.get(0);
            if (this.selectedCidUser != null) {
                this.usernameInput.setText(TextUtils.isEmpty(this.selectedCidUser.userName) ? "第三方账号" : this.selectedCidUser.userName);
                this.pswInput.setText(this.hiddenPswHint);
                this.cidMode = true;
                updateAccountUi();
            }
        } else if (this.savedUsers != null && this.savedUsers.size() > 0) {
            UserInfo user = this.savedUsers.get(0);
            if (user != null) {
                this.usernameInput.setText(user.name);
                this.pswInput.setText(user.token);
                this.username = user.name;
                this.password = user.token;
                this.cidMode = false;
            }
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden, so every result callback
     * can call it.
     */
    final void hideLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    // Repeated quick taps on the version area show the SDK's external version
    private void onVersionTap() {
        // The first tap only records a start time, with the count at 0. Each later tap within 800
        // ms of lastTapTime adds one, so taps at 0, 200, 400, 600 and 800 ms reach count 4 on the
        // fifth tap and show the toast. Count 1 does not refresh lastTapTime, so the third tap is
        // still measured from the first.
        long start = this.lastTapTime;
        long now = System.currentTimeMillis();
        if (start == 0) {
            this.lastTapTime = now;
            this.tapCount = 0;
        } else if (now - this.lastTapTime < 800) {
            this.tapCount++;
            if (this.tapCount >= 2 && this.tapCount < 4) {
                this.lastTapTime = System.currentTimeMillis();
            } else if (this.tapCount == 4) {
                Toast.makeText(getActivity(), "外部版本号是：" + AppConfig.SJSDK_OUT_VER, Toast.LENGTH_SHORT).show();
                this.lastTapTime = System.currentTimeMillis();
                this.tapCount = 0;
            }
        } else {
            // A tap that comes too late starts a new run at count 1.
            this.lastTapTime = System.currentTimeMillis();
            this.tapCount = 1;
        }
        // Each tap re-arms a one-second reset, so a pause of one second or more clears both
        // counters through LoginHandler2.
        this.handler.removeMessages(MSG_RESET_TAP_COUNT);
        this.handler.sendEmptyMessageDelayed(MSG_RESET_TAP_COUNT, 1000);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showCountdown(int seconds) {
        hideLoadingDialog();
        toast("登录失败：" + seconds);
    }

    @Override
    public void setPresenter(LoginPresenter presenter2) {
        this.presenter = presenter2;
    }

    @Override
    public void showLoginResult(RandRegDao dao) {
    }

    /**
     * On success, a cid login first deletes the used cid file. The account is then saved with the
     * last username and password plus the uid from the response, event 49001 passes the response
     * on to the SDK, and the activity closes.
     */
    @Override
    public void showUserInfo(BaseData<LoginResult> baseData) {
        if (AppConfig.isCidLogin && this.cidUserStore != null && this.selectedCidUser != null) {
            this.cidUserStore.deleteFile(this.selectedCidUser.path);
        }
        hideLoadingDialog();
        UserManager.getInstance().saveUser(this.username, this.password, baseData.getData().getUid());
        SjyxSDK.getInstance().send(49001, baseData);
        finishActivity();
    }

    @Override
    public void showError(String error) {
        hideLoadingDialog();
        toast("登录失败：" + error);
    }

    /**
     * showThirdState is a bit mask: bit 2 keeps WeChat and bit 1 keeps QQ. For example, 1 hides
     * WeChat only, 3 keeps both, and 0 hides both along with the login caption.
     */
    void updateThirdLoginVisibility() {
        int state = AppConfig.showThirdState;
        if ((state & 2) != 2) {
            this.wechatContainer.setVisibility(View.GONE);
        }
        if ((state & 1) != 1) {
            this.qqContainer.setVisibility(View.GONE);
        }
        if (state == 0 && this.loginTextView != null) {
            this.loginTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showResult(BaseData<CidLoginRequest> baseData) {
        // Stores the encrypt token globally, deletes the used cid file, then runs the normal
        // delayed login flagged as a cid login.
        AppConfig.EncryptToken = baseData.getData().encryptToken;
        this.cidUserStore.deleteFile(this.selectedCidUser.path);
        this.username = baseData.getData().username;
        this.password = baseData.getData().pwd;
        AppConfig.isCidLogin = true;
        login(this.username, this.password);
    }

    @Override
    public void showMessage(String error) {
        // When a cid exchange fails, the cid file is still deleted before the error toast.
        if (this.cidUserStore != null) {
            this.cidUserStore.deleteFile(this.selectedCidUser.path);
        }
        toast("登录失败：" + error);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Each click first drops any pending message 102, then dispatches on the view id, resolved
        // from its resource name.
        this.handler.removeMessages(102);
        int id = v.getId();
        if (id == MResources.resourceId(getActivity(), "fl_tosatver", "id")) {
            onVersionTap();
        } else if (id == MResources.resourceId(getActivity(), "sjpulldown", "id")) {
            showAccountPopup(this.popAnchor);
        } else if (id == MResources.resourceId(getActivity(), "useelogin", "id")) {
            // Typed, trimmed text is used unless a cid account is shown and cidUsers exists.
            if (!this.cidMode || this.cidUsers == null) {
                this.username = this.usernameInput.getText().toString().trim();
                this.password = this.pswInput.getText().toString().trim();
                AppConfig.isCidLogin = false;
                login(this.username, this.password);
                return;
            }
            loginCidUser();
        } else if (id == MResources.resourceId(getActivity(), "imgBtn_QQ", "id")) {
            // AppConfig.lockClick is a one-shot gate: the first QQ or WeChat tap launches the
            // login and clears it, and onResume sets it back to true.
            if (AppConfig.lockClick) {
                this.thirdLoginHelper.loginThirdParty("qq", AppConfig.appId, AppConfig.ver_id);
                this.lastThirdLoginType = "qq";
                AppConfig.lockClick = false;
            }
        } else if (id == MResources.resourceId(getActivity(), "imgBtn_49", "id")) {
        } else {
            if (id == MResources.resourceId(getActivity(), "imgBtn_wechat", "id")) {
                if (AppConfig.lockClick) {
                    this.thirdLoginHelper.loginThirdParty("wx", AppConfig.appId, AppConfig.ver_id);
                    this.lastThirdLoginType = "wx";
                    AppConfig.lockClick = false;
                }
            } else if (id == MResources.resourceId(getActivity(), "tvBtnFindPwd", "id")) {
                Intent intent2 = UserActicity.getCreateIntent(getActivity(), "findpsw");
                getActivity().startActivity(intent2);
            } else if (id == MResources.resourceId(getActivity(), "tvBtnRegister", "id")) {
                if (this.registerFragment == null) {
                    this.registerFragment = new RegisterFragment();
                }
                replaceFragmentToActivity(this.registerFragment, true);
            } else if (id == MResources.getId(getActivity(), "iv_kefu")) {
                SjyxSDK.getInstance().showKefu(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initAccountState must run after usernameInput, pswInput and tipsView are bound, because
        // it writes to all three.
        View view = inflater.inflate(MResources.resourceId(getActivity(), "sjfrg_login_no_pwd", "layout"), container, false);
        this.pswInput = (EditText) view.findViewById(MResources.resourceId(getActivity(), "etPwd", "id"));
        this.pswToggle = (PswShowHideBox) view.findViewById(MResources.getId(getActivity(), "cbx_psw_show_hide"));
        // The toggle box controls whether the password field's text is visible.
        this.pswToggle.setEtPsw(this.pswInput);
        this.versionContainer = (FrameLayout) view.findViewById(MResources.resourceId(getActivity(), "fl_tosatver", "id"));
        this.versionContainer.setOnClickListener(this);
        this.dropdownArrow = (ImageView) view.findViewById(MResources.resourceId(getActivity(), "sjpulldown", "id"));
        this.dropdownArrow.setOnClickListener(this);
        this.popAnchor = (LinearLayout) view.findViewById(MResources.getId(getActivity(), "pop"));
        this.qqContainer = (RelativeLayout) view.findViewById(MResources.getId(getActivity(), "rl_container_qq"));
        this.wechatContainer = (RelativeLayout) view.findViewById(MResources.getId(getActivity(), "rl_container_wechat"));
        this.usernameInput = (EditText) view.findViewById(MResources.resourceId(getActivity(), "usernamedt", "id"));
        this.findPwdButton = (TextView) view.findViewById(MResources.resourceId(getActivity(), "tvBtnFindPwd", "id"));
        this.registerButton = (TextView) view.findViewById(MResources.resourceId(getActivity(), "tvBtnRegister", "id"));
        this.loginButton = (Button) view.findViewById(MResources.resourceId(getActivity(), "useelogin", "id"));
        this.loginTextView = (TextView) view.findViewById(MResources.resourceId(getActivity(), "tvLoginText", "id"));
        this.loginButton.setOnClickListener(this);
        this.qqButton = (ImageView) view.findViewById(MResources.resourceId(getActivity(), "imgBtn_QQ", "id"));
        this.qqButton.setOnClickListener(this);
        this.button49 = (ImageView) view.findViewById(MResources.resourceId(getActivity(), "imgBtn_49", "id"));
        this.button49.setOnClickListener(this);
        this.wechatButton = (ImageView) view.findViewById(MResources.resourceId(getActivity(), "imgBtn_wechat", "id"));
        this.tipsView = (TextView) view.findViewById(MResources.resourceId(getActivity(), "tv_rh_tips", "id"));
        this.kefuIcon = (ImageView) view.findViewById(MResources.getId(getActivity(), "iv_kefu"));
        this.kefuIcon.setOnClickListener(this);
        this.wechatButton.setOnClickListener(this);
        this.findPwdButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        initAccountState();
        updateThirdLoginVisibility();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any work the presenter still has in flight once the fragment goes away.
        this.presenter.onCancel();
    }

    @Override
    public void onPause() {
        // Dropping message 102 and the dialog keeps neither alive while the fragment is paused.
        if (this.handler.hasMessages(102)) {
            this.handler.removeMessages(102);
        }
        hideLoadingDialog();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-opens the third-party gate and, when isHezi is set, replays the last third-party
        // launch. Credentials left by the find-password or register screens then trigger a login,
        // and each pair is cleared to empty strings so it fires only once.
        AppConfig.lockClick = true;
        if (AppConfig.isHezi) {
            this.thirdLoginHelper.loginThirdParty(this.lastThirdLoginType, AppConfig.appId, AppConfig.ver_id);
            AppConfig.isHezi = false;
        }
        if (this.pendingLogin != null && !TextUtils.isEmpty(this.pendingLogin.accountName) && !TextUtils.isEmpty(this.pendingLogin.secret)) {
            this.usernameInput.setText(this.pendingLogin.accountName);
            this.pswInput.setText(this.pendingLogin.secret);
            this.username = this.pendingLogin.accountName;
            this.password = this.pendingLogin.secret;
            this.pendingLogin.accountName = "";
            this.pendingLogin.secret = "";
            AppConfig.isCidLogin = false;
            login(this.username, this.password);
        }
        if (this.registerFragment != null && !TextUtils.isEmpty(this.registerFragment.userName) && !TextUtils.isEmpty(this.registerFragment.password)) {
            this.usernameInput.setText(this.registerFragment.userName);
            this.pswInput.setText(this.registerFragment.password);
            this.username = this.registerFragment.userName;
            this.password = this.registerFragment.password;
            this.registerFragment.userName = "";
            this.registerFragment.password = "";
            AppConfig.isCidLogin = false;
            login(this.username, this.password);
        }
    }
}
