/*
 * Dialog that shows customer-service contact information taken from AppConfig.customer. onCreate
 * finds the views and calls bindCustomerInfo, which picks one of two layouts by the configured
 * type. Type "1" shows a QQ number with a single acknowledge button; type "2" shows a prompt with
 * confirm and cancel buttons and remembers a URL. Tapping confirm in the URL case opens that URL
 * in a browser chooser before dismissing; any other handled tap only dismisses.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.google.gson.JsonObject;

/**
 * 客服信息简介弹窗
 */
public class CustomerServiceDialog extends Dialog implements View.OnClickListener {

    /**
     * Values of AppConfig.customer.data.type that select the contact layout.
     */
    public static final String TYPE_QQ = "1";
    public static final String TYPE_URL = "2";
    private Context context;
    private View contentView;
    private TextView messageText;
    private Button sureButton;
    private Button cancelButton;
    private String customerType;
    private String customerUrl;

    public CustomerServiceDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(MResources.resourceId(context, "sjdialog_customer", "layout"), null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        messageText = contentView.findViewById(MResources.resourceId(context, "tv_msg", "id"));
        sureButton = contentView.findViewById(MResources.resourceId(context, "btn_sure", "id"));
        cancelButton = contentView.findViewById(MResources.resourceId(context, "btn_cancel", "id"));//取消按钮
        bindCustomerInfo();
    }

    /**
     * 绑定客户信息
     */
    private void bindCustomerInfo() {
        // Status must be "1" and data must be present. Otherwise the method returns before setting
        // any text or click listeners, leaving the layout's defaults and buttons without this
        // handler.
        boolean invalid = AppConfig.customer == null || !"1".equals(AppConfig.customer.status) || AppConfig.customer.data == null;
        if (invalid) return;
        customerType = AppConfig.customer.data.type;
        // Stays empty for an unknown type or missing content, so the message view is cleared in
        // that case.
        String showInfo = "";
        JsonObject content = AppConfig.customer.data.content;
        if (TYPE_QQ.equals(customerType)) {//是QQ  弹框
            if (content != null) {
                Logger.logErrorText(content.toString()+"---------");
                String qq=content.get("QQ").getAsString();
                Logger.logWarnText(content.toString() + "--->"+qq);
                // The QQ value fills the placeholder of the sj_kefu_qq_tips string resource.
                showInfo = context.getResources().getString(MResources.resourceId(context, "sj_kefu_qq_tips", "string"), qq);//格式化字符串
            }
            sureButton.setText(MResources.getStringId(context, "sj_kefu_i_know"));
            cancelButton.setVisibility(View.GONE);
            // The width is converted from 95 dp to pixels for the current screen density, and
            // requestLayout below applies it.
            sureButton.getLayoutParams().width = CommonUtils.dpToPx(context, 95.0F);
        } else if (TYPE_URL.equals(customerType)) {
            if (content != null) {
                customerUrl = content.get("url").getAsString();
            }
            showInfo = context.getResources().getString(MResources.resourceId(context, "sj_kefu_tips", "string"));
            sureButton.setText(MResources.getStringId(context, "sj_yes_1"));
            // The confirm button is 60 dp here, narrower than the 95 dp used when it is the only
            // button shown.
            sureButton.getLayoutParams().width = CommonUtils.dpToPx(context, 60.0F);
            cancelButton.setVisibility(View.VISIBLE);
        }
        sureButton.requestLayout();
        messageText.setText(showInfo);
        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    private void openUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            // resolveActivity checks that some app can handle the view intent, so nothing is
            // started when no app can.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        } catch (Exception e) {
            Log.i("dd", "url Exception is " + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Ids are resolved by name on each click and compared with the clicked view's id.
        if (viewId == MResources.resourceId(context, "btn_sure", "id")) {
            if (TYPE_URL.equals(customerType)) {
                openUrl(customerUrl);
            }
            dismiss();
        } else if (viewId == MResources.resourceId(context, "btn_cancel", "id")) {
            dismiss();
        }
    }
}
