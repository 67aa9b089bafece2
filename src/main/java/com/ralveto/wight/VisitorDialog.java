/*
 * Prompts a visitor account holder to bind, with accept and cancel buttons whose clicks both go to
 * a VisitorDialogListener. The message is either the one passed in or a greeting built from the
 * current user's name.
 */
package com.ralveto.wight;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;

public class VisitorDialog extends BaseDialog implements View.OnClickListener {

    private Button acceptButton;
    private Button cancelButton;
    private TextView tipsView;
    private VisitorDialogListener listener;
    private String message;
    private View contentView;

    public VisitorDialog(Context content, String message, VisitorDialogListener listener) {
        super(content, MResources.resourceId(content, "Sj_MyDialog",
                "style"));
        this.listener = listener;
        this.message = message;
        // Inflated in the constructor and attached to the window in onCreate.
        contentView = LayoutInflater.from(content).inflate(
                MResources.resourceId(content, "sjdialog_visitor", "layout"), null);
    }

    @Override
    public void onClick(View view) {
        // Both buttons land here, so the listener tells them apart by view id; the listener must
        // be non-null.
        listener.onVisitorClick(this, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        cancelButton = contentView
                .findViewById(MResources.resourceId(getContext(), "btn_cancel", "id"));
        acceptButton = contentView
                .findViewById(MResources.resourceId(getContext(), "btn_accept", "id"));
        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        tipsView = contentView.findViewById(MResources.resourceId(getContext(), "usertip", "id"));
        if (!TextUtils.isEmpty(message)) {
            tipsView.setText(message);
        } else {
            // With no message and no current user, the layout's default text is kept.
            if (UserManager.getInstance().getCurrentUser() == null) {
                return;
            }
            String name = UserManager.getInstance().getCurrentUser().getName();
            tipsView.setText("亲爱的" + name + ", 您的账号是游客账号，请进行绑定操作！");
        }
    }
}
