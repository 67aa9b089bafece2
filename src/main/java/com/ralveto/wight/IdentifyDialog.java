/*
 * Dialog that runs either phone-number binding or real-name registration for the current user. One
 * shared layout is switched between the two by toggleMode and the realNameMode flag. In phone
 * mode, a number is read from nameInput and an SMS code is requested; PhoneCodeListener then
 * submits the entered code. In real-name mode, name and ID are read from nameInput and phoneInput
 * and submitted either directly or, when setBindParams supplied extra parameters, through the call
 * that bindType selects. Network replies come back through helper callback classes that hold this
 * dialog and write into its package-visible fields. Results leave through resultListener.
 */
package com.ralveto.wight;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.ApiClient;
import com.ralveto.remote.api.ApiCall;
import com.ralveto.remote.api.ApiCallback;
import com.ralveto.remote.api.RequestParams;
import com.ralveto.remote.api.SignedParamBuilder;
import com.ralveto.remote.api.Signer;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.DeviceIdProvider;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PrefsHelper;
import com.ralveto.utils.ShanyanManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class IdentifyDialog extends BaseDialog implements View.OnClickListener {
    /**
     * dialogType values tested in onCreate: 1 starts in phone mode with the mode switch hidden,
     * and 2 starts in real-name mode with the switch hidden.
     */
    public static final int MODE_BINDING_TIP = 1;
    public static final int MODE_RN_TIP = 2;
    private Button bindIdentifyButton;
    private Button closeButton;
    private TextView changeText;
    private Button sendButton;
    EditText nameInput;
    EditText phoneInput;
    private EditText codeInput;
    TextView titleText;
    TextView tipText;
    private TextView regulationText;
    private TextView kefuText;
    private ImageView topIcon;
    private ImageView bottomIcon;
    private LinearLayout tipsLayout;
    TextView onekeyText;
    Button kefuButton;
    /**
     * A value of 1 routes submitBindInfo to registerUser and 2 routes it to registerMobileNumber.
     * Any other value makes submitBindInfo return without sending a request.
     */
    private int bindType;
    InputMethodManager inputMethodManager;

    private FrameLayout layoutVerificationCode;
    LinearLayout contentLayout;
    LinearLayout codeLayout;

    TextView codePhoneText;
    TextView resendText;
    private TextView questionText;
    CFPhoneCode phoneCodeInput;
    TextView codeToastText;
    /**
     * True while the real-name form is shown. toggleMode flips it, and onConfirmClick uses it to
     * choose between requesting an SMS code and submitting name and ID.
     */
    private boolean realNameMode = false;
    int dialogType;
    RegisterDialogListener resultListener;
    /**
     * Both callbacks are built once, when the dialog is constructed, and reused for every
     * submitBindInfo request. They take AppConfig.appKey as it was at that moment.
     */
    private ApiCallback bindCallback = new RegisterMobileCallback(this, AppConfig.appKey, null);
    private ApiCallback changeCallback = new RegisterUserCallback(this, AppConfig.appKey, null);
    Context context;
    /**
     * These repeat the values 1 and 2 of the two constants above, so a dialogType cannot tell them
     * apart. MODE_DEFAULT (3), like any other unmatched value, selects onCreate's switchable
     * real-name branch.
     */
    public static final int MODE_PHONE_TIP = 1;
    public static final int MODE_PHONE_RETURN = 2;
    public static final int MODE_DEFAULT = 3;
    /**
     * Passed as the key argument of sendVerificationCode when close is pressed in MODE_RN_TIP. It
     * is set through setRequestType and is 0 until then.
     */
    int requestType;
    /**
     * Returns from the code-entry panel to the main form. Clearing codeShown makes the next close
     * press act as a real close rather than a back step.
     */
    private void showContentView() {
        codeShown = false;
        contentLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        kefuButton.setVisibility(View.VISIBLE);
        codeLayout.setVisibility(View.GONE);

    }

    /**
     * Applies a tappable DescriptionLinkSpan plus a foreground colour over the range. A negative
     * start leaves the text unstyled.
     */
    private void applyClickSpan(SpannableStringBuilder mSpannableString, int[] range) {
        if (range[0] >= 0) {
            mSpannableString.setSpan(new DescriptionLinkSpan(this), range[0], range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("")), range[0], range[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Returns the half-open [start, end) range of the first occurrence of key. When key is absent,
     * start is -1 and end is key.length() - 1, and applyClickSpan skips such a range.
     */
    private int[] findRange(String text, String key) {
        int[] range = new int[2];
        int start = text.indexOf(key);
        int end = start + key.length();
        range[0] = start;
        range[1] = end;
        return range;
    }

    /**
     * Views are not bound here but in onCreate, which runs on first show, so every view field is
     * null until then. remoteApi is created at construction.
     */
    public IdentifyDialog(Context context, int dialogType) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        this.context = context;
        this.dialogType = dialogType;
        this.remoteApi = RequestParams.getInstance().newSigner(SignedParamBuilder.class);
    }

    /**
     * Clearing the input manager stops onTouchEvent from hiding the keyboard. Removing the
     * countdown callbacks keeps CountdownTask from running after the dialog closes.
     */
    @Override
    public void dismiss() {
        inputMethodManager = null;
        super.dismiss();
        if(null != resendText){
            resendText.removeCallbacks(countdownTask);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click resolves view ids through MResources and tests them in this order. The first
        // branch that matches handles the click.
        if (v.getId() == MResources.getId(getContext(), "btn_bind_identify")) {
            onConfirmClick();
        } else if (v.getId() == MResources.getId(getContext(), "btn_rn_close")) {
            // While the code panel is shown, close acts as a back step to the form. Otherwise it
            // notifies the listener and, in MODE_RN_TIP, also reports the close through
            // sendVerificationCode with subid 1 and first 0. This branch does not dismiss the
            // dialog itself.
            if (codeShown) {
                showContentView();
            } else {
                if (null != resultListener) {
                    resultListener.onBindCanceled(this);
                }
                if (dialogType == MODE_RN_TIP) {
                    sendVerificationCode(requestType, 1, 0, null, null);
                }
            }
        } else if (v.getId() == MResources.getId(getContext(), "tv_rn_change")) {
            //切换模式
            toggleMode();
        } else if (v.getId() == MResources.getId(getContext(), "btn_rn_send")) {
            //发送按钮
            //获取验证码
            verifyRealName();
        } else if (v.getId() == MResources.getId(getContext(), "tv_onekey")) {
            //一键绑定
            this.dismiss();
            // The dialog is dismissed before the one-key authorization starts. ShanyanAuthCallback
            // keeps this dialog and a PrefsHelper for handling the result.
            PrefsHelper orderPrefs = new PrefsHelper(getContext());
            ShanyanManager.getInstance().permissionForAuthBind(getContext(), new ShanyanAuthCallback(this, orderPrefs));
        } else if (v.getId() == MResources.getId(getContext(), "btn_kefu_tip")) {
            //跳转到联系客服页面
            SjyxSDK.getInstance().showKefu(getContext());
        } else if (v.getId() == MResources.getId(getContext(), "tv_send_again")) {
            // A resend tap is ignored while seconds remain on the countdown.
            if (countdown > 0) {
                return;
            }
            //重新发送验证码
            verifyRealName();
        } else if (v.getId() == MResources.getId(getContext(), "tv_question")) {
            //查看问题
            SjyxSDK.getInstance().showKefu(getContext());
        }
    }

    /**
     * A single shared instance is used so that removeCallbacks can cancel exactly the Runnable
     * that was posted.
     */
    Runnable countdownTask = new CountdownTask(this);


    /**
     * Seconds left before a resend is allowed. CountdownTask lowers it by one per tick and stops
     * at 0.
     */
    int countdown = 60;
    /**
     * True while the code-entry panel is visible. It changes what the close button does.
     */
    boolean codeShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(getContext(), "sjdialog_identify"));
        // The back key and outside touches do not close the dialog, so closing is left to the
        // buttons and to callers of dismiss.
        setCancelable(false);
        bindIdentifyButton = (Button) findViewById(MResources.getId(getContext(), "btn_bind_identify"));
        closeButton = (Button) findViewById(MResources.getId(getContext(), "btn_rn_close"));
        changeText = (TextView) findViewById(MResources.getId(getContext(), "tv_rn_change"));
        sendButton = (Button) findViewById(MResources.getId(getContext(), "btn_rn_send"));
        nameInput = (EditText) findViewById(MResources.getId(getContext(), "et_rn_name"));
        phoneInput = (EditText) findViewById(MResources.getId(getContext(), ""));
        codeInput = (EditText) findViewById(MResources.getId(getContext(), "et_verification_code"));
        titleText = (TextView) findViewById(MResources.getId(getContext(), ""));
        regulationText = (TextView) findViewById(MResources.getId(getContext(), "tvRegulation"));
        tipText = (TextView) findViewById(MResources.getId(getContext(), "tv_rn_toast"));

        kefuText = (TextView) findViewById(MResources.getId(getContext(), "tv_kefu"));
        topIcon = (ImageView) findViewById(MResources.getId(getContext(), ""));
        bottomIcon = (ImageView) findViewById(MResources.getId(getContext(), ""));
        tipsLayout = (LinearLayout) findViewById(MResources.getId(getContext(), "layout_tips"));
        onekeyText = (TextView) findViewById(MResources.getId(getContext(), "tv_onekey"));
        kefuButton = (Button) findViewById(MResources.getId(getContext(), "btn_kefu_tip"));

        layoutVerificationCode = (FrameLayout) findViewById(MResources.getId(getContext(), "fl_verification_code"));
        contentLayout = (LinearLayout) findViewById(MResources.getId(getContext(), "ll_content"));
        codeLayout = (LinearLayout) findViewById(MResources.getId(getContext(), "ll_code"));
        codePhoneText = (TextView) findViewById(MResources.getId(getContext(), "tv_code_phone"));
        resendText = (TextView) findViewById(MResources.getId(getContext(), "tv_send_again"));
        questionText = (TextView) findViewById(MResources.getId(getContext(), "tv_question"));
        phoneCodeInput = (CFPhoneCode) findViewById(MResources.getId(getContext(), "cf_phone_code"));
        codeToastText = (TextView) findViewById(MResources.getId(getContext(), "tv_code_toast"));

        // PhoneCodeListener submits the code typed into the code boxes.
        phoneCodeInput.setOnInputListener(new PhoneCodeListener(this));

        bindIdentifyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        changeText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        onekeyText.setOnClickListener(this);
        kefuButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        questionText.setOnClickListener(this);

        if (!TextUtils.isEmpty(AppConfig.phone)) {
            if (kefuText != null) {
                kefuText.setText(AppConfig.phone);
            }
        }
        // Each 《 starts a clickable span that ends just after the next 》, brackets included. For
        // the text a《b》c, the 《 at index 1 and the 》 at index 3 give the range [1, 4).
        if (null != regulationText) {
            String content = AppConfig.DESCRIPTION;
            SpannableStringBuilder mSpannableString = new SpannableStringBuilder(content);
            for (int i = 0; i < content.length(); i++) {
                if (content.charAt(i) == '《') {
                    int[] range = new int[2];
                    range[0] = i;
                    for (int j = i + 1; j < content.length(); j++) {
                        if (content.charAt(j) == '》') {
                            range[1] = j + 1;
                            break;
                        }
                    }
                    applyClickSpan(mSpannableString, range);
                }
            }

            // LinkMovementMethod is needed for the clickable spans to receive taps.
            regulationText.setMovementMethod(LinkMovementMethod.getInstance());
            regulationText.setText(mSpannableString);
        }
        // toggleMode flips realNameMode, so each branch first sets the opposite of the wanted
        // state. MODE_BINDING_TIP sets true and so lands in phone mode; the other branches set
        // false and land in real-name mode.
        if(dialogType == MODE_BINDING_TIP){
            //提示绑定手机号页面
            realNameMode = true;
            toggleMode();
            String modeTip = getContext().getString(MResources.getStringId(getContext(), "cf_binding_phone_tip"));
            regulationText.setText(modeTip);
            regulationText.setVisibility(View.VISIBLE);
            changeText.setVisibility(View.GONE);
        }else if( dialogType == MODE_RN_TIP){
            //实名
            realNameMode = false;
            toggleMode();
            changeText.setVisibility(View.GONE);
        }else{
            //实名，可切换模式
            realNameMode = false;
            toggleMode();
        }
        // The input manager is fetched after the layout is set up, and dismiss clears it again.
        inputMethodManager = ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
    }

    /**
     * The birth date is taken from fixed positions of an 18- or 15-character ID: 8 or 6 characters
     * starting at index 6. Any other length throws. Age is counted in whole years, one less when
     * this year's birthday has not yet been reached.
     */
    public static int getAgeFromId(String idcode) throws ParseException {
        String birth = "";
        if (idcode.length() == 18) {
            //    18位号码，出生年月日为8位
            birth = idcode.substring(6, 14); //    出生年月日

        } else if (idcode.length() == 15) {
            //    15位号码，出生年月日为6位
            birth = "" + idcode.substring(6, 12);
        } else {
            throw new RuntimeException("");
        }
        System.out.println(birth);
        SimpleDateFormat df = new SimpleDateFormat("");
        Date date = df.parse(birth);
        Calendar cal = Calendar.getInstance();
        int nowyear = cal.get(Calendar.YEAR);
        int nowmonth = cal.get(Calendar.MONTH);
        int nowday = cal.get(Calendar.DAY_OF_MONTH);
        cal.setTime(date);

        int byear = cal.get(Calendar.YEAR);
        int bmonth = cal.get(Calendar.MONTH);
        int bday = cal.get(Calendar.DAY_OF_MONTH);

        // Months are zero-based on both sides, so the comparison is unaffected. Example: a year
        // difference of 30 with the birthday in the same month on day 20 and today day 10 returns
        // 30 - 1 = 29.
        int age = nowyear - byear;
        if (nowmonth > bmonth) {
            return age;
        } else if (nowmonth == bmonth) {
            return nowday >= bday ? age : age - 1; //未到生日日期
        } else {
            return age - 1;
        }
    }



    /**
     * 获取手机验证码
     */
    private void verifyRealName() {
        // Shows a progress tip, then reads the phone number from nameInput. An empty number, or
        // one that fails either phone check, clears the tip and nothing is sent.
        tipText.setText("\u6b63\u5728\u83b7\u53d6\uff0c\u8bf7\u7a0d\u540e");
        final UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        final String phone = nameInput.getText().toString().trim();
        if(TextUtils.isEmpty(phone) || !DeviceIdProvider.isPhoneNumber(phone) || !CommonUtils.isMobile(phone)){
            tipText.setText("");
            return;
        }

        // userInfo is dereferenced without a check, so a current user must exist. markCodeSent is
        // recorded before the request is queued, so it is set even if the request later fails.
        HashMap<String,Object> params = com.ralveto.remote.params.RequestParams.uidMobileParams(getContext(), AppConfig.appId, userInfo.userId,phone);
        CommonUtils.markCodeSent();
        ApiClient.getInstance().sendSmsCode(AppConfig.appId + "", AppConfig.appKey, params)
                .enqueue(new SendCodeCallback(this, AppConfig.appKey, AppConfig.EncryptToken,phone));
    }

    /**
     * 请求登记
     */
    public void sendVerificationCode(int key, int subid, int first, final String realName, final String idCard) {

        // Uses user id "0" when there is no current user or the user has no id.
        // VerifyCodeSubscriber dismisses the dialog on completion only when realName is non-empty.
        // The close-button call passes null, so that path leaves the dialog open.
        UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        String userid = userInfo != null && userInfo.userId != null ? userInfo.userId : "0";
        HashMap<String,Object> params = com.ralveto.remote.params.RequestParams.realnameParams(getContext(), userid, AppConfig.ver_id, AppConfig.appId, key, subid, first);
        ApiClient.getInstance().reportIdentify(AppConfig.appId + "", AppConfig.appKey, params)
                .enqueue(new VerifyCodeSubscriber(this, AppConfig.appKey, AppConfig.EncryptToken, realName, idCard));
    }


    /**
     * 提交实名信息
     */
    private void submitPhoneBind() {
        // Used for real-name submission when no extra params were set. Name and ID must both be
        // non-empty after trimming, and a current user must exist. NameVerifyCallback handles the
        // reply.
        final UserInfo userInfo = UserManager.getInstance().getCurrentUser();
        String userName = nameInput.getText().toString().trim();
        String pid = phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pid)) {
            tipText.setText("");
            return;
        }

        HashMap<String,Object> params = com.ralveto.remote.params.RequestParams.realNameParams(getContext(), AppConfig.appId + "", AppConfig.ver_id,userInfo.userId, userName, pid);
        ApiClient.getInstance().submitRealName(AppConfig.appId + "", AppConfig.appKey, params)
                .enqueue(new NameVerifyCallback(this, AppConfig.appKey, AppConfig.EncryptToken));
    }

    /**
     * 提示框
     */
    private void showMessageDialog(String message) {

        // Two-button alert: the positive button does nothing beyond the alert closing itself, and
        // the negative button runs ConfirmClickListener.
        new AlertDialog.Builder(getContext())
                .setTitle("")
                .setMessage(message + "")
                .setPositiveButton("", new NoOpDialogClickListener(this))
                .setNegativeButton("", new ConfirmClickListener(this))
                .create().show();

    }

    /**
     * 提交实名登记和修改信息
     */
    private void submitBindInfo() {
        // Merges extraParams from setBindParams with the name and ID. bindType then picks the
        // request and its reused callback. For example, setBindParams(2, p) sends
        // registerMobileNumber and handles the reply with bindCallback.
        String userName = nameInput.getText().toString().trim();
        String pid = phoneInput.getText().toString().trim();

        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(pid)) {
            tipText.setText("");
            return;
        }
        ApiCall request;
        ApiCallback callback;


        HashMap<String,Object> params = com.ralveto.remote.params.RequestParams.addRealNameParams(getContext(), extraParams, userName, pid);
        if (bindType == 1) {
            request = ApiClient.getInstance().registerUser(AppConfig.appId + "", AppConfig.appKey, params);
            callback = changeCallback;
        } else if (bindType == 2) {
            request = ApiClient.getInstance().registerMobileNumber(AppConfig.appId + "", AppConfig.appKey, params);
            callback = bindCallback;
        } else {
            return;
        }
        request.enqueue(callback);
    }


    /**
     * 绑定按钮监听
     */
    private void onConfirmClick() {
        // In phone mode, confirm requests an SMS code. In real-name mode, it uses submitBindInfo
        // when setBindParams supplied parameters, and submitPhoneBind otherwise.
        if (!realNameMode) {
            verifyRealName();
        } else {
            if (null != extraParams) {
                submitBindInfo();
            } else {
                submitPhoneBind();
            }
        }
    }

    /**
     * 切换模式
     */
    private void toggleMode() {
        // Switches the shared form between its two layouts and clears all three inputs, so text
        // never carries over. nameInput holds the person's name in real-name mode and the phone
        // number in phone mode, with a matching input type. In real-name mode, phoneInput holds
        // the ID while the code field and send button are hidden. In phone mode this is reversed,
        // and the customer-service button and the verification-code frame are hidden too.
        String tip = "";
        if (!realNameMode) {
            realNameMode = true;
            tip = getContext().getString(MResources.getStringId(getContext(), "sj_real_name"));
            if (!TextUtils.isEmpty(tip)) {
                tip = tip.replace("", "");
            }
            titleText.setText(tip);
            topIcon.setImageResource(MResources.getDrawableId(getContext(), ""));
            bottomIcon.setImageResource(MResources.getDrawableId(getContext(), ""));
            nameInput.setText("");
            nameInput.setHint("");
            nameInput.setInputType(InputType.TYPE_CLASS_TEXT);
            phoneInput.setText("");
            phoneInput.setVisibility(View.VISIBLE);
            codeInput.setText("");
            codeInput.setVisibility(View.GONE);
            String nameNums = getContext().getResources().getString(MResources.getStringId(getContext(), ""));
            // DigitsKeyListener limits codeInput to the characters of the resolved string
            // resource.
            codeInput.setKeyListener(DigitsKeyListener.getInstance(nameNums));
            sendButton.setVisibility(View.GONE);
            changeText.setText("");
            tipText.setText("\u5b9e\u540d\u4fe1\u606f\u4e00\u65e6\u786e\u8ba4\u65e0\u6cd5\u66f4\u6539\uff0c\u8bf7\u8c28\u614e\u64cd\u4f5c");
            tipsLayout.setVisibility(View.VISIBLE);
            kefuButton.setVisibility(View.VISIBLE);
            bindIdentifyButton.setText("");
        } else {
            realNameMode = false;
            tip = getContext().getString(MResources.getStringId(getContext(), "cf_mobile_registration"));
            if (!TextUtils.isEmpty(tip)) {
                tip = tip.replace("", "");
            }
            titleText.setText(tip);
            topIcon.setImageResource(MResources.getDrawableId(getContext(), "cf_rn_phone_num"));
            bottomIcon.setImageResource(MResources.getDrawableId(getContext(), "sj_rn_sms_verification"));
            nameInput.setText("");
            nameInput.setHint("\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a\u53f7\u7801");
            nameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            phoneInput.setText("");
            // INVISIBLE rather than GONE, so the ID field still takes its space in the layout.
            phoneInput.setVisibility(View.INVISIBLE);
            codeInput.setText("");
            codeInput.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            changeText.setText("");
            tipText.setText("\u8bf7\u7ed1\u5b9a\u624b\u673a\u53f7");
            tipsLayout.setVisibility(View.VISIBLE);
            kefuButton.setVisibility(View.GONE);
            bindIdentifyButton.setText("");
            layoutVerificationCode.setVisibility(View.GONE);
        }
    }

    public void setRequestType(int type){
        requestType = type;
    }

    /**
     * A non-null value switches confirm in real-name mode to submitBindInfo. It is set together
     * with bindType.
     */
    HashMap<String, Object> extraParams;

    /**
     * Call before the user confirms. params is kept as passed and later handed to
     * addRealNameParams.
     */
    public void setBindParams(int type, HashMap<String, Object> params) {
        this.bindType = type;
        this.extraParams = params;
    }

    /**
     * 设置绑定结果监听器
     */
    public void setResultListener(RegisterDialogListener listener) {
        this.resultListener = listener;
    }

    /**
     * 显示一条Toast
     * 如果当前Context为空，则使用Log输出到控制台
     */
    protected void showToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            Log.w("kk", text);
        }
    }

    /**
     * 显示/隐藏一键登录相关控件
     */
    public void setOnekeyVisible(final boolean visible) {
        // Posting to onekeyText runs the change on the UI thread. onekeyText must already be
        // bound, which means onCreate has run.
        onekeyText.post(new OnekeyVisibilityTask(this, visible));
    }

    /**
     * 显示或关闭关闭按钮
     */
    public void setCloseVisible(boolean show) {
        // Before onCreate, closeButton is null and this call does nothing.
        if (closeButton != null) {
            closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
    Signer remoteApi;

    @Override
    public boolean onTouchEvent(MotionEvent arg1) {
        Logger.logDebugText("onTouchEvent:" + arg1.getAction());
        if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null) {
                if (v.getWindowToken() != null && null != inputMethodManager) {
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }

        return super.onTouchEvent(arg1);
    }
}
