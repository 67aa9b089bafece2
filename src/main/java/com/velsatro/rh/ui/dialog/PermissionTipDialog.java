/*
 * Builds a modal permission-tip dialog entirely in code: an explanatory text area above a row
 * holding a cancel button and a settings button. Both clicks go to the ApiListenerInfo passed in,
 * through onSuccess with "" for settings or "cancel" for cancel. The view tree is built in
 * onCreate by createContentView, and only after that does onCreate fill tipView, because that is
 * where tipView is created. The settings button can be hidden at construction through
 * settingHidden, or later through hideSettingButton.
 */
package com.velsatro.rh.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.utils.RHUtils;
import com.ralveto.common.ApiListenerInfo;

public class PermissionTipDialog extends Dialog implements View.OnClickListener {
    /**
     * Tags let the shared onClick tell the two buttons apart; values differ from UpdateDialog's
     * 1000000001 and 1000000002.
     */
    private static final int CANCEL_TAG = 1000000003;
    private static final int SETTING_TAG = 1000000004;
    private ApiListenerInfo listener = null;
    private TextView tipView = null;
    private Button cancelButton;
    private Button settingButton;
    /**
     * Read only in createContentView, so it must be set before the dialog is first shown.
     */
    private boolean settingHidden = false;

    public PermissionTipDialog(Context context, boolean settingHidden, ApiListenerInfo listener) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        this.listener = listener;
        this.settingHidden = settingHidden;
    }

    /**
     * Creates the vertical root: a 320x170 dp text area, a 0.5 dp horizontal divider and a 50 dp
     * button row, which stack to 220.5 dp. It also assigns tipView and both button fields, which
     * stay null until onCreate runs.
     */
    private View createContentView() {
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RHUtils.dip2px(getContext(), 320), RHUtils.dip2px(getContext(), 170));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, 0, 0, 0);

        tipView = new TextView(getContext());
        tipView.setLayoutParams(layoutParams);

        contentView.addView(tipView);

        View line1 = new View(getContext());
        line1.setBackgroundColor(Color.parseColor("#a6a6a6"));
        LinearLayout.LayoutParams lineLayout1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                RHUtils.dip2px(getContext(), 0.5f));

        contentView.addView(line1, lineLayout1);


        LinearLayout.LayoutParams buttonContainerLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                RHUtils.dip2px(getContext(), 50));

        LinearLayout buttonContainer = new LinearLayout(getContext());
        buttonContainer.setLayoutParams(buttonContainerLayout);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

        cancelButton = new Button(getContext());
        cancelButton.setText("取消");
        cancelButton.setTag(CANCEL_TAG);
        cancelButton.setOnClickListener(this);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextSize(18);
        cancelButton.setBackgroundDrawable(null);
        cancelButton.setTextColor(Color.parseColor("#757575"));

        // Both buttons use width WRAP_CONTENT with weight 1.0, so they split the row's free space
        // equally; with settings GONE, cancel takes all of it beside the divider.
        LinearLayout.LayoutParams cancelLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        cancelLayout.gravity = Gravity.CENTER;

        buttonContainer.addView(cancelButton, cancelLayout);

        View line2 = new View(getContext());
        line2.setBackgroundColor(Color.parseColor("#a6a6a6"));
        LinearLayout.LayoutParams lineLayout2 = new LinearLayout.LayoutParams(
                RHUtils.dip2px(getContext(), 0.5f),
                LinearLayout.LayoutParams.MATCH_PARENT);

        // The vertical divider is inset 8 dp top and bottom, so it stops short of the row edges.
        lineLayout2.setMargins(0,  RHUtils.dip2px(getContext(), 8),0,  RHUtils.dip2px(getContext(), 8));

        buttonContainer.addView(line2, lineLayout2);

        settingButton = new Button(getContext());
        settingButton.setText("立即设置");
        settingButton.setTag(SETTING_TAG);
        settingButton.setOnClickListener(this);
        settingButton.setGravity(Gravity.CENTER);
        settingButton.setTextSize(18);
        settingButton.setBackgroundDrawable(null);
        settingButton.setTextColor(Color.parseColor("#efae0b"));

        LinearLayout.LayoutParams updateLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        updateLayout.gravity = Gravity.CENTER;

        buttonContainer.addView(settingButton, updateLayout);

        contentView.addView(buttonContainer);

        // Hides the button before it is ever drawn when the dialog was built with settingHidden
        // true.
        if (settingHidden) {
            settingButton.setVisibility(View.GONE);
        }

        return contentView;
    }

    /**
     * Does nothing until onCreate has built the buttons, so a call before show() is lost and does
     * not change settingHidden.
     */
    public void hideSettingButton() {
        if (settingButton != null) {
            settingButton.setVisibility(View.GONE);
            settingButton.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        // Returns at once with no listener, and ignores views without an Integer tag. Neither
        // branch dismisses the dialog.
        Object tag = v.getTag();
        if (listener == null) {
            return;
        }
        if (tag instanceof Integer) {
            int id = ((Integer) tag).intValue();
            if (id == SETTING_TAG) {
                listener.onSuccess("");
            } else if (id == CANCEL_TAG) {
                //cancel from user
                listener.onSuccess("cancel");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Fixed 320x220 dp window, matching the widths in createContentView.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RHUtils.dip2px(getContext(), 320), RHUtils.dip2px(getContext(), 220));
        setContentView(createContentView(), params);

        tipView.setBackgroundColor(Color.TRANSPARENT);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        // The span covers the whole string, from 0 to its length, so this entire sentence appears
        // in the settings button's accent color.
        SpannableString ss = new SpannableString("否则部分功能将不能正常使用。");
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#efae0b")), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipView.append("请开启访问手机识别码、存储空间权限，");
        tipView.append(ss);
        tipView.append("\n\n1.储存权限用于储存游戏更新数据以及玩家数据");
        tipView.append("\n2.手机识别码用于找回玩家信息");



        tipView.setTextColor(Color.parseColor("#313030"));
        tipView.setTextSize(16);
        tipView.setPadding(
                RHUtils.dip2px(getContext(), 15),
                RHUtils.dip2px(getContext(), 10),
                RHUtils.dip2px(getContext(), 15),
                RHUtils.dip2px(getContext(), 10));
        // With cancel disabled, back and outside touches do not close the dialog; the user has to
        // use a button.
        this.setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
