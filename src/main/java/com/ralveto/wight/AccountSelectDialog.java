/*
 * Shows a list of account strings in a dialog and reports which row the user tapped. The
 * constructor inflates the layout and keeps the array and the listener. onCreate sizes the window
 * from two dimension resources, binds the array to the list through an ArrayAdapter, and attaches
 * AccountItemClickListener, which reads the package-visible listener field.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralveto.utils.MResources;

/**
 * 账号选择弹框
 */
public class AccountSelectDialog extends Dialog {

    /**
     * Package-private so AccountItemClickListener can read it; when it is null, taps are ignored.
     */
    OnAccountSelectListener listener;
    private ListView accountList;
    private String[] accounts;
    private Context context;
    private View contentView;

    public AccountSelectDialog(Context context, String[] accounts, OnAccountSelectListener onAccountSelectListener) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        this.context = context;
        this.listener = onAccountSelectListener;
        this.accounts = accounts;
        // Inflated here with no parent, so the view exists before onCreate attaches it as the
        // content view.
        contentView = LayoutInflater.from(context).inflate(MResources.resourceId(context, "sj_sel_accounts", "layout"), null);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        int width = context.getResources().getDimensionPixelSize(MResources.getdimenId(context, "sj_login_width"));
        int height = context.getResources().getDimensionPixelSize(MResources.getdimenId(context, "sj_login_height"));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);
        accountList = (ListView) findViewById(MResources.resourceId(context, "lv_accounts", "id"));
        int id = MResources.resourceId(context, "sj_item_sel_account", "layout");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, id, accounts);
        accountList.setAdapter(adapter);
        // A fully transparent divider one pixel high keeps one-pixel gaps between rows without
        // drawing a visible line.
        accountList.setDivider(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        accountList.setDividerHeight(1);
        accountList.setOnItemClickListener(new AccountItemClickListener(this));
    }

}
