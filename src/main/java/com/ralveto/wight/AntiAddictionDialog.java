/*
 * Shows a modal notice whose text, red highlights, title, button label and width are chosen from
 * an integer type passed to showForType. onCreate inflates the layout and wires click handling,
 * and it runs inside the first show, which is why showForType calls super.show() before touching
 * any view. For types 1 to 5, a self-reposting Runnable on the dismiss-tips view counts down and
 * closes the dialog, and dismiss cancels that chain. Clicks either send LOGOUT through the SDK,
 * open a service link or QQ chat, show the service screen, or close the dialog.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

public class AntiAddictionDialog extends Dialog implements View.OnClickListener {
    /**
     * Button label choice: MODE_LOGOUT shows the logout text, MODE_BACK_TO_GAME the back-to-game
     * text, and any other value such as 0 the confirm text; onClick decides on LOGOUT from
     * dialogType, not from this mode.
     */
    public static final int MODE_LOGOUT = 1;

    public static final int MODE_BACK_TO_GAME = 2;

    private Button logoutButton;

    private TextView limitTipsView;

    private TextView normalTipsView;

    private Button contactServiceButton;

    private View titleLayout;

    private TextView titleView;

    private ImageView closeIcon;

    /**
     * Seconds left in the auto-close countdown; showForType resets it to 5 on every call and
     * countdownTask decrements it.
     */
    int countdownSeconds = 5;

    TextView dismissTipsView;
    /**
     * Type from the last showForType call; onClick sends LOGOUT only when it is 1 or 2.
     */
    int dialogType;
    /**
     * Keeps its last value between calls, since showForType reassigns it only for types 1 to 5 and
     * 10001.
     */
    int buttonMode = MODE_BACK_TO_GAME;

    /**
     * An initMap service_url entry overwrites the serviceUrl field before use; nothing happens if
     * the resulting URL is empty.
     */
    private void openServiceUrl() {
        try {
            if (AppConfig.initMap.containsKey("service_url")) {
                serviceUrl = (String) AppConfig.initMap.get("service_url");
            }
            if (!TextUtils.isEmpty(serviceUrl)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(serviceUrl);
                intent.setData(content_url);
                // Checking resolveActivity first avoids starting an intent no app can handle; any
                // other exception is swallowed by the catch below.
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(Intent.createChooser(intent, "请选择浏览器"));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Trace from a count of 5: it runs at 0 s showing 5, at 1, 2 and 3 s showing 4, 3 and 2, and
     * at 4 s it shows 1, drops the count to 0 and dismisses, so the dialog closes about four
     * seconds after appearing.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            dismissTipsView.setText(dialogType + "/" + countdownSeconds + "秒后自动关闭");
            countdownSeconds--;
            if (countdownSeconds > 0) {
                // Reposting through the view's message queue lets dismiss stop the chain with
                // removeCallbacks on the same view.
                dismissTipsView.postDelayed(countdownTask, 1000);
            } else {
                dismiss();
            }
        }
    };

    private ScrollView contentScroll;

    public AntiAddictionDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
    }

    /**
     * Colours the range from nums[0] up to nums[1], exclusive, in red; a start of -1 means the
     * phrase was not found, so no span is set.
     */
    private void highlightRange(SpannableStringBuilder ssb, int[] nums) {
        if (nums[0] >= 0) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), nums[0], nums[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * Returns the first occurrence as start and exclusive end, e.g. 未满18周岁 after three other
     * characters gives [3, 9]; when absent it gives [-1, target.length() - 1].
     */
    private int[] indexRange(String content, String target) {
        int[] nums = new int[2];
        nums[0] = content.indexOf(target);
        nums[1] = nums[0] + target.length();
        return nums;
    }

    /**
     * Null until openServiceUrl copies a value from AppConfig.initMap.
     */
    String serviceUrl = null;

    /**
     * Only these types get the auto-close countdown; 10001 and any other value do not.
     */
    private boolean isKnownType(int type) {
        return (type == 1 || type == 2 || type == 3 || type == 4 || type == 5);
    }

    /**
     * Types 1 and 2 get a logout button, 3 the pay-forbid text, 4 and 5 identical sj_pay_limit
     * text and highlights with different titles, and 10001 a short reminder; each branch touches
     * only some views, so visibility set by one call carries into the next.
     */
    public void showForType(int type) {

        // The first super.show() runs onCreate, which binds every view field used below; reading
        // them before this line would hit null.
        super.show();
        // Type 2 and unknown types leave this null, so the plain tips string is shown
        // unhighlighted, and for an unknown type that string is empty.
        SpannableStringBuilder ssb = null;
        String tips = "";
        this.countdownSeconds=5;

        dialogType = type;
        if (type == 1) { // 时间限制
            tips = getContext().getString(MResources.getStringId(getContext(), "sj_time_limit_tips"));
            int[] fourNums = indexRange(tips, "未满18周岁");
            int[] sixNums = indexRange(tips, "当天22:00至次日8:00");

            ssb = new SpannableStringBuilder(tips);

            highlightRange(ssb, fourNums);
            highlightRange(ssb, sixNums);
            buttonMode = MODE_LOGOUT;
            closeIcon.setVisibility(View.GONE);
            titleView.setText(getContext().getString(MResources.getStringId(getContext(), "sj_time_title")));
            titleLayout.setVisibility(View.GONE);
            normalTipsView.setVisibility(View.VISIBLE);
            // Sets the content scroll width to 325dp converted to pixels for the current density.
            ViewGroup.LayoutParams lp = contentScroll.getLayoutParams();
            int w = CommonUtils.dpToPx(getContext(), 325.0F);
            lp.width = w;
        } else if (type == 2) { // 时间限制
            // Text comes from AppConfig.addiction_tips as is, with no highlighting.
            tips = AppConfig.addiction_tips;
            closeIcon.setVisibility(View.GONE);
            buttonMode = MODE_LOGOUT;
            normalTipsView.setVisibility(View.VISIBLE);
            titleView.setText(getContext().getString(MResources.getStringId(getContext(), "sj_time_title")));
            ViewGroup.LayoutParams lp = contentScroll.getLayoutParams();
            int w = CommonUtils.dpToPx(getContext(), 325.0F);
            lp.width = w;
            titleLayout.setVisibility(View.GONE);

        } else if (type == 3) { // 禁止充值
            tips = getContext().getString(MResources.getStringId(getContext(), "sj_pay_frobid"));
            int[] numsEight = indexRange(tips, "未满8周岁");
            ssb = new SpannableStringBuilder(tips);
            highlightRange(ssb, numsEight);
            // 0 matches neither mode constant, so the button reads 确定 and a click on it only
            // dismisses.
            buttonMode = 0;
            normalTipsView.setVisibility(View.VISIBLE);
            titleView.setText(getContext().getString(MResources.getStringId(getContext(), "sj_pay_frobid_title")));
            ViewGroup.LayoutParams lp = contentScroll.getLayoutParams();
            int w = CommonUtils.dpToPx(getContext(), 325.0F);
            lp.width = w;
            titleLayout.setVisibility(View.GONE);
        } else if (type == 5) { // 单笔充值限制
            tips = getContext().getString(MResources.getStringId(getContext(), "sj_pay_limit"));
            int[] fourNums = indexRange(tips, "未满18周岁");
            int[] sixNums = indexRange(tips, "50元");
            int[] eightNums = indexRange(tips, "200元");
            int[] nightNums = indexRange(tips, "100元");
            int[] tenNums = indexRange(tips, "400元");

            ssb = new SpannableStringBuilder(tips);

            highlightRange(ssb, fourNums);
            highlightRange(ssb, sixNums);
            highlightRange(ssb, eightNums);
            highlightRange(ssb, nightNums);
            highlightRange(ssb, tenNums);
            buttonMode = 0;
            normalTipsView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = contentScroll.getLayoutParams();
            int w = CommonUtils.dpToPx(getContext(), 325.0F);
            lp.width = w;
            titleView.setText(getContext().getString(MResources.getStringId(getContext(), "sj_pay_title_danbi")));
            titleLayout.setVisibility(View.GONE);
        } else if (type == 4) { // 累计充值限制
            tips = getContext().getString(MResources.getStringId(getContext(), "sj_pay_limit"));
            int[] fourNums = indexRange(tips, "未满18周岁");
            int[] sixNums = indexRange(tips, "50元");
            int[] eightNums = indexRange(tips, "200元");
            int[] nightNums = indexRange(tips, "100元");
            int[] tenNums = indexRange(tips, "400元");

            ssb = new SpannableStringBuilder(tips);

            highlightRange(ssb, fourNums);
            highlightRange(ssb, sixNums);
            highlightRange(ssb, eightNums);
            highlightRange(ssb, nightNums);
            highlightRange(ssb, tenNums);
            buttonMode = 0;
            normalTipsView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams lp = contentScroll.getLayoutParams();
            int w = CommonUtils.dpToPx(getContext(), 325.0F);
            lp.width = w;
            titleView.setText(getContext().getString(MResources.getStringId(getContext(), "sj_pay_title_leiji")));
            titleLayout.setVisibility(View.GONE);
        } else if (type == 10001) { // 剩余时间不足15分钟提醒
            tips = getContext().getString(MResources.getStringId(getContext(), "sj_limit_15_tips"));
            int[] nums = indexRange(tips, "不足15分钟");
            ssb = new SpannableStringBuilder(tips);
            highlightRange(ssb, nums);
            ViewGroup.LayoutParams lp = contentScroll.getLayoutParams();
            // This branch narrows the content to 220dp and hides the contact button, which no
            // other branch makes visible again.
            int w = CommonUtils.dpToPx(getContext(), 220.0F);
            lp.width = w;
            buttonMode = 0;
            titleLayout.setVisibility(View.GONE);
            normalTipsView.setVisibility(View.GONE);
            contactServiceButton.setVisibility(View.GONE);
        }

        if (ssb != null) {
            limitTipsView.setText(ssb);
        } else {
            limitTipsView.setText(tips);
        }
        if (buttonMode == MODE_LOGOUT) {
            logoutButton.setText("退出登录");
        } else if (buttonMode == MODE_BACK_TO_GAME) {
            logoutButton.setText("回到游戏");
        } else {
            logoutButton.setText("确定");
        }


        // Removing before posting keeps repeated showForType calls from running two countdown
        // chains that would tick twice per second.
        if (isKnownType(type)) {
            dismissTipsView.removeCallbacks(countdownTask);
            dismissTipsView.post(countdownTask);
            dismissTipsView.setVisibility(View.VISIBLE);
        } else {
            dismissTipsView.removeCallbacks(countdownTask);
            dismissTipsView.setVisibility(View.GONE);
        }
        // Only the payment types clear AppConfig.isFirstTimeShowDialog.
        if (type == 3 || type == 4 || type == 5) {
            AppConfig.isFirstTimeShowDialog = false;
        }
    }

    /**
     * A null result from extractNumber toasts a format error; a failing startActivity, e.g. with
     * no QQ app installed, toasts an install hint instead.
     */
    public void openQq(String qq) {
        String number = CommonUtils.extractNumber(qq);
        String message = "QQ格式错误";
        if (number != null) {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + number;
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                message = "请检查手机是否安装QQ";
            }
        }
        showMessage(message);
    }

    /**
     * Falls back to a log warning when there is no context.
     */
    protected void showMessage(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            Log.w("kk", message);
        }
    }

    /**
     * The null check covers a dismiss before onCreate has bound the view; cancelling stops a
     * pending tick from dismissing again later.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (dismissTipsView != null) {
            dismissTipsView.removeCallbacks(countdownTask);
        }
    }

    /**
     * The logout button sends LOGOUT only for types 1 and 2 and then, like the close icon, falls
     * through to dismiss; the tips and contact branches return early and leave the dialog open.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == MResources.getId(getContext(), "btn_logout")) {
            Logger.logErrorText("#####btn_logout");
            if (dialogType == 2 || dialogType == 1) {
                SjyxSDK.getInstance().send(3, "LOGOUT");
            }
        } else if (v.getId() == MResources.getId(getContext(), "tv_normal_tips")) {
            // The sijiu platform opens the service URL in a browser, and every other platform
            // opens a QQ chat with AppConfig.qq.
            if ("sijiu".equals(Constants.platform)) {
                openServiceUrl();
            } else {
                openQq(AppConfig.qq);
            }
            return;
        } else if (v.getId() != MResources.getId(getContext(), "iv_close")) {
            if (v.getId() == MResources.getId(getContext(), "btn_contact_service")) {
                SjyxSDK.getInstance().showKefu(this.getContext());
            }
            return;
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_green_play"), null);
        limitTipsView = (TextView) view.findViewById(MResources.getId(getContext(), "tv_limit_tips"));
        normalTipsView = (TextView) view.findViewById(MResources.getId(getContext(), "tv_normal_tips"));
        logoutButton = (Button) view.findViewById(MResources.getId(getContext(), "btn_logout"));
        contactServiceButton = (Button) view.findViewById(MResources.getId(getContext(), "btn_contact_service"));
        titleView = (TextView) view.findViewById(MResources.getId(getContext(), "tv_title"));
        closeIcon = (ImageView) view.findViewById(MResources.getId(getContext(), "iv_close"));
        dismissTipsView = (TextView) view.findViewById(MResources.getId(getContext(), "tv_dimiss_tips"));
        titleLayout = view.findViewById(MResources.getId(getContext(), "layout_title"));
        contentScroll = (ScrollView) view.findViewById(MResources.getId(getContext(), "sv_content"));
        setContentView(view);
        // Back presses and outside touches do not close it, so it closes through the click
        // handlers or the countdown.
        this.setCancelable(false);
        logoutButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        contactServiceButton.setOnClickListener(this);

    }
}
