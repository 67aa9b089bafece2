/*
 * Singleton that owns the floating overlays added to each activity's decor view, together with the
 * user-center resources behind them. init stores an activity, creates a main-looper Handler and
 * registers lifecycle callbacks. Those callbacks create, hide, show or remove views per activity,
 * always finding them by fixed resource ids in the decor FrameLayout. fetchConfig loads a
 * FloatConfig that decides whether the ball shows. loadFloatResources either downloads the
 * resource zip or copies it from assets, skips the work when the salted key and a local index.html
 * show the resources are current, and otherwise saves the zip on a two-thread executor.
 */
package com.ralveto.module.point;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralveto.component.PermissionActivity;
import com.ralveto.component.UserActicity;
import com.ralveto.config.AppConfig;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.module.BaseActivity;
import com.ralveto.remote.SdkRequest;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.FloatConfig;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.remote.security.CryptoUtil;
import com.ralveto.utils.FileHashUtil;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

public class FloatManager {

    public final static String ASSET_DIR = "usercenter";
    public final static String DOT = ".";
    private static FloatManager instance;
    /**
     * Main-looper handler created once in init. View creation and callback posts all go through
     * it, so init must run before any lifecycle event or post.
     */
    private Handler handler;
    /**
     * The activity given to init. Assets, storage paths, requests and startActivity all use it,
     * and release sets it to null.
     */
    Activity activity;
    /**
     * Last float-ball margins, copied into each newly created ball so its position carries over
     * between activities.
     */
    ViewGroup.MarginLayoutParams floatMargins;
    /**
     * Latest FloatConfig. While it is null, resumeFloatViews never shows the ball and
     * loadFloatResources goes to assets.
     */
    private FloatConfig config;
    FloatViewV2 floatView;
    FloatHeziView heziView;
    FloatRedBagView redBagView;
    FloatCountDownView countDownView;
    /**
     * Resource-id names for finding each overlay in a decor view; creation checks these ids first,
     * so each view is added at most once per decor view.
     */
    private final static String HEZI_ID_NAME = "sj_floathezi_id";
    private final static String REDBAG_ID_NAME = "sj_floatredbag_id";
    private final static String COUNTDOWN_ID_NAME = "sj_float_countdown_id";
    /**
     * Two worker threads that save resource zips off the main thread.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * When true, FloatCreator does not create the box view.
     */
    boolean heziHidden;
    /**
     * These flags let resumeFloatViews restart a countdown after a pause; they are shared across
     * all activities.
     */
    private boolean heziShown;
    private boolean redBagShown;
    private boolean countDownShown;

    /**
     * Remembered by showRedBag so that hideRedBag can find the view without being given an
     * activity.
     */
    private Activity redBagActivity;

    private FloatManager() {
    }

    public static FloatManager getInstance() {
        if (instance == null) {
            synchronized (FloatManager.class) {
                instance = new FloatManager();
            }
        }
        return instance;
    }

    /**
     * The handler is created only on the first call, but every call registers another lifecycle
     * listener.
     */
    public void init(Activity activity) {
        this.activity = activity;
        Application application = activity.getApplication();
        if (handler == null)
            handler = new Handler(application.getMainLooper());
        application.registerActivityLifecycleCallbacks(new FloatLifecycleCallbacks(this));
    }

    /**
     * Stops the ball and the box countdown and clears the stored activity; the lifecycle listener
     * and handler stay registered.
     */
    public void release(Context context) {
        if (floatView != null)
            floatView.release();
        if (heziView != null)
            heziView.stopCountDown();
        activity = null;
    }

    /**
     * Stores the config, refreshes the red point and message badges on the current ball, and reads
     * the box's shown flag from AppConfig.downLoadBoxSetting, treating a missing setting as not
     * shown.
     */
    public void applyConfig(Activity activity, FloatConfig config) {
        this.config = config;
        updateFloatConfig(config);
        if (this.floatView != null)
            this.floatView.updateState(config.redpointShow, config.msgShow);
        heziShown = AppConfig.downLoadBoxSetting == null ? false : AppConfig.downLoadBoxSetting.status;
    }

