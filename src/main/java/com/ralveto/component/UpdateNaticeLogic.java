/*
 * Runs app-update prompts inside a started Service that the three static helpers drive. Each
 * helper starts the service with a TYPE extra, and onStartCommand dispatches it to decideUpdate,
 * checkUpdate or loginUpdate. decideUpdate stores the UpdateApp and records a just-installed
 * update through checkInstall. For type "1" or "2" it hands the app to newUpdate, which asks
 * UpdateManager to check it with an UpdateCheckListener. The package-visible helpers open
 * DialogActivity screens, start downloads and record update events, and stored counters limit how
 * often optional prompts appear. The fields updateApp and isLogin keep state between commands.
 */
package com.ralveto.component;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.SdkRequest;
import com.ralveto.remote.bean.UpdateApp;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.DeviceIdProvider;
import com.ralveto.utils.Logger;
import com.ralveto.utils.UpdateManager;

import java.io.File;
import java.util.HashMap;

public class UpdateNaticeLogic extends Service {
	Activity dialogActivity;
	Handler handler;
	public static final String TYPE = "type";
	public static final String NAME = "updateApp";
	public static final int TYPE_UPDATE = 1;
	public static final int TYPE_CHECK = 2;
	public static final int TYPE_SET_LOGIN = 3;
	/**
	 * These values are compared with UpdateApp.getType(). isMustUpdate treats "2" as required.
	 * decideUpdate passes "1" on like "2" but without the required flag, and never offers "0"
	 * automatically.
	 */
	public static final String COMPELINSTALLAPP = "2";
	private static final String INSTALLAPP = "1";
	private static final String UNINSTALLAPP = "0";
	/**
	 * Set by loginUpdate and cleared by newUpdate, so one login lets a single login-gated update
	 * through.
	 */
	private boolean isLogin = false;
	/**
	 * The last app passed to decideUpdate. checkUpdate and loginUpdate work only from this field,
	 * so until an update has been decided they have nothing to act on.
	 */
	private UpdateApp updateApp;

	public static void toDecideUpdate(Context context, UpdateApp app) {
		Intent service = new Intent(context, UpdateNaticeLogic.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable(NAME, app);
		bundle.putInt(TYPE, TYPE_UPDATE);
		service.putExtras(bundle);
		context.startService(service);
	}

	public static void toCheckUpdate(Context context) {
		Intent service = new Intent(context, UpdateNaticeLogic.class);
		service.putExtra(TYPE, TYPE_CHECK);
		context.startService(service);
	}

	public static void toSetLogin(Context context) {
		Intent service = new Intent(context, UpdateNaticeLogic.class);
		service.putExtra(TYPE, TYPE_SET_LOGIN);
		context.startService(service);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler(Looper.getMainLooper());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int type = intent.getIntExtra(TYPE, 0);
			if (type == TYPE_UPDATE) {
				UpdateApp app = intent.getParcelableExtra(NAME);
				decideUpdate(app);
			} else if (type == TYPE_CHECK) {
				checkUpdate();
			} else if (type == TYPE_SET_LOGIN) {
				loginUpdate();
			}
		}
		// START_STICKY lets the system restart the service with a null intent, which the null
		// check above turns into a no-op.
		return START_STICKY;
	}

