/*
 * Asks the user to enable the device-identifier and storage permissions, in a layout built
 * entirely in code. The two buttons are told apart by integer tags, and both report through the
 * ApiListenerInfo's onSuccess: an empty string for confirm and "cancel" for cancel. The dialog
 * does not dismiss itself. In forced mode the confirm button is hidden, and back cannot close the
 * dialog in either mode.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.common.ApiListenerInfo;
import com.ralveto.utils.CommonUtils;

public class PermissionNoticeDialog extends Dialog implements View.OnClickListener{
    /**
     * Tags identify the buttons in onClick, because the views are created without ids.
     */
    private static final int CONFIRM_BUTTON_TAG = 1000000004;
    private static final int CANCEL_BUTTON_TAG = 1000000003;
    private Button confirmButton;
    private Button cancelButton;
    private TextView contentText;
    private ApiListenerInfo listenerInfo;
    private boolean forced=false;
    public PermissionNoticeDialog(Context context,boolean force, ApiListenerInfo listenerInfo) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        this.listenerInfo = listenerInfo;
        forced=force;

    }

    /**
     * Builds a vertical column: a 320 by 170 dp text area, a half-dp divider, then a 50 dp row
     * holding cancel, a vertical divider and confirm. It creates contentText and both buttons, so
     * it must run before they are used.
     */
    private View createContentView(){
        // root
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout root = new LinearLayout(getContext());
        root.setLayoutParams(params1);
        root.setOrientation(LinearLayout.VERTICAL);

        // content
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(getContext(), 320),
                CommonUtils.dpToPx(getContext(), 170));
        contentParams.gravity = Gravity.CENTER_HORIZONTAL;
        contentParams.setMargins(0, 0, 0, 0);
        contentText = new TextView(getContext());
        contentText.setLayoutParams(contentParams);
        root.addView(contentText);

        // line
        View lineView = new View(getContext());
        lineView.setBackgroundColor(Color.parseColor("#a6a6a6"));
        root.addView(lineView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(getContext(), 0.5f)));

        // button ，包括取消按钮和确认按钮，水平排列
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, CommonUtils.dpToPx(getContext(), 50));
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(getContext());
        cancelButton.setText("取消");
        cancelButton.setTag(CANCEL_BUTTON_TAG);
        cancelButton.setOnClickListener(this);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextSize(18.0f);
        cancelButton.setBackgroundDrawable(null);
        cancelButton.setTextColor(Color.parseColor("#757575"));
        LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        cancelButtonParams.gravity = Gravity.CENTER;
        buttonLayout.addView(cancelButton, cancelButtonParams);

        View twoButtonlineView = new View(getContext());
        twoButtonlineView.setBackgroundColor(Color.parseColor("#a6a6a6"));
        LinearLayout.LayoutParams line2Params = new LinearLayout.LayoutParams(
                CommonUtils.dpToPx(getContext(), 0.5f),
                LayoutParams.MATCH_PARENT);
        // The 8 dp top and bottom margins keep the vertical divider shorter than the button row.
        line2Params.setMargins(0,
                CommonUtils.dpToPx(getContext(), 8),
                0,
                CommonUtils.dpToPx(getContext(), 8));

        buttonLayout.addView(twoButtonlineView, line2Params);
        confirmButton = new Button(getContext());
        confirmButton.setText("立即设置");
        confirmButton.setTag(CONFIRM_BUTTON_TAG);
        confirmButton.setOnClickListener(this);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setTextSize(18.0f);
        confirmButton.setBackgroundDrawable(null);
        confirmButton.setTextColor(Color.parseColor("#efae0b"));
        LinearLayout.LayoutParams confirmButtonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1);
        confirmButtonParams.gravity = Gravity.CENTER;
        buttonLayout.addView(confirmButton, confirmButtonParams);
        root.addView(buttonLayout);

        // Forced mode hides confirm, so only cancel can be chosen.
        if(forced){
            confirmButton.setVisibility(View.GONE);
        }

        return root;
    }

    /**
     * Does nothing before onCreate has built the buttons; after that it hides confirm as forced
     * mode does and asks for a new layout pass.
     */
    public void hideConfirmButton(){
        if(confirmButton!=null){
            confirmButton.setVisibility(View.GONE);
            confirmButton.requestLayout();
        }

    }


    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Without a listener clicks are ignored, and the dialog stays open either way.
        if (null == listenerInfo) {
            return;
        }

        if (tag instanceof Integer) {
            int t = ((Integer) tag).intValue();
            if (t == CONFIRM_BUTTON_TAG) {
                listenerInfo.onSuccess("");
            } else if (t == CANCEL_BUTTON_TAG) {
                listenerInfo.onSuccess("cancel");
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which fixes the window's
        // features.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The 320 by 220 dp window is sized for the 170 dp text area, the divider and the 50 dp
        // button row built in createContentView.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(CommonUtils.dpToPx(getContext(), 320), CommonUtils.dpToPx(getContext(), 220));

        setContentView(createContentView(), params);
        contentText.setBackgroundColor(0x00000000);
        contentText.setGravity(Gravity.CENTER_VERTICAL);
        String ss = "否则部分功能将不能正常使用。";
        SpannableString spannableString = new SpannableString(ss);
        // The span covers the whole sentence, giving it the same color as the confirm button's
        // text.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#efae0b")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is appended in order: the plain request, then the colored warning, then two
        // numbered lines explaining each permission.
        contentText.append("请开启访问手机识别码、存储空间权限，");
        contentText.append(spannableString);
        contentText.append("\n\n1.储存权限用于储存游戏更新数据以及玩家数据");
        contentText.append("\n2.手机识别码用于找回玩家信息");
        contentText.setTextColor(Color.parseColor("#313030"));
        contentText.setTextSize(16.0f);
        contentText.setPadding(CommonUtils.dpToPx(getContext(), 15), CommonUtils.dpToPx(getContext(), 10), CommonUtils.dpToPx(getContext(), 15), CommonUtils.dpToPx(getContext(), 10));
        setCancelable(false);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }


}
