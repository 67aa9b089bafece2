/*
 * Drives the automatic login screen. startLogin takes credentials from the clipboard, the current
 * user or a one-key authorization, or else hands over to the manual LoginFragment2. Credentials
 * are logged in through the presenter 1.5 s later via LoginRunnable. A handled response saves the
 * user, fills the views and schedules message 999, so LoginHandler finishes the activity 2 s
 * later. The shared handler carries these delayed runnables and messages, and cancelPendingLogin
 * clears them whenever the flow is redirected or torn down.
 */
package com.ralveto.module.findpwd;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralveto.common.Cfsdk;
import com.ralveto.config.AppConfig;
import com.ralveto.module.BaseFragment;
import com.ralveto.module.contract.LoginView;
import com.ralveto.module.contract.LoginPresenter;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.CidLoginRequest;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.remote.bean.PayResultInfo;
import com.ralveto.remote.bean.RandRegDao;
import com.ralveto.user.CidUserFileStore;
import com.ralveto.user.LoginInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.ClipboardUtils;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PVStatistics;
import com.ralveto.wight.GifView;

import java.util.LinkedList;

public class LoginFragment extends BaseFragment implements View.OnClickListener, LoginView {


	LoginPresenter presenter;

	/**
	 * Set only by a handled response with data; it makes the switch-account button log out instead
	 * of opening manual login.
	 */
	private boolean loggedIn;
	private CidUserFileStore accountStore;
	/**
	 * Must match the what value that LoginHandler checks before finishing the activity.
	 */
	private final int finishMessage = 999;
	LoginInfo loginInfo;
	BaseData<LoginResult> loginResponse;
	private TextView switchAccountView;
	private LoginFragment2 manualLoginFragment;
	private Runnable loginRunnable;
	private TextView userNameText;
	private TextView loadingText;
	private TextView messageText;
	private String account = "";
	private String password = "";
	/**
	 * One-key states other than code 5 wait here until onResume spreads them out over the handler.
	 */
	LinkedList<PayResultInfo> pendingStates = new LinkedList<>();

	public LoginFragment() {
		// the presenter is bound to this view when it is created
		new com.ralveto.module.account.LoginPresenter(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstance) {
		View view = inflater.inflate(MResources.resourceId(getActivity(), "sjdialog_login_sendload","layout"),
				container, false);
		rootView = view;
		userNameText = (TextView) view.findViewById(MResources.resourceId(getActivity(), "tvUserName", "id"));
		loadingText = (TextView) view.findViewById(MResources.resourceId(getActivity(), "tvLoading", "id"));
		messageText = (TextView) view.findViewById(MResources.resourceId(getActivity(), "tvMsg", "id"));

		switchAccountView = (TextView) view.findViewById(MResources.resourceId(getActivity(), "ivReChangeLogin", "id"));
		switchAccountView.setOnClickListener(this);
		Intent intent = getActivity().getIntent();
		GifView gif1 = (GifView) view.findViewById(MResources.resourceId(getActivity(), "img_loading", "id"));
		gif1.setMovieResource(MResources.resourceId(getActivity(), "cf_login_load", "raw"));
		loginInfo = intent.getParcelableExtra("sj_login_info");
		accountStore = new CidUserFileStore(String.valueOf(loginInfo.getAppid()));
		// The view fields are assigned above because startLogin can already write to userNameText.
		startLogin();
		return view;
	}

	View rootView;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Sources are tried in a fixed order: the clipboard pair, then any stored account file, then
	 * the current user. An invalid user starts one-key login when it is enabled and the
	 * presenter's flow otherwise. A valid user's name and token are reused as account and
	 * password.
	 */
	public void startLogin() {
		loggedIn = false;

		if (restoreSavedAccount()) {
			resumeLogin();
			return;
		}

		if (tryStoredAccounts()) {
			return;
		}

		UserInfo current = UserManager.getInstance().getCurrentUser();
		if (!UserManager.getInstance().isValidUser(current)) {
			if (AppConfig.oneKeyLogonOpen) {
				startOneKeyLogin();
			} else {
				presenter.init(getActivity());
			}
			return;
		}

		account = current.getName();
		password = current.getToken();
		resumeLogin();
	}

	// the clipboard may hold a base64 encoded "account|password" pair on first start
	private boolean restoreSavedAccount() {
		try {
			if (AppConfig.isFirst) {
				String clipboardText = null;
				if (getActivity() != null && !TextUtils.isEmpty(ClipboardUtils.getClipboardText(getActivity()))) {
					clipboardText = new String(Base64.decode(ClipboardUtils.getClipboardText(getActivity()).toString(),
							Base64.NO_WRAP));
				}

				if (!TextUtils.isEmpty(clipboardText)) {
					String[] parts = clipboardText.split("\\|");
					// At least two non-empty parts are needed, and any extra parts are ignored.
					// The check runs before trimming, so " |x" passes here but leaves an empty
					// account, which resumeLogin sends to manual login.
					if (parts != null && parts.length > 1) {
						if (!TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1])) {
							account = parts[0].trim();
							password = parts[1].trim();
							// Clearing the clipboard keeps the same pair from being picked up
							// again.
							ClipboardUtils.setClipboardText(getActivity(), "");
							return true;
						}
					}
				}
			}
		} catch (Exception e) {
			// Clipboard text that is not valid base64 makes decode throw, so it lands here and the
			// method returns false.
			System.out.println("Exception " + e.getMessage());
		}