    public void updateFloatConfig(FloatConfig config) {
        if (this.floatView != null)
            this.floatView.updateState(config.redpointShow, config.msgShow);
    }

    /**
     * Builds request params from the stored activity and app ids, then subscribes a
     * ConfigSubscriber whose onNext ends in handleResponse.
     */
    public void fetchConfig(String url) {
        HashMap<String, Object> params = RequestParams.voucherParams(activity, url, AppConfig.appId, AppConfig.ver_id);
        SdkRequest.getInstance()
                .requestFloatPoint(url, AppConfig.appId + "", AppConfig.appKey, params).subscribe(new ConfigSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken));
    }

    /**
     * Responses with null data are ignored, so the previous config stays in effect.
     */
    void handleResponse(BaseData<FloatConfig> response) {
        Logger.logVerbose(response);
        if (response.getData() != null) {
            FloatConfig config = response.getData();
            if (config != null) {
                applyConfig(activity, config);
            }
        }
    }

    /**
     * Downloading is skipped when the given zkey equals the user's secret key and user/index.html
     * already exists. Otherwise the raw zip is fetched asynchronously, and FloatHtmlCallback saves
     * it or falls back to assets.
     */
    public void fetchFloatHtmls(String accountUrl, String zkey, TaskCallback callback) {
        if (TextUtils.equals(UserManager.getInstance().getSecretKey(), zkey) && hasLocalIndex(activity)) {
            if (callback != null)
                callback.onSuccess();
            return;
        }
        Logger.logErrorText("--------------->getFloatHtmls url =" + accountUrl);
        SdkRequest.getInstance().fetchRaw(accountUrl).enqueue(new FloatHtmlCallback(this, accountUrl, callback));
    }

    /**
     * The two callers pass either a downloaded body with its url, or a copied asset path in src,
     * leaving the other argument null. The work runs on the executor.
     */
    public void saveFloatZip(String accountUrl, ResponseBody responseBody, String src, TaskCallback callback) {
        executor.execute(new ResourceSaveTask(this, src, callback, accountUrl, responseBody));
    }

    /**
     * Downloads only once a config has arrived and the user-center config does not force
     * assets-only loading.
     */
    public void loadFloatResources(TaskCallback callback) {
        if (config != null && !UserCenterConfig.isOnlyFromAssets) {
            fetchFloatHtmls(config.accountUrl, config.zkey, callback);
        } else {
            loadFloatAssets(callback);
        }
    }

    /**
     * Copies the zip bundled for the current orientation to external storage and computes its
     * salted key. If the user's secret key matches that key and index.html exists, success is
     * reported at once. Otherwise the copied zip is saved, or failure is reported when nothing was
     * copied. The callback must be non-null on this path.
     */
    void loadFloatAssets(TaskCallback callback) {
        File file = copyAssetToStorage(getAssetZipName());
        String assEky = null;
        if (file != null)
            assEky = computeFileKey(file.getPath());
        String zkey = UserManager.getInstance().getSecretKey();
        // An empty secret key never matches, so in that case the bundled zip is saved again on
        // every call.
        if (!TextUtils.isEmpty(zkey) && zkey.equals(assEky) && hasLocalIndex(activity)) {
            callback.onSuccess();
            return;
        }
        if (file != null) {
            saveFloatZip(null, null, file.getAbsolutePath(), callback);
            Logger.logErrorText("--------------->getFloatAssets");
        } else {
            callback.onFailure();
        }
    }

    /**
     * Uses the same salted hash as computeFileKey but returns whether it equals the user's secret
     * key. An empty path or a missing file gives false.
     */
    boolean verifyFileKey(String src) {
        if (TextUtils.isEmpty(src))
            return false;
        File file = new File(src);
        if (!file.exists())
            return false;
        String fileKey = FileHashUtil.hashFile(file);
        Logger.logErrorText("file=" + fileKey);
        fileKey += "<FILE_KEY_SALT>";
        fileKey = CryptoUtil.md5Hex(fileKey);
        String zkey = UserManager.getInstance().getSecretKey();
        Logger.logErrorText("md5=" + fileKey + "------------zkey=" + zkey);
        if (zkey.equals(fileKey))
            return true;
        return false;
    }

    public void openUserCenter(String extra) {
        // Starts the user-center screen in a new task and keeps it out of the recent-apps list.
        Intent intent = UserActicity.getCreateIntent(activity, extra).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * Landscape picks the landscape zip; portrait and every other orientation value pick the
     * portrait zip.
     */
    private String getAssetZipName() {
        Configuration configuration = activity.getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return "landscape_11.zip";
        } else //noinspection ConstantConditions
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            return "portrait_11.zip";
        }
        return "portrait_11.zip";
    }

    /**
     * Looks for user/index.html under the stored activity's external files directory.
     */
    private boolean hasLocalIndex(Context context) {
        String root = activity.getExternalFilesDir(null).getAbsolutePath();
        String indexHtml = root + File.separator + "user";
        File local = new File(indexHtml + File.separator + "index.html");
        if (local.exists())
            return true;
        return false;
    }

    /**
     * Posts success to the main thread; a null callback is dropped without any effect.
     */
    void postCallbackOnMain(TaskCallback callback) {
        if (callback != null)
            handler.post(new SuccessTask(this, callback));
    }

    void postCallbackFallback(TaskCallback callback) {
        if (callback != null)
            handler.post(new FailureTask(this, callback));
    }

    /**
     * Calls onFailure on the current thread, so the callback must be non-null.
     */
    void handleFailure(TaskCallback callback) {
        callback.onFailure();
    }

    void postCreateFloats(Activity activity) {
        // Posting makes creation run after the resume callback has returned, on the main thread.
        handler.post(new FloatCreator(this, activity));
    }

    /**
     * If the box app is installed and launches, it stops there. Otherwise it copies the bundled
     * apk to the storage directory and opens it with the package installer through a file uri.
     * Errors there are only printed.
     */
    private void installGameBox() {
        if (CommonUtils.isPackageInstalled(activity, "com.sijiu.gamebox")) {
            if (CommonUtils.launchApp(activity, "com.sijiu.gamebox"))
                return;
        }
        File file = CommonUtils.getStorageDir();
        boolean success = CommonUtils.copyAssetToFile(activity, "49gamebox.apk", file.getAbsolutePath() + "/49gamebox.apk");
        if (success) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath() + "/49gamebox.apk"), "application/vnd.android.package-archive");
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses, releases and detaches the ball. setHeziHidden(false) then detaches the box and
     * countdown views and lets the box be created again on the next resume. The red bag view stays
     * attached.
     */
    final void removeFloatViews(Activity activity) {
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        FloatViewV2 floatView = rootView.findViewById(MResources.getId(activity, "sj_float_id"));
        if (floatView != null) {
            floatView.dismiss();
            floatView.release();
            rootView.removeView(floatView);
        }
        setHeziHidden(activity,false);
    }

    /**
     * Only hides the views and keeps them attached, so the next resume can show them without
     * creating them again.
     */
    final void pauseFloatViews(Activity activity) {
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        FloatViewV2 floatView = rootView.findViewById(MResources.getId(activity, "sj_float_id"));
        if (floatView != null)
            floatView.dismiss();

        FloatHeziView heziView = rootView.findViewById(MResources.getId(activity, HEZI_ID_NAME));
        if (heziView != null)
            heziView.hide();

        FloatRedBagView redBagView = rootView.findViewById(MResources.getId(activity, REDBAG_ID_NAME));
        if (redBagView != null) {
            redBagView.hide();
        }
        FloatCountDownView countDownView = rootView.findViewById(MResources.getId(activity, COUNTDOWN_ID_NAME));
        if (countDownView != null)
            countDownView.hide();
    }

    /**
     * The ball is shown only when a config exists and says to show it. The box, red bag and
     * countdown restart only if their shown flag is set.
     */
    final void resumeFloatViews(Activity activity) {
        if (activity != null) {
            FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
            Logger.logWarnText("resumeFloatView----->0");
            if (config != null && config.getIsShow()) {
                FloatViewV2 floatView = rootView.findViewById(MResources.getId(activity, "sj_float_id"));
                Logger.logWarnText("resumeFloatView----->1");
                if (floatView != null) {
                    floatView.show();
                    Logger.logWarnText("resumeFloatView----->2");
                }
            }
            FloatHeziView heziView = rootView.findViewById(MResources.getId(activity, HEZI_ID_NAME));
            if (heziView != null && heziShown) {
                heziView.startCountDown();
            }
            FloatRedBagView redBagView = rootView.findViewById(MResources.getId(activity, REDBAG_ID_NAME));
            if (redBagView != null && redBagShown) {
                redBagView.startCountDown();
            }
            FloatCountDownView countDownView = rootView.findViewById(MResources.getId(activity, COUNTDOWN_ID_NAME));
            if (countDownView != null && countDownShown) {
                countDownView.startCountDown(0, -1);
            }
        }
    }

    final boolean shouldShowFloats(Activity activity) {
        String clsName = activity.getClass().getName();
        // no floats on the SDK's own pages and third-party login pages
        return !(activity instanceof BaseActivity || activity instanceof PermissionActivity)
                && !clsName.equals("com.sdk.mobile.manager.login.cucc.OauthActivity")
                && !clsName.equals("com.cmic.sso.sdk.activity.LoginAuthActivity")
                && !clsName.equals("com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity");
    }

    // hash of the file hash combined with a salt
    String computeFileKey(String filePath) {
        // A missing file gives an empty string, which loadFloatAssets never accepts as a match
        // because it also needs a non-empty secret key.
        File file = new File(filePath);
        if (!file.exists())
            return "";
        String fileKey = FileHashUtil.hashFile(file);
        Logger.logErrorText("file=" + fileKey);
        fileKey += "<FILE_KEY_SALT>";
        fileKey = CryptoUtil.md5Hex(fileKey);
        return fileKey;
    }

    /**
     * Copies usercenter/<name> from assets into external files, overwriting any earlier copy. It
     * returns null when the asset cannot be opened.
     */
    private File copyAssetToStorage(String fileName) {
        File storageFile = null;
        try {
            File dir = activity.getExternalFilesDir(null).getAbsoluteFile();
            InputStream inputStream = activity.getAssets().open(ASSET_DIR + File.separator + fileName);
            storageFile = new File(dir, fileName);
            FileOutputStream stream = new FileOutputStream(storageFile);
            byte[] buffer = new byte[1024];
            int bytes = 0;
            // read returns -1 at end of stream, which ends the loop.
            while ((bytes = inputStream.read(buffer)) > 0) {
                stream.write(buffer, 0, bytes);
            }
            Logger.logWarnText("save assets file success! " + storageFile.getAbsolutePath());
            stream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return storageFile;
    }

    /**
     * Each add method creates its view hidden, gives it the fixed id and attaches it to the decor
     * FrameLayout at wrap_content size, so later lookups by id find it.
     */
    FloatViewV2 addFloatView(Activity activity) {
        FloatViewV2 frameLayout = new FloatViewV2(activity, false, false);
        frameLayout.setId(MResources.getId(activity, "sj_float_id"));
        frameLayout.dismiss();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        rootView.addView(frameLayout, params);
        Logger.logWarnText("addFloatView----->1");
        return frameLayout;
    }

    final FloatHeziView addHeziView(Activity activity) {
        FloatHeziView frameLayout = new FloatHeziView(activity);
        frameLayout.setId(MResources.getId(activity, HEZI_ID_NAME));
        frameLayout.hide();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        rootView.addView(frameLayout, params);
        Logger.logWarnText("addFloatView----->hezi");
        return frameLayout;
    }

    final FloatRedBagView addRedBagView(Activity activity) {
        FloatRedBagView frameLayout = new FloatRedBagView(activity);
        frameLayout.setId(MResources.getId(activity, REDBAG_ID_NAME));
        frameLayout.hide();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        rootView.addView(frameLayout, params);
        Logger.logWarnText("addFloatView----->redBag");
        return frameLayout;
    }

    final FloatCountDownView addCountDownView(Activity activity) {
        FloatCountDownView frameLayout = new FloatCountDownView(activity);
        frameLayout.setId(MResources.getId(activity, COUNTDOWN_ID_NAME));
        frameLayout.hide();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        rootView.addView(frameLayout, params);
        Logger.logWarnText("addFloatView----->countDown");
        // The countdown view is the only overlay that gets its click listener here.
        frameLayout.setOnClickListener(new CountDownClickListener2(this, frameLayout));
        return frameLayout;
    }

    /**
     * Besides setting the flag, it always detaches the current box view and the countdown view,
     * whichever value is passed.
     */
    public void setHeziHidden(Activity activity, boolean hidden) {
        this.heziHidden = hidden;
        FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
        FloatHeziView heziView = rootView.findViewById(MResources.getId(activity, HEZI_ID_NAME));
        if (heziView != null) {
            heziView.hide();
            heziView.stopCountDown();
            rootView.removeView(heziView);
        }
        hideCountDown(activity);
    }

    /**
     * Starts the red bag only if FloatCreator has already attached it. The flag is set only then,
     * so resumes restart only a red bag that was really started.
     */
    public void showRedBag(Activity activity) {
        if (activity != null) {
            this.redBagActivity = activity;
            FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
            FloatRedBagView redBagView = rootView.findViewById(MResources.getId(activity, REDBAG_ID_NAME));
            if (redBagView != null) {
                redBagView.startCountDown();
                redBagShown = true;
            }
        }
    }

    /**
     * Works on the activity remembered by showRedBag. The view is hidden but stays attached.
     */
    public void hideRedBag() {
        if (redBagShown) {
            FrameLayout rootView = (FrameLayout) redBagActivity.getWindow().getDecorView();
            FloatRedBagView redBagView = rootView.findViewById(MResources.getId(redBagActivity, REDBAG_ID_NAME));
            if (redBagView != null) {
                redBagView.hide();
                redBagShown = false;
            }
        }
    }

    /**
     * Detaches the view completely, so the next showCountDown has to create it again.
     */
    public void hideCountDown(Activity activity) {
        if (activity != null) {
            FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
            FloatCountDownView countDownView = rootView.findViewById(MResources.getId(activity, COUNTDOWN_ID_NAME));
            if (countDownView != null) {
                countDownView.hide();
                countDownView.stopCountDown();
                rootView.removeView(countDownView);
                countDownShown = false;
            }
        }
    }

    /**
     * Reuses the attached countdown view or creates a new one. Either way countDownShown becomes
     * true, so later resumes restart it.
     */
    public void showCountDown(Activity activity, long countDown, int type) {
        if (activity != null) {
            FrameLayout rootView = (FrameLayout) activity.getWindow().getDecorView();
            FloatCountDownView countDownView = rootView.findViewById(MResources.getId(activity, COUNTDOWN_ID_NAME));
            if (countDownView != null) {
                countDownView.startCountDown(countDown, type);
            } else {
                Logger.logWarnText("createFloatViewIfNotHave----->countdown");
                this.countDownView = addCountDownView(activity);
                this.countDownView.startCountDown(countDown, type);
            }
            countDownShown = true;
        }
    }
}