	public void decideUpdate(UpdateApp app) {
		if (null == app) {
			return;
		}
		updateApp = app;
		Logger.logWarnText("decideUpdate updateApp is" + updateApp.toString());
		try {
			// Runs before the type checks, so the install record is made even for updates that
			// will not be offered.
			checkInstall();
			if (TextUtils.isEmpty(app.fileName)) {
				// A missing file name is taken from the last path segment of the url; for example,
				// "a/b/game.apk" gives "game.apk". A url with no slash is used whole, because
				// lastIndexOf returns -1 and the substring starts at 0.
				app.fileName = app.url
						.substring(app.url.lastIndexOf("/") + 1);
			}
			if (app.getType().equals(UNINSTALLAPP)) {
				return;
			} else {
				if (app.getType().equals(COMPELINSTALLAPP)
						|| app.getType().equals(INSTALLAPP)) {
					newUpdate(app, false);
				} else {
					return;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void checkUpdate() {
		if (updateApp == null) {
			// A manual check with nothing decided yet only reports that the app is up to date.
			Toast.makeText(this, "当前是最新版！", Toast.LENGTH_SHORT).show();
		} else {
			if (updateApp.getType().equals(UNINSTALLAPP)) {
				// Type "0" updates are still shown on a manual check. isMust and isManual are
				// passed as true, so the prompt limit in showUpdateTips does not apply.
				showUpdateTips(updateApp, false, true, true);
			} else {
				newUpdate(updateApp, true);
			}
		}
	}

	public void loginUpdate() {
		// Only updates whose tip opportunity is 2 are replayed at login.
		if (updateApp != null
				&& updateApp.showTipOpportunity == 2) {
			Logger.logWarnText("loginUpdate updateApp is"
					+ updateApp.toString());
			isLogin = true;
			decideUpdate(updateApp);
		}
	}

	/**
	 * Treats a saved update whose apkVersion equals the running version name as installed. It
	 * reports the install with type 2 and marks status 2, so the report happens only once, then
	 * deletes the downloaded apk file.
	 */
	private void checkInstall() {
		UpdateApp tempUpdateApp = UpdateManager.getInstance().getSavedUpdate(
				this);
		String currentVersion = CommonUtils.getVersionName(this);
		if (tempUpdateApp != null
				&& tempUpdateApp.apkVersion.equals(currentVersion)
				&& tempUpdateApp.status != 2) {
			recode(
					UpdateNaticeLogic.this,
					AppConfig.appId,
					AppConfig.appKey,
					"" + tempUpdateApp.updateId,
					2);
			String apkpath = UpdateManager.getInstance().getDownloadPath(
					tempUpdateApp.fileName);
			tempUpdateApp.status = 2;
			UpdateManager.getInstance().saveUpdate(
					UpdateNaticeLogic.this,
					tempUpdateApp);
			File file = new File(apkpath);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	private void newUpdate(final UpdateApp app,
			final boolean isAutomaticAutomatic) {
		if (app == null) {
			return;
		}
		// Updates with tip opportunity 2 wait for login unless the user asked for the check.
		if (app.showTipOpportunity == 2
				&& !isLogin
				&& !isAutomaticAutomatic) {
			return;
		}
		isLogin = false;
		Logger.logWarnText("newUpdate:" + app.toString());
		UpdateManager.getInstance().checkUpdate(this, app,
				new UpdateCheckListener(this, app, isAutomaticAutomatic));
	}

	final void selectUpdata(UpdateApp app, UpdataListener listener) {
		if (null == app) {
			return;
		}
		Logger.logWarnText(app.toString());
		String message = app.getUpdateTip();
		boolean isMust = isMustUpdate(app);
		String apkUrl = app.url;
		// The dialog needs both a tip text and a download url; if either is an empty string,
		// nothing is shown.
		if (!("").equals(message) && !("").equals(apkUrl)) {
			DialogActivity.showInstallDialog(this, app,
					new UpdateDialogButtons(this, app, listener));
		}
	}

	final void showUpdateTips(UpdateApp app, final boolean isWifi,
			final boolean isMust, final boolean isManual) {
		// Prompts that are neither must nor type "2" are shown only while the stored download-tip
		// count is 0. The count is saved before the first showing.
		if (!isMust && app != null && !COMPELINSTALLAPP.equals(app.getType())) {
			int times = UpdateManager.getInstance().getDownloadTipsCount(this);
			Logger.logWarnText("times is " + times);
			if (times > 0) {
				return;
			} else {
				UpdateManager.getInstance().saveDownloadTipsCount(this);
			}
		}
		DialogActivity.showUpdateTips(this, app, isManual,
				new UpdateInstallListener(this, app, isManual, isWifi, isMust));
	}

	final void showInstallDialog(final UpdateApp app,
			final boolean isManual) {
		// For automatic prompts whose type is not "2", the dialog goes ahead while getTipsCount
		// returns 2 or less, and the count is saved each time; a higher count skips the dialog.
		if (!COMPELINSTALLAPP.equals(app.getType()) && !isManual) {
			int times = UpdateManager.getInstance().getTipsCount(this);
			if (times > 2) {
				return;
			} else {
				UpdateManager.getInstance().saveTipsCount(this);
			}
		}
		selectUpdata(app, new UpdateEmptyListener(this));
	}

	final boolean isWifi() {
		String type = DeviceIdProvider.getNetworkType(
			this).toUpperCase();
		Logger.logWarnText("network type is " + type);
		if ("WIFI".equals(type)) {
			return true;
		}
		return false;
	}

	final void download(UpdateApp app, boolean isManual, boolean isWifi) {
		UpdateManager.getInstance().downloadApk(
			this,
			app,
			isManual,
			new UpdateSuccessListener(this, app, isWifi));
	}
  
	final boolean isMustUpdate(UpdateApp app) {
		if (null == app) {
			return false;
		}
		if (app.getType().equals(COMPELINSTALLAPP)) {
			return true;
		}
		return false;
	}

	final void recode(Context context, int agentid, String appkey,
			String updateId, int type) {
		if (null == context) {
			return;
		}
		// The agent id is sent as its decimal string; for example, 1001 becomes "1001".
		String mAppType = agentid + "";
		HashMap<String, Object> map = RequestParams.updateParams(updateId,
				type);
		SdkRequest.getInstance()
				.recordSdkUpdate(mAppType, appkey, map)
				.subscribe(new UpdateCheckSubscriber(
						UpdateNaticeLogic.this,
						appkey, null));

	}

	private void showNotive(String msg, boolean isFinish) {
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		String bgResourceId = "";
		DialogActivity.showNoticeDialog(this, msg, bgResourceId,
				new UpdateCancelClick(this, isFinish));
	}

	public interface UpdataListener {
		void onCreate(Activity activity);

		void onSuccess(final boolean isDownLoad);

		void onDestory(Activity activity);
	}

	public interface CheckListener {
		void onDownload();

		void onNoDownload(boolean isDownlaod);
	}

	public interface InitListener {
		void onSting(String loginAppId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only through startService.
		return null;
	}
}
