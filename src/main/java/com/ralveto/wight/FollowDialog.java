/*
 * Dialog that lets the user type a redeem code and compares it with
 * AppConfig.followDao.redeemCode. onCreate builds the views and loads a background image. The
 * check button trims the input and passes it to checkCode, which rejects empty input, a missing
 * server code or a mismatch with a toast each; on a match it notifies the listener and dismisses.
 * show scrolls to the top after a short delay.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.image.ImageLoader2;
import com.ralveto.remote.image.QueueOrder;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

/**
 * 输入兑换码  兑换福利的弹窗
 */
public class FollowDialog extends Dialog implements View.OnClickListener {
    ScrollView scrollView;
    private ImageView followBackground; //背景图片
    private ImageView closeButton;//关闭按钮
    private Button checkButton;
    private EditText codeEdit;//输入框
    private OnCodeVerifiedListener listener;

    public FollowDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
    }

    public void setListener(OnCodeVerifiedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == MResources.getId(getContext(), "iv_close")) {
            dismiss();
        } else if (id == MResources.getId(getContext(), "btn_check")) {
            // Trimming means surrounding spaces are ignored, so a pasted " ABC " is compared as
            // "ABC".
            String input = codeEdit.getText().toString().trim();
            checkCode(input);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_follow"), null);
        setContentView(layout);
        scrollView = (ScrollView) layout.findViewById(MResources.getId(getContext(), "sv_bar"));
        followBackground = (ImageView) layout.findViewById(MResources.getId(getContext(), "iv_follow_bg"));
        closeButton = (ImageView) layout.findViewById(MResources.getId(getContext(), "iv_close"));
        checkButton = (Button) layout.findViewById(MResources.getId(getContext(), "btn_check"));
        codeEdit = (EditText) layout.findViewById(MResources.getId(getContext(), "et_code"));
        // The null checks keep onCreate from failing when the layout lacks a button.
        if (null != closeButton) {
            closeButton.setOnClickListener(this);
        }
        if (null != checkButton) {
            checkButton.setOnClickListener(this);
        }
        // Loading happens only when the image view exists and a non-empty image URL is configured.
        if (followBackground != null && AppConfig.followDao != null && !TextUtils.isEmpty(AppConfig.followDao.imageUrl)) {
            Logger.logVerboseText("加载图片");
            ImageLoader2.getInstance(3, QueueOrder.LIFO).displayImage(AppConfig.followDao.imageUrl, followBackground, true);
        }
    }

    @Override
    public void show() {
        super.show();
        if (scrollView != null) {
            // After 400 ms, FollowScrollTask resets the scroll view to the top.
            scrollView.postDelayed(new FollowScrollTask(this), 400);
        }
    }

    /**
     * The checks run in order, so an empty input is reported before the server code is looked at.
     */
    private void checkCode(String code) {
        //判断是否是空字符串
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext(), "请输入或粘贴兑换码", Toast.LENGTH_LONG).show();
            return;
        }
        if (AppConfig.followDao == null || TextUtils.isEmpty(AppConfig.followDao.redeemCode)) {
            Toast.makeText(getContext(), "服务器没有获取到兑换码，请重新登录", Toast.LENGTH_LONG).show();
            return;
        }
        // The comparison is exact and case-sensitive.
        if (!code.equals(AppConfig.followDao.redeemCode)) {
            Toast.makeText(getContext(), "兑换码错误,请重新输入", Toast.LENGTH_LONG).show();
            return;
        }
        // The listener may be null; the dialog still dismisses after a correct code.
        if (listener != null) {
            listener.onCodeVerified();
        }
        this.dismiss();
    }

}
