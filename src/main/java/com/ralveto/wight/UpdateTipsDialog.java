/*
 * Shows update tips in one of two modes chosen by setNoDownload: a download mode with the update
 * button, kefu link and download tips, or a no-download mode with sub tips and an optional
 * auto-update checkbox. onCreate reads the setters once, so they must be called before the first
 * show. onCreate also registers a DownloadProgressListener with UpdateManager that writes progress
 * into the update label, and the checkbox writes its state back through AutoUpdateCheckListener.
 * Update and close clicks report onSuccess(true) to the listener.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.component.UpdateNaticeLogic;
import com.ralveto.utils.MResources;
import com.ralveto.utils.UpdateManager;

public class UpdateTipsDialog extends Dialog implements View.OnClickListener {

    private TextView installTipsView;
    private ImageView closeView;
    private String tips;
    /**
     * Package-visible so DownloadProgressListener can write progress text into it.
     */
    TextView updateView;
    private UpdateNaticeLogic.UpdataListener listener;
    private boolean closeHidden;
    private TextView downloadTipsView;
    private TextView kefuView;
    private TextView subTipsView;
    private TextView mainTipsView;
    /**
     * True selects the no-download mode in onCreate.
     */
    private boolean noDownload = false;
    /**
     * Matters only in no-download mode, where it decides whether the checkbox is shown.
     */
    private boolean autoUpdateEnabled = false;
    private boolean checkedState = false;
    private CheckBox autoUpdateBox;

    public UpdateTipsDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog",
                "style"));
    }

    public void setListener(UpdateNaticeLogic.UpdataListener listener) {
        this.listener = listener;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setNoDownload(boolean debug) {
        noDownload = debug;

    }

    public void setCloseHidden(boolean hidden) {
        closeHidden = hidden;
    }

    public void setAutoUpdateVisible(boolean state) {
        autoUpdateEnabled = state;
    }

    @Override
    public void onClick(View view) {
        // Close dismisses first and then reports success; the update button reports success
        // without dismissing, and both pass true.
        if (view.getId() == MResources.getId(getContext(), "iv_update_close")) {
            dismiss();
            if (listener == null) {
                return;
            }
            listener.onSuccess(true);
        } else if (view.getId() == MResources.getId(getContext(), "tv_update")) {
            if (listener == null) {
                return;
            }
            listener.onSuccess(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_update_tips_dialog"), null);
        setContentView(contentView);
        installTipsView = contentView.findViewById(MResources.getId(getContext(), "tv_install_tips"));
        closeView = contentView.findViewById(MResources.getId(getContext(), "iv_update_close"));
        updateView = contentView.findViewById(MResources.getId(getContext(), "tv_update"));
        subTipsView = contentView.findViewById(MResources.getId(getContext(), "tv_sub_tips"));
        mainTipsView = contentView.findViewById(MResources.getId(getContext(), "tv_main_tips"));
        autoUpdateBox = contentView.findViewById(MResources.getId(getContext(), "cbx_auto_update"));
        kefuView = contentView.findViewById(MResources.getId(getContext(), "tv_kefu_tips"));
        downloadTipsView = contentView.findViewById(MResources.getId(getContext(), "tv_download_tips"));
        updateView.setOnClickListener(this);
        closeView.setOnClickListener(this);

        // Empty tips keep the layout's default install text.
        if (!TextUtils.isEmpty(tips)) {
            installTipsView.setText(tips);
        }
        kefuView.setOnClickListener(new TipsKefuListener(this));
        if (closeHidden) {
            closeView.setVisibility(View.INVISIBLE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }

        //屏蔽更新相关操作
        if (noDownload) {
            mainTipsView.setText(MResources.getStringId(getContext(), "sj_no_download_tips"));
            subTipsView.setVisibility(View.VISIBLE);
            if (autoUpdateEnabled) {
                autoUpdateBox.setVisibility(View.VISIBLE);
            } else {
                autoUpdateBox.setVisibility(View.GONE);
            }
            // The stored setting is applied before the change listener is attached, so this
            // initial setChecked does not write it back.
            boolean autoUpdate = UpdateManager.getInstance().isAutoUpdate(getContext());
            autoUpdateBox.setChecked(autoUpdate);
            updateView.setVisibility(View.GONE);
            installTipsView.setVisibility(View.GONE);
            kefuView.setVisibility(View.GONE);
            downloadTipsView.setVisibility(View.GONE);
        } else {
            mainTipsView.setText(MResources.getStringId(getContext(), "sj_download_tips"));
            subTipsView.setVisibility(View.GONE);
            autoUpdateBox.setVisibility(View.GONE);
            updateView.setVisibility(View.VISIBLE);
            kefuView.setVisibility(View.VISIBLE);
            downloadTipsView.setVisibility(View.VISIBLE);
        }

        // A new listener is registered each time onCreate runs; its progress text is visible only
        // in download mode, where the update label is shown.
        UpdateManager.getInstance().addProgressListener(new DownloadProgressListener(this));

        autoUpdateBox.setOnCheckedChangeListener(new AutoUpdateCheckListener(this));
    }
}