		return false;
	}

	private boolean tryStoredAccounts() {
		String[] files = accountStore.listFiles();
		if (files == null) {
			return false;
		}

		// A single saved account file is enough to send the user to manual login instead of
		// auto-login; a null listing falls through to the current user.
		if (files.length > 0) {
			showManualLogin();
			return true;
		}

		return false;
	}

	private void startOneKeyLogin() {
		handler.postDelayed(new AuthRunnable(this), 1000);
	}

	private void resumeLogin() {
		// isSwitch is a one-shot flag: it is cleared after it has forced manual login once.
		if (AppConfig.isSwitch) {
			showManualLogin();
			AppConfig.isSwitch = false;
			return;
		}

		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			showManualLogin();
			return;
		}

		SpannableStringBuilder builder = new SpannableStringBuilder("个人账号："+account);
		// Offset 5 is the length of the five-character prefix, so only the account name gets the
		// colour.
		builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fd730a")),5,builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		userNameText.setText(builder);
		scheduleLogin(account, password);
	}


	private void scheduleLogin(String account, String password) {
		// Clearing isFirst means the clipboard is only consulted until a login is first scheduled.
		AppConfig.isFirst = false;
		cancelPendingLogin();
		loginRunnable = new LoginRunnable(this, account, password);
		// Cancelling first leaves at most one LoginRunnable queued, so repeated calls restart the
		// 1.5 s wait.
		handler.postDelayed(loginRunnable, 1500);
	}

	private void cancelPendingLogin() {
		presenter.onCancel();
		if (loginRunnable != null) {
			handler.removeCallbacks(loginRunnable);
			loginRunnable = null;
		}
		// Removing the finish message stops an earlier response from closing the activity after
		// the flow has been redirected.
		handler.removeMessages(finishMessage);
	}

	@Override
	public void setPresenter(LoginPresenter presenter) {
		this.presenter = presenter;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setAccountStore(CidUserFileStore store) {
		this.accountStore = store;
	}

	@Override
	public void showLoginResult(RandRegDao remote) {
		if (remote == null || TextUtils.isEmpty(remote.getPassword())
				|| TextUtils.isEmpty(remote.getAccount())) {
			showManualLogin();
		} else {
			account = remote.getAccount();
			password = remote.getPassword();
			// Server-issued credentials are saved and then follow the same resumeLogin path as
			// restored ones.
			UserManager.getInstance().getCurrentUser().setDefaultUser(true);
			UserManager.getInstance().saveUser(account, password, null);
			resumeLogin();
		}
	}

	final void showManualLogin() {
		cancelPendingLogin();

		if (manualLoginFragment == null) {
			manualLoginFragment = new LoginFragment2();
		}

		replaceFragmentToActivity(manualLoginFragment, false);
	}

	@Override
	public void showUserInfo(BaseData<LoginResult> response) {
		if (response.getData() != null) {
			// The password used for this attempt is attached to the result data before it is
			// handled.
			response.getData().setInputPassword(password);
		}

		handleLoginResponse(response);
	}


	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public void showMessage(String message) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == MResources.getId(getActivity(), "ivReChangeLogin")) {
			// Before any response has been handled the button switches to manual login; afterwards
			// it logs out.
			if (!loggedIn) {
				showManualLogin();
			} else {
				Cfsdk.logout(getActivity(), "");
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This drops the queued login runnable and the finish message, so neither runs after the
		// fragment is destroyed.
		cancelPendingLogin();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		dispatchPendingStates();
	}

	@Override
	public void showLoading() {
		showManualLogin();
	}

	private void dispatchPendingStates() {
		int delay = 1;
		while (!pendingStates.isEmpty()) {
			PayResultInfo state = pendingStates.removeFirst();
			// Each queued state waits a further 250 ms, so three states run at 250, 500 and 750 ms
			// in the order they arrived.
			handler.postDelayed(new StateRunnable(this, state), delay++ * 250);
		}
	}

	void applyShanyanState(PayResultInfo state) {
		// Unlisted codes are ignored; each listed code pushes one statistics event, and code 5
		// also carries the detail and message.
		switch (state.statusCode) {
			case 2:
				PVStatistics.getInstance(getActivity()).push("click_shanyan_other");
				break;
			case 3:
				PVStatistics.getInstance(getActivity()).push("click_shanyan_onekey");
				break;
			case 4:
				PVStatistics.getInstance(getActivity()).push("open_shanyan_authpage");
				break;
			case 5:
				PVStatistics.getInstance(getActivity()).pushShanyanfail(state.statusDetail, state.statusMessage);
				break;
			case 6:
				PVStatistics.getInstance(getActivity()).push("click_shanyan_close");
				break;
		}
	}

	@Override
	public void showError(String msg) {
		toast("登录失败：" + msg);
		showManualLogin();
	}

	@Override
	public void showResult(BaseData<CidLoginRequest> response) {
		// With no data nothing happens, and the screen keeps its current state.
		if (response.getData() != null) {
			AppConfig.EncryptToken = response.getData().encryptToken;
			account = response.getData().username;
			password = response.getData().pwd;
			scheduleLogin(account, password);
		}
	}

	@Override
	public void showCountdown(int msg) {
		toast("登录失败：" + msg);
		showManualLogin();
	}

	void handleLoginResponse(BaseData<LoginResult> res) {
		// Without data the views and AppConfig are left untouched, but the finish message is still
		// scheduled.
		if (res.getData() != null) {
			loginResponse = res;
			loggedIn = true;
			UserManager.getInstance().saveUser(res.getData().getUserName(), res.getData().getPassword(), res.getData().getUid());

			loadingText.setVisibility(View.GONE);
			switchAccountView.setVisibility(View.GONE);
			userNameText.setVisibility(View.VISIBLE);
			messageText.setVisibility(View.VISIBLE);
			String username = "个人账号：";
			// Both prefixes are five characters long, so the span offset below fits either one.
			if (res.getData().getUserType() == 1) {
				username = "游客账号：";
			}

			SpannableStringBuilder builder = new SpannableStringBuilder(username+res.getData().getUserName());
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fd730a")),5,builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			userNameText.setText(builder);
			if(!res.getData().accountSafe){
				messageText.setText("账户密码安全性低");
			}else {
				messageText.setText(res.getMsg());
			}
			// The tokens and flags are copied into static AppConfig fields.
			AppConfig.token = res.getData().getToken();
			AppConfig.EncryptToken = res.getData().getEncryptToken();
			AppConfig.CidToken = res.getData().getCidToken();
			AppConfig.isValidate = res.getData().isValidate();
			AppConfig.bund_mobile = res.getData().isBundMobile();

		}
		// Removing before sending keeps only one finish message, so a repeated response restarts
		// the 2 s countdown.
		handler.removeMessages(finishMessage);
		handler.sendEmptyMessageDelayed(finishMessage, 2000);
	}

	/**
	 * This is initialised with the other fields before the constructor body runs, so it is ready
	 * by the time onCreateView runs.
	 */
	private Handler handler = new LoginHandler(this);
}
