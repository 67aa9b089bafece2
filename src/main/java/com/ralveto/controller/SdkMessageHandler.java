/*
 * Handles SDK messages on the looper it is given, switching on msg.what. Codes 1 and 2 forward
 * msg.obj to the login listener, and 3 resets login state and tells the user listener. 49001
 * passes real-name data to the SDK. The 4910xx codes mostly open dialogs through the dialog
 * manager, with a type number and msg.obj. It reads and writes static state in SjyxSDK and
 * AppConfig. An exception in any case is caught, printed, and the message dropped. Unknown codes
 * are ignored.
 */
package com.ralveto.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralveto.analysis.utils.UmengUtils;
import com.ralveto.config.AppConfig;
import com.ralveto.module.point.FloatManager;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.AnnouncementInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.PlayTimeMonitor;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.utils.ShanyanManager;
import com.ralveto.utils.Logger;

/**
 * handler处理
 */
class SdkMessageHandler extends Handler {

    final SjyxSDK sdk;

    /**
     * All callbacks and dialogs started here run on the thread of the given looper.
     */
    SdkMessageHandler(SjyxSDK sdk, Looper main) {
        super(main);
        this.sdk = sdk;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1: {
                    if (SjyxSDK.loginListener != null) {
                        SjyxSDK.loginListener.onSuccess(msg.obj);
                    } else {
                        Logger.logVerboseText("listener is null");
                    }
                    break;
                }

                // Pay completion is reported to analytics before the listener is called. The inner
                // catch swallows failures from either without any log.
                case 2: {
                    try {
                        // 支付完成
                        UmengUtils.analysis(UmengUtils.EVENT_TYPE.END_PAY, null);

                        if (SjyxSDK.loginListener != null) {
                            SjyxSDK.loginListener.onSuccess(msg.obj);
                        } else {
                            Logger.logVerboseText("listener is null");
                        }
                    } catch (Exception e) {
                    }
                    break;
                }

                case 3: {       // 登出
                    // Role state and the red bag are reset outside the inner try, so a failure
                    // there goes to the outer catch and skips every later step.
                    SjyxSDK.roleTimestamp = 0;
                    SjyxSDK.roleCreated = false;
                    FloatManager.getInstance().hideRedBag();
                    try {
                        AppConfig.isFirstTimeShowDialog = true;
                        AppConfig.isSwitch = true;
                        PlayTimeMonitor.getInstance().stopMonitor();               //关闭时长监控
                        sdk.stopGuestDealy();
                        // isLogined is cleared before the logout callback, so a listener reading
                        // it already sees the logged-out state.
                        AppConfig.isLogined = false;
                        if (SjyxSDK.userListener != null) {
                            SjyxSDK.userListener.onLogout(msg.obj);
                        } else {
                            Logger.logVerboseText("listener is null");
                        }
                        if (sdk.dialogManager != null) {
                            // Restarting the dialog manager comes last, after all login state is
                            // reset and the listener has been told.
                            sdk.dialogManager.start();
                        }
                    } catch (Exception e) {
                    }
                    break;
                }

                case 49001: {
                    // instanceof rejects null and any payload that is not BaseData, so such
                    // messages are dropped.
                    if (msg.obj instanceof BaseData) {
                        sdk.handleRealNameState((BaseData) msg.obj);
                    }
                    break;
                }

                case 491001: {
                    // Only an AnnouncementInfo payload opens dialog type 2.
                    if (msg.obj instanceof AnnouncementInfo) {
                        sdk.dialogManager.showDialog(sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(),
                                2, msg.obj);
                    }
                    break;
                }

                case 491002: {
                    // There is no payload check here; msg.obj goes to dialog type 1 as it is.
                    sdk.dialogManager.showDialog(sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(),
                            1, msg.obj);
                    break;
                }

                case 491003: {
                    // Returning here ends handling the same way as break.
                    if (!AppConfig.isLogined) {
                        return;
                    }
                    // A missing key returns the default, which is not empty, so that case takes
                    // the dialog branch. The (int) cast needs an Integer payload; any other type
                    // throws and is caught by the outer catch.
                    PrefsHelper helper = new PrefsHelper(sdk.activity);
                    // The quick-auth branch runs only while no "shanyan_no_use" marker is stored;
                    // ShanyanAuthCallback stores one once the one-key bind has failed or succeeded.
                    String accountFileName = helper.getString("account_file_name", "shanyan_no_use");
                    // 判断是否可以快速认证登录
                    if ((int) msg.obj == 1 && TextUtils.isEmpty(accountFileName)) {
                        ShanyanManager.getInstance().permissionForAuthBind(sdk.activity, new ShanyanAuthCallback(this, helper));
                    } else {
                        // An arg1 of 111 also stops the guest timer and sets guestingStatus to 2
                        // before dialog type 3 opens.
                        if (msg.arg1 == 111) {
                            sdk.stopGuestDealy();
                            AppConfig.guestingStatus = 2;
                        }
                        sdk.dialogManager.showDialog(sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(),
                                3, msg.obj);
                    }

                    break;
                }

                case 491004: {
                    sdk.dialogManager.showDialog(sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(),
                            4, msg.obj);
                    break;
                }

                case 491005: {
                    sdk.dialogManager.showDialog(sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(),
                            5, msg.obj);
                    break;
                }

                case 491006: {
                    sdk.dialogManager.showDialog(sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(),
                            6, msg.obj);
                    break;
                }

                case 491007: {
                    // msg.obj goes to the identify listener; nothing happens when none is set.
                    if (SjyxSDK.identifyListener != null) {
                        SjyxSDK.identifyListener.onSuccess(msg.obj);
                    }
                    break;
                }

                case 491008: {
                    // Only runs when userType is 1; otherwise the message is ignored.
                    if (AppConfig.userType == 1) {
                        sdk.dialogManager.showDialog(sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(),
                                8, msg.obj);
                        // Unlike 491009, this also records a "visitor" show for the current user
                        // after opening dialog type 8.
                        sdk.dialogManager.recordShow(sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(), "visitor");
                    }
                    break;
                }

                case 491009: {
                    if (AppConfig.userType == 1) {
                        // Opens the same type 8 dialog as 491008 but records no show.
                        sdk.dialogManager.showDialog(sdk.activity, UserManager.getInstance().getCurrentUser().getUserId(),
                                8, msg.obj);
                    }
                    break;
                }

            }

        } catch (Exception mE) {
            // Only the stack trace is printed; the message is not retried.
            mE.printStackTrace();

        }
    }
}
