/*
 * Shows a non-cancelable permission prompt whose layout is built in code rather than from XML.
 * createView builds a text area, a divider line and a row of two buttons, and onCreate then fills
 * the text with a red warning and the settings path for this app. Each button carries an Integer
 * tag, and onClick switches on that tag: the exit button ends the process and the settings button
 * reports success to the listener. If the listener is null, both buttons do nothing.
 */
package com.h5.view;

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
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.common.ApiListenerInfo;
import com.game.utils.DeviceInfo;
import com.game.utils.RHUtils;

public class PermissionDialog extends Dialog implements View.OnClickListener {

    /**
     * Tag values stored with setTag, not view ids; onClick compares against these to tell the
     * buttons apart.
     */
    private static final int BUTTON_1 = 1000000003;
    private static final int BUTTON_2 = 1000000004;


    private Button button1;
    private Button button2;
    private TextView textView;

    private ApiListenerInfo mListener;

    public PermissionDialog(Context context, ApiListenerInfo listener) {
        // Uses the platform Holo light dialog theme; the title bar is removed later in onCreate.
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();

        // With no listener, even the exit button is ignored, so the dialog cannot be left by any
        // button.
        if (mListener == null){
            return;
        }

        // Views without an Integer tag fall through and nothing happens.
        if (tag instanceof Integer) {
            int id = (Integer) tag;

            // Settings button: only calls onSuccess with an empty string; this method does not
            // dismiss the dialog.
            if (id == BUTTON_2) {
                mListener.onSuccess("");
            }else if (id == BUTTON_1){
                // Exit button ends the whole process, not just the dialog.
                System.exit(0);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window size is 320 by 220 dp, matching the 170 dp text area, the 0.5 dp line and the 50
        // dp button row.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RHUtils.dip2px(getContext(), 320), RHUtils.dip2px(getContext(), 220));
        // createView assigns textView, so the textView calls below depend on this call running
        // first.
        setContentView(createView(),params);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        String redStr = "否则将无法进入游戏。";
        SpannableString spannableString = new SpannableString(redStr);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff0000"));
        // The span covers the whole warning sentence, so only that sentence turns red once
        // appended.
        spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Append order builds the text: the plain prompt, the red warning, a blank line, then the
        // settings path.
        textView.append("请开启电话、存储空间权限，");
        textView.append(spannableString);

        textView.append("\n\n设置路径： 设置->应用->"+ DeviceInfo.getDeviceInfo(getContext()).getAppName(getContext())+"->权限->电话、存储空间。");
        textView.setTextColor(Color.parseColor("#313030"));
        textView.setTextSize(16);
        textView.setPadding(RHUtils.dip2px(getContext(),15),RHUtils.dip2px(getContext(),10),RHUtils.dip2px(getContext(),15),RHUtils.dip2px(getContext(),10));
        // The back key and outside touches cannot close the dialog, so only the two buttons act.
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Builds a vertical layout: the text view, a horizontal hairline, then a row with the exit
     * button, a vertical divider and the settings button.
     */
    private View createView() {
        LinearLayout root = new LinearLayout(getContext());
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        root.setLayoutParams(rootParams);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(RHUtils.dip2px(getContext(),320), RHUtils.dip2px(getContext(),170));
        textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        textViewParams.setMargins(0,0,0,0);
        textView = new TextView(getContext());
        textView.setLayoutParams(textViewParams);
        root.addView(textView);

        View bottomLine = new View(getContext());
        bottomLine.setBackgroundColor(Color.parseColor("#a6a6a6"));
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RHUtils.dip2px(getContext(), 0.5f));
        root.addView(bottomLine, lineParams);

        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, RHUtils.dip2px(getContext(), 50));
        LinearLayout bottom = new LinearLayout(getContext());
        bottom.setLayoutParams(bottomParams);
        bottom.setOrientation(LinearLayout.HORIZONTAL);

        button1 = new Button(getContext());
        button1.setText("退出游戏");
        button1.setTag(BUTTON_1);
        button1.setOnClickListener(this);
        button1.setGravity(Gravity.CENTER);
        button1.setTextSize(18);
        // Removes the default button background so only the text shows.
        button1.setBackgroundDrawable(null);
        button1.setTextColor(Color.parseColor("#757575"));
        LinearLayout.LayoutParams buttonParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Both buttons have weight 1, so they split the row width equally on either side of the
        // divider.
        buttonParams1.weight = 1f;
        buttonParams1.gravity = Gravity.CENTER;
        bottom.addView(button1, buttonParams1);

        View middleLine = new View(getContext());
        middleLine.setBackgroundColor(Color.parseColor("#a6a6a6"));
        LinearLayout.LayoutParams middleLineParams = new LinearLayout.LayoutParams(RHUtils.dip2px(getContext(), 0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
        // Insets the vertical divider 8 dp from the top and bottom of the 50 dp row.
        middleLineParams.setMargins(0, RHUtils.dip2px(getContext(), 8), 0, RHUtils.dip2px(getContext(), 8));
        bottom.addView(middleLine, middleLineParams);

        button2 = new Button(getContext());
        button2.setText("立即设置");
        button2.setTag(BUTTON_2);
        button2.setOnClickListener(this);
        button2.setGravity(Gravity.CENTER);
        button2.setTextSize(18);
        button2.setBackgroundDrawable(null);//android:background=@null
        button2.setTextColor(Color.parseColor("#efae0b"));
        LinearLayout.LayoutParams buttonParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        buttonParams2.weight = 1f;
        buttonParams2.gravity = Gravity.CENTER;
        bottom.addView(button2, buttonParams2);


        root.addView(bottom);

        return root;
    }
}
