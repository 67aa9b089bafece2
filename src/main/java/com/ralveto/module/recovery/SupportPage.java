/*
 * Help page showing the qqNumber and phoneNumber strings given at construction. Tapping the call
 * button passes phoneNumber to the listener. Tapping the qqNumber row opens a confirmation dialog
 * whose positive button runs CallListener, which parses qqNumber and calls onQqChosen. The fields
 * are package-private so those dialog listeners can read them.
 */
package com.ralveto.module.recovery;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.utils.MResources;

/**
 * 帮助页面
 */

public class SupportPage extends BasePage {
    LinearLayout qqLayout;
    LinearLayout phoneLayout;
    TextView qqText;
    TextView phoneText;
    Button callButton;
    String qqNumber;
    String phoneNumber;
    /**
     * May stay null; each callback path checks for null before calling it.
     */
    SupportListener listener;
    public SupportPage(Context context, String qqNumber, String phoneNumber) {
        super(context);
        this.qqNumber = qqNumber;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void inflate(LayoutInflater inflater, ViewGroup container) {
        this.container = (LinearLayout) inflater.inflate(MResources.resourceId(container.getContext(), "sjviewpage_custom", "layout"),
                container, false);
        phoneText = (TextView) this.container.findViewById(MResources.resourceId(container.getContext(), "tv_phone", "id"));
        qqLayout = (LinearLayout) this.container.findViewById(MResources.resourceId(container.getContext(), "llv_QQ", "id"));
        phoneLayout = (LinearLayout) this.container.findViewById(MResources.resourceId(container.getContext(), "llv_phone", "id"));
        qqText = (TextView) this.container.findViewById(MResources.resourceId(container.getContext(), "tv_QQ", "id"));
        callButton = (Button) this.container.findViewById(MResources.resourceId(container.getContext(), "btn_call_phone", "id"));
        // 电话号为空时隐藏电话一栏
        if (!TextUtils.isEmpty(phoneNumber)) {
            phoneText.setText(phoneNumber);
        } else {
            // INVISIBLE keeps the row's space in the layout, unlike GONE.
            phoneLayout.setVisibility(View.INVISIBLE);
        }
        // The full string is shown here; only CallListener strips the part before the colon.
        qqText.setText(qqNumber);

    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        callButton.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
    }

    public void setListener(SupportListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean handleClick(int id) {
        // The call button passes phoneNumber to onPhoneChosen.
        if ( id == MResources.resourceId(context, "btn_call_phone","id")) {
            if (listener != null)
                listener.onPhoneChosen(phoneNumber);
            return true;
        }

        if (id==MResources.resourceId(context,"llv_QQ","id")) {
            // The dialog takes the tap, and the listener is reached only if the user confirms.
            new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("尝试打开腾讯QQ手机应用，联系QQ客服")
                    .setPositiveButton("去联系", new CallListener(SupportPage.this))
                    .setNegativeButton("不了",new CancelListener(SupportPage.this))
                    .create().show();
            // Returns true as soon as the dialog is shown, before any choice is made.
            return true;
        }
        return false;
    }
}
