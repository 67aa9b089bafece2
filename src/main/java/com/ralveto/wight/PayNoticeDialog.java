/*
 * Shows the payment notice from AppConfig and limits how often it reappears, keeping the last seen
 * title and content and a show counter in the paynotice preferences. Callers check shouldShow
 * before showing, and a changed notice resets the counter. Closing, or confirming without the box
 * ticked, adds one to the counter. Confirming with the box ticked sets the counter straight to the
 * maximum. Back cannot cancel the dialog, so only its two buttons close it.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;
import com.ralveto.utils.PrefsHelper;

 public class PayNoticeDialog extends Dialog implements android.view.View.OnClickListener
{
    private static final String PREFS_NAME = "paynotice";
    private static final String KEY_TITLE = "paynotice_title";
    private static final String KEY_CONTENT = "paynotice_content";
    private static final String KEY_SHOW_NUM = "shownum";
    /**
     * Show count at which shouldShow stops offering an unchanged notice.
     */
    private static final int MAX_SHOW_NUM = 5;
    private TextView titleText;
    private TextView contentText;
    private CheckBox checkBox;
    private Button checkButton;
    private Button closeButton;
    private PrefsHelper store;


    public PayNoticeDialog(Context context)
    {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        store = new PrefsHelper(context);
    }

    /**
     * Storing the maximum count makes shouldShow return false for this notice until its title or
     * content changes.
     */
    private void saveNoticeAsShown()
    {
        if (store != null)
        {
            store.putString("paynotice", "paynotice_title", AppConfig.payNotice.title);
            store.putString("paynotice", "paynotice_content", AppConfig.payNotice.content);
            store.putInt("paynotice", "shownum", MAX_SHOW_NUM);
        }
    }

    /**
     * Also stores the current title and content, so the count belongs to the notice just shown;
     * for example a stored count of 4 becomes 5, and the notice is then suppressed.
     */
    private void incrementShowCount()
    {
        if (store != null)
        {
            store.putString("paynotice", "paynotice_title", AppConfig.payNotice.title);
            store.putString("paynotice", "paynotice_content", AppConfig.payNotice.content);
            int num = store.getInt("paynotice", "shownum", 0);
            num++;
            store.putInt("paynotice", "shownum", num);
        }
    }


    public boolean shouldShow()
    {
        if (store != null)
        {
            String title = store.getString("paynotice", "paynotice_title");
            String content = store.getString("paynotice", "paynotice_content");
            // Only an identical title and content keep the old count; anything else counts as a
            // new notice.
            if (title.equals(AppConfig.payNotice.title) && 
                content.equals(AppConfig.payNotice.content))
            {
                int num = store.getInt("paynotice", "shownum", 0);
                if (MAX_SHOW_NUM <= num)
                {
                    return false;
                } 
                return true;
            } 
            Logger.logVerboseText((new StringBuilder()).append("shownum ").append(0).toString());
            // A new notice restarts counting at zero and is shown.
            store.putInt("paynotice", "shownum", 0);
        }
        return true;
    }


    public void onClick(View v)
    {
        int i = v.getId();
        if (i == MResources.getId(getContext(), "paybase_close"))
        {
            incrementShowCount();
        }
        else if (i == MResources.getId(getContext(), "btn_check"))
        {
            if (checkBox.isChecked())
            {
                saveNoticeAsShown();
            }
            else
            {
                incrementShowCount();
            }
        }
        else
        {
            // Clicks on other views leave the dialog open; only the two buttons above reach
            // dismiss.
            return;
        }
        dismiss();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        View v;
        super.onCreate(savedInstanceState);
        v = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sjdialog_pay_notice"), null);
        setContentView(v);
        titleText = (TextView)v.findViewById(MResources.getId(getContext(), "paybase_title"));
        contentText = (TextView)v.findViewById(MResources.getId(getContext(), "tv_content"));
        checkButton = (Button)v.findViewById(MResources.getId(getContext(), "btn_check"));
        checkBox = (CheckBox)v.findViewById(MResources.getId(getContext(), "cbx_check"));
        closeButton = (Button)v.findViewById(MResources.getId(getContext(), "paybase_close"));
        if (checkButton != null)
        {
            checkButton.setOnClickListener(this);
        }
        if (closeButton != null)
        {
            closeButton.setOnClickListener(this);
        }
        setCancelable(false);
    }

    public void show()
    {
        // Texts are set after super.show because onCreate, which finds the views, runs during the
        // first show; before that the fields are null.
        super.show();
        if (AppConfig.payNotice != null)
        {
            if (titleText != null)
            {
                titleText.setText(AppConfig.payNotice.title);
            }
            if (contentText != null)
            {
                contentText.setText(AppConfig.payNotice.content);
            }
        }
    }

}
