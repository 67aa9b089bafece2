/*
 * Exit confirmation dialog whose three clickable views report to an OnExitDialogListener. It keeps
 * an exit image URL and its target link in the "saveExitDialogUrl" preferences. onCreate shows the
 * image in place of the title when an image URL is stored, and the title otherwise; tapping the
 * image passes the stored link to the listener. The dialog never dismisses itself, leaving that to
 * the listener.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.config.Constants;
import com.ralveto.remote.image.ImageLoader2;
import com.ralveto.remote.image.QueueOrder;
import com.ralveto.utils.MResources;

/**
 * 退出框
 */
public class ExitDialog extends Dialog implements View.OnClickListener {

    public ImageLoader2 imageLoader;
    /**
     * Only the exitImg and exitUrl keys are used here.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private Context context;
    private View contentView;
    private OnExitDialogListener listener;
    TextView titleText;
    Button exitButton;
    Button cancelButton;
    ImageView exitImage;

    public ExitDialog(Context context, OnExitDialogListener listener) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        this.context = context;
        this.listener = listener;
        contentView = LayoutInflater.from(context).inflate(MResources.resourceId(context, "sjdialog_exit", "layout"), null);
        imageLoader = ImageLoader2.getInstance(3, QueueOrder.LIFO);
        prefs = context.getSharedPreferences("saveExitDialogUrl", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
    }


    @Override
    public void onClick(View v) {
        // Ids are looked up by name on each click and matched against the tapped view; no branch
        // dismisses the dialog.
        if (v.getId() == MResources.resourceId(getContext(), "dialog_exit", "id")) {
            if (listener != null) {
                listener.onExit(this);
            }

        } else if (v.getId() == MResources.resourceId(getContext(), "dialog_cancel", "id")) {
            if (listener != null) {
                listener.onCancel(this);
            }

        } else if (v.getId() == MResources.resourceId(getContext(), "iv_exit", "id")) {
            if (listener != null) {
                // An empty stored link suppresses the callback, so tapping the image then does
                // nothing.
                String url = prefs.getString("exitUrl", "");
                if (!TextUtils.isEmpty(url))
                    listener.onExitImageClick(this, url);
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        exitButton = (Button) findViewById(MResources.resourceId(context, "dialog_exit", "id"));
        cancelButton = (Button) findViewById(MResources.resourceId(context, "dialog_cancel", "id"));
        exitImage = (ImageView) findViewById(MResources.resourceId(context, "iv_exit", "id"));
        titleText = (TextView) findViewById(MResources.resourceId(context, "tv_exit_title", "id"));
        exitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        exitImage.setOnClickListener(this);
        // jw2 平台不显示退出广告
        if ("jw2".equals(Constants.platform)) {
            // Clearing both keys before they are read below makes the title show instead of the
            // image. apply writes to disk asynchronously but updates the in-memory values at once,
            // so the reads below see the empty strings.
            prefsEditor.putString("exitImg", "");
            prefsEditor.putString("exitUrl", "");
            prefsEditor.apply();
        }
        // This local shadows the exitImage field, which is why the view is referred to as
        // this.exitImage.
        String exitImage = prefs.getString("exitImg", "");
        if (!TextUtils.isEmpty(exitImage)) {
            // The image view is made visible and the title hidden, so only one of the two shows.
            imageLoader.displayImage(exitImage, this.exitImage, true);
            this.exitImage.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        } else {
            this.exitImage.setVisibility(View.GONE);
            titleText.setVisibility(View.VISIBLE);
        }
    }
}
