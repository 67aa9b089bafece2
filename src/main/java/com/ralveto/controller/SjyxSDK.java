/*
 * Acts as the one entry point a game calls for this SDK: initialisation, login, payment, role
 * reporting, lifecycle forwarding, anti-addiction timing and assorted dialogs. Most public calls
 * first forward to SdkCore and then do their own work, storing shared state in static AppConfig
 * fields that later calls read back. Work that touches the UI is posted as numbered messages to a
 * Handler on the main looper. Guest play time is kept per user in preferences as an accumulated
 * duration plus a start stamp, which updateGuestDuration and stopGuestDealy read and write in
 * turn. Role data set through setExtData flows into local preferences, push tags, analytics and
 * several server reports.
 */
package com.ralveto.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ralveto.analysis.AnalysisImpl;
import com.ralveto.analysis.utils.UmengUtils;
import com.ralveto.common.ApiListenerInfo;
import com.ralveto.common.ExitListener;
import com.ralveto.common.InitListener;
import com.ralveto.common.LoginMessageInfo;
import com.ralveto.common.PaymentInfo;
import com.ralveto.common.UserApiListenerInfo;
import com.ralveto.component.LoginAcivity;
import com.ralveto.component.PaymentActivity;
import com.ralveto.component.PermissionActivity;
import com.ralveto.component.UpdateNaticeLogic;
import com.ralveto.component.UserActicity;
import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.config.UserCenterConfig;
import com.ralveto.module.point.FloatManager;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.push.PushClient;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.ApiUrlManager;
import com.ralveto.remote.SdkRequest;
import com.ralveto.remote.bean.FloatConfig;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.remote.bean.ValidateConfig;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.LoginInfo;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.DeviceIdProvider;
import com.ralveto.utils.Logger;
import com.ralveto.utils.PVStatistics;
import com.ralveto.utils.PaymentReporter;
import com.ralveto.utils.PlayTimeMonitor;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.utils.SdkCore;
import com.ralveto.utils.UserLocalStore;
import com.ralveto.wight.AntiAddictionDialog;
import com.ralveto.wight.DownloadBoxDialog;
import com.ralveto.wight.ExitDialog;
import com.ralveto.wight.FollowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SjyxSDK {

   /**
    * Built by initInterface or initRhChange49; until one of them runs it is null, and only
    * initInterface calls start on it.
    */
   com.ralveto.module.init.SdkInitializer initHelper;
   /**
    * The message codes below are the what values posted to handler; the same value 49001 is also
    * used as the request code when the payment screen is started.
    */
   public static final int LOGIN_FAILED_MSG = 49001;
   public static final int NOTICE_MSG = 491001;
   public static final int CID_LOGIN_MSG = 491002;
   public static final int IDENTIFY_MSG = 491003;
   public static final int ID_CHECK_MSG = 491004;
   public static final int ID_PROMPT_MSG = 491005;
   public static final int PRIVATE_MSG = 491006;
   public static final int SEVENTH_MSG = 491007;
   public static final int VISITOR_LIMIT_MSG = 491008;
   public static final int COUNTDOWN_MSG = 491009;

   /**
    * Checked against the role level string on a levelUp event; a level in this list triggers an
    * extra level report.
    */
   public static List<String> levelUpServerIds = new ArrayList();
   /**
    * Role creation time shared by every role report; it keeps its last set value when a call
    * passes 0 or -1.
    */
   public static long roleTimestamp = 0L;
   /**
    * Set once a createRole event is handled so that a later enterServer event in the same process
    * does not report the role again; nothing here sets it back to false.
    */
   static boolean roleCreated = false;
   /**
    * Lets startWelcomanie show its welcome layout at most once per process.
    */
   private static boolean firstStart = true;
   /**
    * Static so the login and payment screens can reach it; both login and the checked payment path
    * overwrite it, so the latest caller's listener wins.
    */
   static ApiListenerInfo loginListener;
   private ExitDialog exitDialog;
   private FollowDialog followDialog;
   private ApiListenerInfo loginApiListener;
   private InitListener initListener;
   public static final int ACTION_LOGIN = 1;
   public static final int ACTION_TWO = 2;
   public static final int ACTION_THREE = 3;
   /**
    * Last Activity handed in by init, login or payment; dialogs, preferences and monitors below
    * all use it, so most methods assume one of those calls already ran.
    */
   Activity activity;
   /**
    * Holds the dialog used for types 1 and 2 so that a new one can dismiss the old one first.
    */
   AntiAddictionDialog timeDialog;
   static UserApiListenerInfo userListener;
   static ApiListenerInfo identifyListener;
   static SjyxSDK instance;
   /**
    * Queues and shows the SDK's dialogs; created in the constructor, so the null checks in the
    * show methods only matter if it is later cleared.
    */
   DialogQueueManager dialogManager = null;
   /**
    * Set after the first runtime-permission request so that later init calls skip straight to
    * starting the initializer.
    */
   private boolean permissionRequested = false;
   /**
    * Created during field initialisation with the main looper, so every send overload below
    * delivers on the UI thread whichever thread calls it.
    */
   public Handler handler = new SdkMessageHandler(this, Looper.getMainLooper());

   /**
    * Private so that getInstance is the only way to obtain the object; the dialog manager reports
    * its events back through a handler bound to this instance.
    */
   private SjyxSDK() {
      this.dialogManager = new DialogQueueManager();
      this.dialogManager.setEventListener(new DialogEventHandler(this));
   }

   /**
    * Starts the play-time monitor with the given type, passed in from the login response's
    * gameDuration; without a stored activity nothing is started.
    */
   private void showDialogOfType(int type) {
      if(this.activity != null) {
         PlayTimeMonitor.getInstance().setListener(new SdkEventHandler(this));
         PlayTimeMonitor.getInstance().startMonitor(this.activity, type);
      }

   }

   /**
    * Shared by both init paths. The float manager and the stored activity are only set when the
    * context is an Activity; AppConfig.appId and appKey are written after SdkCore.init, so SdkCore
    * gets them from the arguments, and initRh runs last so it can still override ver_id.
    */
   private void initSdk(Context context, int appId, String appKey, String config, Boolean flag, InitListener listener) {
      if(context instanceof Activity) {
         FloatManager.getInstance().init((Activity)context);
      }

      PushClient.subscribedTopics(context, appId, CommonUtils.getChannel(context));
      SdkCore.getInstance().init(context, appId, appKey, config, flag, listener);
      if(context instanceof Activity) {
         this.activity = (Activity)context;
      }
      AppConfig.appId = appId;
      AppConfig.appKey = appKey;
      this.initRh(context);
   }

   /**
    * Keeps the latest role in the roleInfo preferences file for getRoleInfo; apply writes
    * asynchronously, so a read straight after still sees the in-memory values.
    */
   private static void saveRoleInfo(Context context, String roleName, String roleLevel, String roleId, String serverId, String serverName) {
      SharedPreferences.Editor editor = context.getSharedPreferences("roleInfo", Context.MODE_PRIVATE).edit();
      editor.putString("roleName", roleName);
      editor.putString("roleLevel", roleLevel);
      editor.putString("roleId", roleId);
      editor.putString("serverId", serverId);
      editor.putString("serverName", serverName);
      editor.apply();
   }

   /**
    * Does nothing when no user is logged in. createRole always reports the role and marks
    * roleCreated; enterServer reports it only if no createRole was seen earlier in this process;
    * every event type then submits the full role data; levelUp additionally sends a level report
    * when the level is listed in levelUpServerIds.
    */
   private static void sendRoleEvent(Context context, String channel, String dataType, String roleId, String roleName, String roleLevel, String serverId, String serverName, String balance, String vipLevel, String partyName, long roleCreateTime, long levelChangeTime) {
      UserInfo user = UserManager.getInstance().getCurrentUser();
      if(user != null) {
         if(roleCreateTime != 0L && roleCreateTime != -1L) {
            roleTimestamp = roleCreateTime;
         }

         Integer.parseInt(roleLevel);
         if("createRole".equals(dataType)) {
            SjyxSDK sdk = getInstance();
            sdk.dealyShowFloatTips();
            reportRole(user, context, roleId, roleName, roleLevel, serverId);
            roleCreated = true;
         }

         if("enterServer".equals(dataType) && !roleCreated) {
            SjyxSDK sdk = getInstance();
            sdk.dealyShowFloatTips();
            reportRole(user, context, roleId, roleName, roleLevel, serverId);
         }

         String userId = user.userId;
         String eventName;
         if(dataType.equals("createRole")) {
            eventName = "";
         } else if(dataType.equals("enterServer")) {
            eventName = "";
         } else if(dataType.equals("levelUp")) {
            eventName = "";
         } else {
            eventName = "";
         }

         String appIdText = String.valueOf(AppConfig.appId);
         HashMap params = RequestParams.roleSubmitParams(context, userId, appIdText, serverId, serverName, roleId, roleName, roleLevel, roleTimestamp, levelChangeTime, eventName, balance, vipLevel, partyName);
         ApiClient.getInstance().submitRoleData(userId, String.valueOf(AppConfig.appId), AppConfig.appKey, params).subscribe(new StringResponseSubscriber(AppConfig.appKey, AppConfig.EncryptToken));
         // Example: with levelUpServerIds holding "10" and "30", a levelUp call with roleLevel
         // "30" sends the extra report, while "29" does not.
         if("levelUp".equals(dataType) && levelUpServerIds.contains(roleLevel)) {
            reportLevelUp(context, roleId, roleName, roleLevel, serverId, roleTimestamp);
         }

      }
   }

   /**
    * Sends the role-creation report with the shared roleTimestamp; the response subscriber is
    * given the role fields for its own follow-up handling.
    */
   private static void reportRole(UserInfo user, Context context, String roleId, String roleName, String roleLevel, String serverId) {
      String userId = user.userId;
      String appIdText = String.valueOf(AppConfig.appId);
      HashMap params = RequestParams.roleCreateParams(context, appIdText, AppConfig.ver_id, AppConfig.PKG_NAME, userId, serverId, roleId, roleName, roleTimestamp, roleLevel);
      ApiClient.getInstance().reportRoleCreate(userId, String.valueOf(AppConfig.appId), AppConfig.appKey, params).subscribe(new ConfigResponseSubscriber(AppConfig.appKey, AppConfig.EncryptToken, roleLevel, context, roleId, roleName, serverId));
   }

   /**
    * Handles the login response. A failed response posts LOGIN_FAILED_MSG with a fail info and
    * stops there, because result stays null. A successful one copies the login fields into
    * AppConfig, posts ACTION_LOGIN to the game, then works out which notice, identity, visitor and
    * play-time steps to post before recording the user locally and for push and analytics.
    */
   void handleRealNameState(BaseData<LoginResult> response) {
      boolean success = response.isResult();
      LoginResult result = null;
      if(success) {
         result = response.getData();
      } else {
         LoginMessageInfo failInfo = new LoginMessageInfo();
         failInfo.setResult("fail");
         failInfo.setMessage(response.getMsg());
         this.send(LOGIN_FAILED_MSG, failInfo);
      }

      if(result != null) {
         UmengUtils.analysis(UmengUtils.EVENT_TYPE.LOGIN_R, null);
         UserManager.getInstance().syncUserList();
         LoginMessageInfo info = new LoginMessageInfo();
         String resultText;
         // Only reached when the response succeeded, so the result text here is always "success".
         if(response.isResult()) {
            resultText = "success";
         } else {
            resultText = "";
         }

         info.setResult(resultText);
         info.setMessage(response.getMsg());
         info.setUid(result.getUid());
         info.setSign(result.getSign());
         info.setUserName(result.getUserName());
         info.setToken(result.getToken());
         info.setUserType(result.getUserType());
         info.setTimestamp(result.getTimestamp());
         info.setAge(result.age);
         AppConfig.token = result.getToken();
         AppConfig.EncryptToken = result.getEncryptToken();
         AppConfig.userType = result.getUserType();
         AppConfig.isValidate = result.isValidate();
         AppConfig.CidToken = result.getCidToken();
         AppConfig.bund_mobile = result.isBundMobile();
         // Guarantees a non-null validateConfig so the description, guest delay and logOn reads
         // below do not need their own null checks.
         if(result.validateConfig == null) {
            result.validateConfig = new ValidateConfig();
         }
         AppConfig.validateConfig = result.validateConfig;
         AppConfig.rechargeLimit = result.rechargeLimit;
         AppConfig.DESCRIPTION = result.validateConfig.description;
         AppConfig.DESCRIPTION_LINK = result.validateConfig.descriptionLink;
         AppConfig.countDownSwitch = result.countDownSwitch;
         AppConfig.age = result.age;
         AppConfig.guestingStatus = 0;
         AppConfig.isLogined = true;
         AppConfig.userHint = result.getUserHint();
         // The stored notice is only replaced when the new one has a URL; otherwise the previous
         // value in AppConfig stays.
         if(result.getNotice() != null && !TextUtils.isEmpty(result.getNotice().getUrl())) {
            AppConfig.notice = result.getNotice();
         }

         // An empty guestDelay keeps the previous delay; a non-empty value is parsed as whole
         // seconds, later multiplied by 1000 to get milliseconds.
         if(result.validateConfig != null && !TextUtils.isEmpty(result.validateConfig.guestDelay)) {
            AppConfig.gusetDelay = Integer.valueOf(result.validateConfig.guestDelay);
         }

         UserManager.getInstance().saveCidLoginId(result.getCidToken());
         this.send(ACTION_LOGIN, info);
         FloatConfig floatConfig = result.getFloatPoint();
         if(floatConfig != null) {
            Logger.logWarnText("" + floatConfig.zkey);
            FloatManager.getInstance().applyConfig(this.activity, floatConfig);
         }

         if(result.getNotice() != null && !TextUtils.isEmpty(result.getNotice().getUrl())) {
            this.send(NOTICE_MSG, result.getNotice());
         }

         // 2 when real-name verification is on, +1 when a phone has to be bound; both still count as 2
         int identifyFlag;
         if(result.validateConfig.logOn.isOpen) {
            identifyFlag = 2;
         } else {
            identifyFlag = 0;
         }

         if(result.isBundMobile()) {
            ++identifyFlag;
         }

         if(identifyFlag == 3) {
            identifyFlag = 2;
         }

         // Stores how often the phone-bind and ID-card popups may appear, for the dialog code to
         // read later.
         PrefsHelper prefs = new PrefsHelper(this.activity);
         prefs.put("account_file_name", "pupuptime_mobile", result.popupTimes.mobileTimes);
         prefs.put("account_file_name", "pupuptime_idcard", result.popupTimes.idCardTimes);
         // User type 1 gets the CID hint message and the one-hour visitor check scheduled right
         // away.
         if(result.getUserType() == 1) {
            send(CID_LOGIN_MSG, result.getUserHint());
            checkVisitorTimes(result.getUid());
         }

         // A pending CID login records this uid as the CID login id, overwriting the token saved
         // above, and then clears the flag so later logins do not repeat it.
         if(AppConfig.isCidLogin) {
            UserManager.getInstance().saveCidLoginId(result.getUid());
            AppConfig.isCidLogin = false;
         }

         // Users that are not a CID user of type 1 get either the password prompt or, when
         // identifyFlag is non-zero, the identity dialog with that flag; a CID user of type 1 gets
         // the ID check message instead.
         if(!UserManager.getInstance().isCidUser(result.getUid()) || AppConfig.userType != 1) {
            if(result.pwdWindowOpen) {
               this.send(ID_PROMPT_MSG, null);
            } else if(identifyFlag != 0) {
               Logger.logWarnText("identifyShowFlag！=0==========>");
               Logger.logWarnText("SHOW_IDENTIFY==========>");
               this.send(IDENTIFY_MSG, Integer.valueOf(identifyFlag));
            }
         } else {
            send(ID_CHECK_MSG, null);
         }

         UpdateNaticeLogic.toSetLogin(this.activity);
         if(response.data != null) {
            this.showDialogOfType(response.data.gameDuration);
         }

         // Either two server-side payment checks are requested with the modes 2 and 1, or the uid
         // is registered with local analytics; never both.
         if(UserCenterConfig.isSendInfoByServer) {
            PaymentReporter.getInstance().requestCheck(this.activity, result.getUid(), 2);
            PaymentReporter.getInstance().requestCheck(this.activity, result.getUid(), 1);
         } else {
            AnalysisImpl.register(result.getUid());
         }

         PushClient.setUid(this.activity, result.getUid());
         // The user is written to the local store and read straight back; the read only feeds a
         // verbose log line.
         UserLocalStore.insertUser(this.activity, result.getUserName(), result.getUid(), result.getPassword());
         UserInfo storedUser = UserLocalStore.queryUser(this.activity, result.getUid());
         if(storedUser != null) {
            StringBuilder logText = new StringBuilder();
            logText.append("result---->");
            logText.append(storedUser.getUserId());
            logText.append("  ctime=");
            logText.append(storedUser.timestamp);
            Log.v("kk", logText.toString());
         }
      }

   }

   /**
    * Returns true when the payment must be blocked. A negative limit turns the check off; a limit
    * of 0 blocks every payment with dialog type 3; a positive limit blocks amounts above it with
    * dialog type 5. Example: limit 100 and amount "150" gives 150 > 100, so dialog 5 shows and
    * true is returned. An amount that fails to parse lets the payment through.
    */
   private boolean checkRechargeLimit(CfPaymentInfo paymentInfo) {
      if(AppConfig.rechargeLimit < 0) {
         return false;
      } else if(AppConfig.rechargeLimit == 0) {
         this.showLimitDialog(3);
         return true;
      } else {
         boolean limited;
         try {
            boolean overLimit = Double.parseDouble(paymentInfo.getAmount()) > AppConfig.rechargeLimit;
            limited = false;
            if(overLimit) {
               this.showLimitDialog(5);
               return true;
            }
         } catch (Exception e) {
            e.printStackTrace();
            limited = false;
         }

         return limited;
      }
   }

   /**
    * True while the accumulated guest time for this uid is still under the configured delay in
    * milliseconds; a uid with no stored duration counts as 0 and so returns true whenever the
    * delay is above 0.
    */
   boolean checkGuestAntiAddiction(String uid) {
      return new PrefsHelper(this.activity).getLong("account_file_name_" + uid, "guestduration", 0L) < AppConfig.gusetDelay * 1000;
   }

   /**
    * Pair of applicationInit; forwards the detach to SdkCore.
    */
   public static void applicationDestroy(Context context) {
      SdkCore.getInstance().onDetach(context);
   }

   /**
    * Meant for the Application's startup: the context's application context must be an
    * Application, because the play-time monitor registers on it.
    */
   public static void applicationInit(Context context) {
      SdkCore.getInstance().onAttach(context);
      PVStatistics.getInstance(context);
      PlayTimeMonitor.getInstance().register((Application) context.getApplicationContext());
   }

   /**
    * Always forwards onStart; the welcome layout is shown for 3000 ms only on the first call in
    * the process and only for a platform value that passes the checks below.
    */
   public static void startWelcomanie(Activity activity) {
      SdkCore.getInstance().onStart(activity);
      if(firstStart) {
         if(!"".equals(Constants.platform) && !"".equals(Constants.platform) && !"".equals(Constants.platform) && !"cf_null".equals(Constants.platform) && !"".equals(Constants.platform) && !"".equals(Constants.platform)) {
            CommonUtils.showTransientLayout(activity, "sjwecome", 3000);
         }

         firstStart = false;
      }

   }

   /**
    * Starts the dialog queue first. Types 1 and 2 share timeDialog, so a still-showing one is
    * dismissed before its replacement appears; every other type gets a new dialog each call.
    */
   void showLimitDialog(int type) {
      this.dialogManager.start();
      AntiAddictionDialog dialog;
      if(type != 1 && type != 2) {
         dialog = new AntiAddictionDialog(this.activity);
      } else {
         if(this.timeDialog != null && this.timeDialog.isShowing()) {
            this.timeDialog.dismiss();
            Logger.logErrorText("timeDialog dismiss");
         }

         this.timeDialog = new AntiAddictionDialog(this.activity);
         dialog = this.timeDialog;
      }

      dialog.showForType(type);
   }

   /**
    * Catches Throwable, not just Exception, so a failure inside the analytics setup does not stop
    * the initializer from starting afterwards.
    */
   static void afterPermissionGranted(Context context) {
      try {
         AnalysisImpl.afterGetPermission();
         AnalysisImpl.afterGetPermission(context);
      } catch (Throwable e) {
         e.printStackTrace();
      }

   }

   /**
    * Requires a logged-in user; without one no level report is sent. The given create time is sent
    * as is.
    */
   static void reportLevelUp(Context context, String roleId, String roleName, String roleLevel, String serverId, long createTime) {
      UserInfo user = UserManager.getInstance().getCurrentUser();
      if(user != null) {
         String userId = user.userId;
         String appIdText = String.valueOf(AppConfig.appId);
         HashMap params = RequestParams.roleBriefParams(context, userId, appIdText, AppConfig.PKG_NAME, AppConfig.ver_id, roleLevel, roleId, roleName, serverId, createTime);
         ApiClient.getInstance().reportRoleLevel(userId, String.valueOf(AppConfig.appId), AppConfig.appKey, params).subscribe(new RedBagSubscriber(AppConfig.appKey, AppConfig.EncryptToken, context));
      }

   }

   /**
    * Starts a guest play session. The stored duration is read, the session start is stamped with
    * now, and the two are compared against the delay. Example: gusetDelay 600 gives a limit of
    * 600000 ms; a stored duration of 200000 schedules IDENTIFY_MSG 400000 ms later and, if the
    * countdown switch is on, shows a 400000 ms countdown. A duration at or above the limit posts
    * the identity dialog at once and ends the session.
    */
   void updateGuestDuration(String uid) {
      if(AppConfig.validateConfig != null) {
         PrefsHelper prefs = new PrefsHelper(this.activity);
         long now = System.currentTimeMillis();
         StringBuilder fileName = new StringBuilder();
         fileName.append("account_file_name_");
         fileName.append(uid);
         long duration = prefs.getLong(fileName.toString(), "guestduration", 0L);
         StringBuilder timeFileName = new StringBuilder();
         timeFileName.append("account_file_name_");
         timeFileName.append(uid);
         prefs.put(timeFileName.toString(), "timestemp", now);
         long delayMax = AppConfig.gusetDelay * 1000;
         StringBuilder logText = new StringBuilder();
         logText.append("guestDealy duration=");
         logText.append(duration);
         logText.append(" delayMax=");
         logText.append(delayMax);
         logText.append(" uid=");
         logText.append(uid);
         Logger.logErrorText(logText.toString());
         if(duration >= delayMax) {
            AppConfig.guestingStatus = 2;
            this.send(IDENTIFY_MSG, 2);
            // Runs just after the start stamp was set to now, so the time it adds to the stored
            // duration is close to zero.
            this.stopGuestDealy();
            boolean countDownSwitch = AppConfig.countDownSwitch;
         } else {
            long remaining = delayMax - duration;
            if(remaining >= 0L) {
               // Drops any earlier scheduled identity message so only one timer for it is pending.
               this.handler.removeMessages(IDENTIFY_MSG);
               AppConfig.guestingStatus = 1;
               // remaining is a long, so this picks the four-argument overload: the message is
               // delayed by remaining milliseconds and carries 111 in arg1.
               this.send(IDENTIFY_MSG, 2, remaining, 111);
               if(AppConfig.countDownSwitch) {
                  FloatManager.getInstance().showCountDown(this.activity, remaining, 0);
                  this.send(COUNTDOWN_MSG, AppConfig.userHint, remaining);
               }
            }
         }

      }
   }

   /**
    * Same stamping as updateGuestDuration but with a fixed one-hour limit. Under an hour,
    * VISITOR_LIMIT_MSG is posted delayed by the time left, e.g. 3600000 - 1000000 = 2600000 ms. At
    * or over an hour it is posted at once, but only when the dialog manager has no visitor record
    * for this uid.
    */
   private void checkVisitorTimes(String uid) {
      if(AppConfig.validateConfig != null) {
         PrefsHelper prefs = new PrefsHelper(this.activity);
         long now = System.currentTimeMillis();
         StringBuilder fileName = new StringBuilder();
         fileName.append("account_file_name_");
         fileName.append(uid);
         long duration = prefs.getLong(fileName.toString(), "guestduration", 0L);
         StringBuilder timeFileName = new StringBuilder();
         timeFileName.append("account_file_name_");
         timeFileName.append(uid);
         prefs.put(timeFileName.toString(), "timestemp", now);
         long delayMax = 3600000L;
         StringBuilder logText = new StringBuilder();
         logText.append("");
         logText.append(duration);
         logText.append(" delayMax=");
         logText.append(delayMax);
         logText.append(" uid=");
         logText.append(uid);
         Logger.logErrorText(logText.toString());
         if(duration >= 3600000L) {
            int recordCount = this.dialogManager.getRecordCount(this.activity, uid, "visitor");
            StringBuilder countText = new StringBuilder();
            countText.append("游客times is ");
            countText.append(recordCount);
            Logger.logWarnText(countText.toString());
            if(recordCount <= 0) {
               this.send(VISITOR_LIMIT_MSG, AppConfig.userHint);
            }
         } else {
            this.send(VISITOR_LIMIT_MSG, AppConfig.userHint, 3600000L - duration);
         }

      }
   }

   /**
    * True only when real-name checking on login is open and the age is the unknown value -1; any
    * exception while reading the config gives false.
    */
   private boolean isAgeUnknown() {
      try {
         if(AppConfig.validateConfig != null && AppConfig.validateConfig.logOn.isOpen && AppConfig.age == -1) {
            return true;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      return false;
   }

   /**
    * Off the main thread it only prints a stack trace and still returns the instance; the check
    * and creation are guarded by a class lock so two callers cannot build two objects.
    */
   public static SjyxSDK getInstance() {
      if(Looper.myLooper() != Looper.getMainLooper()) {
         try {
            Exception threadError = new Exception("The SDK must use in the main thread");
            throw threadError;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      if(instance == null) {
         synchronized(SjyxSDK.class) {
            if(instance == null) {
               instance = new SjyxSDK();
            }
         }
      }

      return instance;
   }

   /**
    * Same as the full overload with an empty extra string.
    */
   public static void setExtData(Context context, String id, String dataType, String roleId, String roleName, String roleLevel, String serverId, String serverName, String balance, String vipLevel, String partyName, long roleCreateTime, long levelChangeTime) {
      setExtData(context, id, dataType, roleId, roleName, roleLevel, serverId, serverName, balance, vipLevel, partyName, roleCreateTime, levelChangeTime, "");
   }

   /**
    * Order matters: the current role is stored in AppConfig and preferences first, an enterServer
    * event also updates push tags and sends an analytics event in the form
    * serverId|roleId|roleName, then SdkCore receives the data and sendRoleEvent reports it to the
    * server.
    */
   public static void setExtData(Context context, String id, String dataType, String currentRoleId, String currentRoleName, String currentRoleLevel, String currentServerId, String currentServerName, String balance, String vipLevel, String partyName, long roleCreateTime, long levelChangeTime, String extra) {
      AppConfig.currentRoleId = currentRoleId;
      AppConfig.currentRoleName = currentRoleName;
      AppConfig.currentRoleLevel = currentRoleLevel;
      AppConfig.currentServerId = currentServerId;
      AppConfig.currentServerName = currentServerName;
      saveRoleInfo(context, currentRoleName, currentRoleLevel, currentRoleId, currentServerId, currentServerName);
      if("enterServer".equals(dataType)) {
         PushClient.setRoleInfo(context, CommonUtils.getAppName(context), currentRoleId, currentRoleName, currentServerId, currentServerName, currentRoleLevel);
         UmengUtils.analysis(UmengUtils.EVENT_TYPE.ENTER_GAME, currentServerId + "|" + currentRoleId + "|" + currentRoleName);
      }

      SdkCore.getInstance().initWithParams(context, id, dataType, currentRoleId, currentRoleName, currentRoleLevel, currentServerId, currentServerName, balance, vipLevel, partyName);
      sendRoleEvent(context, CommonUtils.getChannel(context), dataType, currentRoleId, currentRoleName, currentRoleLevel, currentServerId, currentServerName, balance, vipLevel, partyName, roleCreateTime, levelChangeTime);
   }

   /**
    * Posts the float tips task to run 180000 ms, three minutes, later on the main thread; each
    * call posts another task without removing earlier ones.
    */
   public void dealyShowFloatTips() {
      FloatTipsTask task = new FloatTipsTask(this);
      this.handler.postDelayed(task, 180000L);
   }

   /**
    * SdkCore's exit runs first; then a new exit dialog is built and shown on each call, replacing
    * the reference to any earlier one.
    */
   public void exit(Activity activity, ExitListener listener) {
      SdkCore.getInstance().exit(activity, listener);
      this.exitDialog = new ExitDialog(activity, new ExitConfirmListener(this, listener, activity));
      this.exitDialog.show();
   }

   public String getAgent(Activity activity) {
      return CommonUtils.getChannel(activity);
   }

   /**
    * Returns 1 only when a current user exists and is marked checked, otherwise 0; the user
    * manager is initialised with the activity first so the lookup has data.
    */
   public int getLoginState(Activity activity) {
      UserManager.getInstance().init(activity);
      UserInfo user = UserManager.getInstance().getCurrentUser();
      int state = 0;
      if(user != null && user.checked) {
         state = 1;
      }

      return state;
   }

   /**
    * Reads back what saveRoleInfo wrote; returns null when no role id was ever saved, and empty
    * strings for any other missing field.
    */
   public HashMap<String, String> getRoleInfo(Context context) {
      SharedPreferences preferences = context.getSharedPreferences("roleInfo", Context.MODE_PRIVATE);
      String roleId = preferences.getString("roleId", "");
      if(!TextUtils.isEmpty(roleId)) {
         HashMap<String, String> roleInfo = new HashMap<>();
         roleInfo.put("roleId", roleId);
         roleInfo.put("roleLevel", preferences.getString("roleLevel", ""));
         roleInfo.put("roleName", preferences.getString("roleName", ""));
         roleInfo.put("serverId", preferences.getString("serverId", ""));
         roleInfo.put("serverName", preferences.getString("serverName", ""));
         return roleInfo;
      } else {
         return null;
      }
   }

   public String getVersion() {
      return "93";
   }

   /**
    * True when follow is enabled and the role level has reached the configured level. Example:
    * configured level 20 and roleLevel "25" gives true, "15" gives false. An empty or non-numeric
    * level, or any exception, gives false.
    */
   public boolean hasFollow(Context context, String userId, String roleId, String roleLevel, String roleName, String serverId, String serverName, String partyName, String vipLevel) {
      boolean empty = TextUtils.isEmpty(roleLevel);
      boolean follow = false;
      if(!empty) {
         try {
            long level = Long.parseLong(roleLevel);
            if(AppConfig.followDao != null && AppConfig.followDao.enabled && AppConfig.followDao.level <= level) {
               follow = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return follow;
   }

   /**
    * Same rule for the download box; an empty configured level counts as 0, so any numeric role
    * level qualifies when the box is enabled. Any exception leaves the result false.
    */
   public boolean hasShowBox(Context context, String userId, String roleId, String roleLevel, String roleName, String serverId, String serverName, String partyName, String vipLevel) {
      boolean empty = TextUtils.isEmpty(roleLevel);
      boolean showBox = false;
      if(!empty) {
         try {
            long level = Long.parseLong(roleLevel);
            long minLevel;
            if(!TextUtils.isEmpty(AppConfig.downloadbox.level)) {
               minLevel = Long.parseLong(AppConfig.downloadbox.level);
            } else {
               minLevel = 0L;
            }

            if(AppConfig.downloadbox != null && AppConfig.downloadbox.enabled && minLevel <= level) {
               showBox = true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return showBox;
   }

   /**
    * Only stores the listener for later identity results; no dialog or request is started here.
    */
   public void idenitfy(Activity activity, ApiListenerInfo listener) {
      identifyListener = listener;
   }

   /**
    * Both fields must be non-empty, otherwise the callback gets false with an empty message and no
    * request is sent; the current user is read for its id, so a user must be logged in.
    */
   public void identifyAfterLogin(Context context, String realName, String idCard, ResultCallback callback) {
      UserInfo user = UserManager.getInstance().getCurrentUser();
      if(!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)) {
         HashMap params = RequestParams.realNameParams(context, String.valueOf(AppConfig.appId), AppConfig.ver_id, user.userId, realName, idCard);
         ApiClient.getInstance().submitIdentify(String.valueOf(AppConfig.appId), AppConfig.appKey, params).subscribe(new RealNameSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken, context, callback));
      } else {
         callback.onResult(false, "");
      }

   }

   /**
    * Public init entry. On API 23 and up, the first call only asks for runtime permissions through
    * PermissionActivity with a callback and returns; later calls, or devices below 23, run the
    * permission follow-up and start the initializer directly. If the permission branch throws, the
    * code falls through to the direct start.
    */
   public void initInterface(Context context, int appId, String appKey, String config, Boolean flag, InitListener listener) {
      if(context instanceof Activity) {
         Activity contextActivity = (Activity)context;
         this.activity = contextActivity;
      }

      this.initListener = listener;
      UmengUtils.analysis(UmengUtils.EVENT_TYPE.INIT, null);
      this.initSdk(context, appId, appKey, config, flag, listener);
      this.initHelper = new com.ralveto.module.init.SdkInitializer(context, config, listener);
      if(Build.VERSION.SDK_INT >= 23) {
         try {
            if(this.permissionRequested) {
               afterPermissionGranted(context);
               this.initHelper.start();
            } else {
               PermissionActivity.requestPermission(context, new PermissionCallback(this, context));
               // Set only after the request call returns, so a request that throws leaves it false
               // and the fallback start below runs.
               this.permissionRequested = true;
            }

            return;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      afterPermissionGranted(context);
      this.initHelper.start();
   }

   /**
    * Only when the manifest-style value rhappid is non-zero are the rh id, the rh string value and
    * a channel-based ver_id copied into AppConfig; otherwise those fields are left as they were.
    */
   public void initRh(Context context) {
      int rhAppId = DeviceIdProvider.getIntValue(context, "rhappid");
      StringBuilder logText = new StringBuilder();
      logText.append("rhappid=");
      logText.append(rhAppId);
      Log.v("show", logText.toString());
      if(rhAppId != 0) {
         String rhSdk = DeviceIdProvider.getStringValue(context, "");
         AppConfig.rhAppid = rhAppId;
         AppConfig.rhSdk = rhSdk;
         AppConfig.ver_id = CommonUtils.getChannel(context);
      }

   }

   /**
    * Init path for callers that already hold an InitDao: skips the permission step and hands the
    * data to the initializer instead of calling start.
    */
   public void initRhChange49(InitDao initDao, Context context, int appId, String appKey, String config, Boolean flag, InitListener listener) {
      this.initSdk(context, appId, appKey, config, flag, listener);
      (this.initHelper = new com.ralveto.module.init.SdkInitializer(context, config, listener)).handleInitDao(initDao);
   }

   /**
    * This overload performs no login; it only shows a toast.
    */
   public void login(Activity activity, LoginInfo loginInfo) {
      Toast.makeText(activity, "此接口已经不可用...", Toast.LENGTH_SHORT).show();
   }

   /**
    * SdkCore always receives the login first. If AppConfig.isInit is false only a toast appears
    * and the listener is not stored; otherwise the channel is set as agent and the login screen is
    * opened with the login info under the key sj_login_info.
    */
   public void login(Activity activity, LoginInfo loginInfo, ApiListenerInfo listener) {
      SdkCore.getInstance().login(activity, loginInfo, listener);
      UmengUtils.analysis(UmengUtils.EVENT_TYPE.LOGIN, null);
      this.activity = activity;
      if(!AppConfig.isInit) {
         Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
      } else {
         loginInfo.setAgent(CommonUtils.getChannel(activity));
         Intent intent = new Intent(activity, LoginAcivity.class);
         Bundle bundle = new Bundle();
         bundle.putParcelable("sj_login_info", loginInfo);
         loginListener = listener;
         intent.putExtras(bundle);
         activity.startActivity(intent);
      }
   }

   public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
      SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
   }

   public void onCreate(Activity activity) {
      SdkCore.getInstance().onCreate(activity);
   }

   public void onDestroy(Activity activity) {
      SdkCore.getInstance().onDestroy(activity);
   }

   /**
    * Reuses the follow dialog when it belongs to this activity and builds a new one otherwise;
    * show is skipped while it is already visible, so repeated calls do not stack dialogs.
    */
   public void onFollow(Activity activity, ApiListenerInfo listener) {
      if(activity != null && !activity.isFinishing()) {
         if(this.followDialog == null || this.followDialog.getOwnerActivity() != activity) {
            this.followDialog = new FollowDialog(activity);
            this.followDialog.setOwnerActivity(activity);
            this.followDialog.setListener(new ApiSuccessCallback(this, listener));
         }

         if(this.followDialog != null && !this.followDialog.isShowing()) {
            this.followDialog.show();
         }
      }

   }

   public void onNewIntent(Intent intent) {
      SdkCore.getInstance().onNewIntent(intent);
   }

   /**
    * Saves the host list on every pause so it survives the process being killed in the background.
    */
   public void onPause(Activity activity) {
      SdkCore.getInstance().onPause(activity);
      ApiUrlManager.getInstance().saveHostList(activity);
   }

   public void onRestart(Activity activity) {
      SdkCore.getInstance().onRestart(activity);
   }

   public void onResume(Activity activity) {
      SdkCore.getInstance().onResume(activity);
   }

   /**
    * An enabled box whose package is installed launches that app, records an open event and
    * reports success; otherwise a download dialog is shown and a show event recorded. A missing or
    * disabled box only shows a toast. Exceptions are logged and swallowed.
    */
   public void onShowBox(Activity activity, ApiListenerInfo listener) {
      try {
         if(AppConfig.downloadbox != null) {
            if(AppConfig.downloadbox.enabled) {
               if(!TextUtils.isEmpty(AppConfig.downloadbox.packageName) && CommonUtils.isPackageInstalled(activity, AppConfig.downloadbox.packageName)) {
                  CommonUtils.launchApp(activity, AppConfig.downloadbox.packageName);
                  this.statsEvent(activity, "open");
                  if(listener != null) {
                     listener.onSuccess("success");
                  }
               } else {
                  if(activity != null && !activity.isFinishing()) {
                     DownloadBoxDialog dialog = new DownloadBoxDialog(activity);
                     dialog.setListener(new DownloadCallback(this, activity, listener));
                     if(!dialog.isShowing()) {
                        this.statsEvent(activity, "show");
                        dialog.show();
                     }
                  }
                  return;
               }
            } else {
               Toast.makeText(activity, "功能暂未开放", Toast.LENGTH_SHORT).show();
               return;
            }
         } else {
            Toast.makeText(activity, "功能暂未开放", Toast.LENGTH_SHORT).show();
            return;
         }
      } catch (Exception e) {
         e.printStackTrace();
         Logger.logError(e);
      }

   }

   public void onstop(Activity activity) {
      SdkCore.getInstance().onStop(activity);
   }

   /**
    * Overwrites AppConfig.appId and appKey with the payment's values before opening the payment
    * screen; the result arrives through the activity's onActivityResult with the request code
    * 49001.
    */
   public void payment(Activity activity, PaymentInfo paymentInfo) {
      if(activity != null) {
         this.activity = activity;
         AppConfig.appId = paymentInfo.getAppId();
         AppConfig.appKey = paymentInfo.getAppKey();
         Intent intent = new Intent(activity, PaymentActivity.class);
         Bundle bundle = new Bundle();
         bundle.putParcelable("sj_pay_info", paymentInfo);
         intent.putExtras(bundle);
         activity.startActivityForResult(intent, LOGIN_FAILED_MSG);
      }
   }

   /**
    * A blocked amount stops here after the limit dialog and the listener is not called. Otherwise
    * rh values are refreshed, SdkCore and analytics are told about the payment, the listener
    * becomes the shared static one, and the converted info goes to the other payment overload.
    */
   public void payment(Activity activity, CfPaymentInfo paymentInfo, ApiListenerInfo listener) {
      if(!this.checkRechargeLimit(paymentInfo)) {
         this.initRh(activity);
         SdkCore.getInstance().pay(activity, paymentInfo, listener);
         UmengUtils.analysis(UmengUtils.EVENT_TYPE.START_PAY, paymentInfo != null?paymentInfo.getAmount():null);
         loginListener = listener;
         PaymentInfo payInfo = PaymentInfo.create(paymentInfo);
         this.payment(activity, payInfo);
      }
   }

   /**
    * Sends three numeric values with the current user id, or an empty id when nobody is logged in.
    */
   public void realNameCollection(Context context, int first, int second, int third, String text, String extraText) {
      UserInfo user = UserManager.getInstance().getCurrentUser();
      String userId;
      if(user != null && user.userId != null) {
         userId = user.userId;
      } else {
         userId = "";
      }

      String verId = AppConfig.ver_id;
      HashMap params = RequestParams.realnameParams(context, userId, verId, AppConfig.appId, first, second, third);
      ApiClient.getInstance().submitRealNameInfo(String.valueOf(AppConfig.appId), AppConfig.appKey, params).subscribe(new StringResponseSubscriber2(this, AppConfig.appKey, AppConfig.EncryptToken));
   }

   /**
    * The send overloads differ in timing: an int third argument is an absolute uptime for
    * sendMessageAtTime, while a long third argument is a delay from now, so a literal such as 500
    * and a value such as 500L schedule very differently.
    */
   public void send(int what) {
      Message message = this.handler.obtainMessage();
      message.what = what;
      this.handler.sendMessage(message);
   }

   public void send(int what, Object obj) {
      Message message = this.handler.obtainMessage();
      message.what = what;
      message.obj = obj;
      this.handler.sendMessage(message);
   }

   public void send(int what, Object obj, int uptimeMillis) {
      Message message = this.handler.obtainMessage();
      message.what = what;
      message.obj = obj;
      this.handler.sendMessageAtTime(message, uptimeMillis);
   }

   public void send(int what, Object obj, long delayMillis) {
      Message message = this.handler.obtainMessage();
      message.what = what;
      message.obj = obj;
      this.handler.sendMessageDelayed(message, delayMillis);
   }

   public void send(int what, Object obj, long delayMillis, int arg1) {
      Message message = this.handler.obtainMessage();
      message.what = what;
      message.arg1 = arg1;
      message.obj = obj;
      this.handler.sendMessageDelayed(message, delayMillis);
   }

   /**
    * Passes the flag on as whether the identity dialog may be cancelled.
    */
   public void setOneShow(boolean oneShow) {
      if(this.dialogManager != null) {
         this.dialogManager.setIdentifyCancelable(oneShow);
      }

   }

   public void setUserListener(UserApiListenerInfo listener) {
      SdkCore.getInstance().setUserListener(listener);
      userListener = listener;
   }

   public void showBind(Activity activity) {
      if(this.dialogManager != null) {
         this.dialogManager.showDialog(activity, 7);
      }

   }

   /**
    * Phone binding is skipped only around this one showDialog call and turned back on right after,
    * so later dialogs are unaffected; a current user must exist for its id.
    */
   public void showIdDialog() {
      if(this.dialogManager != null) {
         this.dialogManager.setSkipPhoneBind(true);
         this.dialogManager.showDialog(this.activity, UserManager.getInstance().getCurrentUser().getUserId(), 3, Integer.valueOf(1));
         this.dialogManager.setSkipPhoneBind(false);
      }

   }

   /**
    * Posts the identity message with flag 2 straight away.
    */
   public void showIdenify() {
      this.send(IDENTIFY_MSG, 2);
   }

   /**
    * Opens the user screen in guest mode from any context; the flags are set so the start also
    * works from a non-Activity context.
    */
   public void showKefu(Context context) {
      if(context != null) {
         context.startActivity(UserActicity.getCreateIntent(context, "guest").setFlags(276824064));
      }

   }

   public void showNoticeDialog(Activity activity) {
      if(this.dialogManager != null) {
         this.dialogManager.showDialog(activity, 2);
      }

   }

   public void showPrivate() {
      this.send(PRIVATE_MSG);
   }

   public void showSetPsw(Activity activity) {
      if(this.dialogManager != null) {
         this.dialogManager.showDialog(activity, 5, Integer.valueOf(1));
      }

   }

   /**
    * Starts guest timing only for a logged-in, valid user whose age is still unknown under open
    * real-name checking; any exception is printed and ignored.
    */
   public void startGuestDealy() {
      try {
         if(AppConfig.isLogined) {
            UserInfo user = UserManager.getInstance().getCurrentUser();
            if(UserManager.getInstance().isValidUser(user) && this.isAgeUnknown()) {
               this.updateGuestDuration(user.userId);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Maps the event name through its hash and an equals check to an index, so only open, show and
    * download pass; any other name, or no logged-in user, returns without reporting.
    */
   public void statsEvent(Activity activity, String event) {
      byte eventIndex = -1;
      switch(event.hashCode()) {
         case 1427818632:
            if(event.equals("download")) {
               eventIndex = 2;
            }
            break;
         case 3417674:
            if(event.equals("open")) {
               eventIndex = 0;
            }
            break;
         case 3529469:
            if(event.equals("show")) {
               eventIndex = 1;
            }
      }

      if(eventIndex != 0 && eventIndex != 1 && eventIndex != 2 || UserManager.getInstance().getCurrentUser() == null) {
         return;
      }

      UserInfo user = UserManager.getInstance().getCurrentUser();
      HashMap params = RequestParams.imeiParams(activity, user.userId, AppConfig.appId, AppConfig.ver_id, event);
      SilentSubscriber subscriber = new SilentSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken);
      SdkRequest.getInstance().reportBoxClick(UserManager.getInstance().getCurrentUser().userId, String.valueOf(AppConfig.appId), AppConfig.appKey, params).subscribe(subscriber);
   }

   /**
    * Ends a guest session: cancels the pending identity message, adds the time since the stored
    * start stamp to the accumulated duration and saves it. Example: a start stamp 100000 ms ago
    * and 200000 stored gives 300000. It also hides the countdown; with no valid user nothing
    * changes.
    */
   public void stopGuestDealy() {
      try {
         UserInfo user = UserManager.getInstance().getCurrentUser();
         if(UserManager.getInstance().isValidUser(user)) {
            if(this.handler != null) {
               this.handler.removeMessages(IDENTIFY_MSG);
            }

            PrefsHelper prefs = new PrefsHelper(this.activity);
            long now = System.currentTimeMillis();
            StringBuilder timeFileName = new StringBuilder();
            timeFileName.append("account_file_name_");
            timeFileName.append(user.userId);
            long duration = now - prefs.getLong(timeFileName.toString(), "timestemp", 0L) + prefs.getLong("account_file_name_" + user.userId, "guestduration", 0L);
            StringBuilder fileName = new StringBuilder();
            fileName.append("account_file_name_");
            fileName.append(user.userId);
            prefs.put(fileName.toString(), "guestduration", duration);
            StringBuilder logText = new StringBuilder();
            logText.append("stopGuestDealy duration=");
            logText.append(duration);
            logText.append(" uid=");
            logText.append(user.userId);
            Logger.logErrorText(logText.toString());
            FloatManager.getInstance().hideCountDown(this.activity);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

}
