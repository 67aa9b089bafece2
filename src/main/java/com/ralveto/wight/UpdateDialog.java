/*
 * Shows an update prompt with release notes in a WebView, tip texts, update and next buttons and a
 * close icon, and reports clicks to an UpdateDialogListener. The layout is inflated in the
 * constructor but bound in onCreate, where constructor and setter values are applied, so setTips,
 * setInstallTips and setCloseHidden must be called before the first show. Title taps go to
 * UpdateKefuListener.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.MResources;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    /**
     * When true the close icon is made invisible but keeps its space.
     */
    private boolean closeHidden;
    /**
     * When true the next button is removed from the layout.
     */
    private boolean hideNext;
    /**
     * Either a URL to load or raw HTML to render.
     */
    private String url;
    private ImageView closeView;
    private String tips;
    private String installTips;
    private Button nextButton;
    private Button updateButton;
    private TextView tipsView;
    private TextView installTipsView;
    private TextView titleView;
    private LinearLayout background;
    private UpdateDialogListener listener;
    private WebView webView;
    private View contentView;
    Context context;

    public UpdateDialog(Context context, int themeResId, String url,
                        boolean hideNext, UpdateDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.url = url;
        this.listener = listener;
        this.hideNext = hideNext;
        // Inflated here so the view exists before onCreate, which attaches it to the window.
        contentView = LayoutInflater.from(context).inflate(
                MResources.resourceId(context, "sjdialog_update", "layout"), null);
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setCloseHidden(boolean hidden) {
        closeHidden = hidden;
    }

    public void setInstallTips(String installTips) {
        this.installTips = installTips;
    }

    /**
     * Clicks are matched by resource id; without a listener each click is ignored and the dialog
     * does not close itself.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == MResources.resourceId(context, "button_updata", "id")) {
            if (listener != null) {
                listener.onUpdateClick(context, view);
            }
        } else if (id == MResources.resourceId(context, "next_button_updata", "id")) {
            // The next button fires onCloseClick and then onNextClick, so a listener sees the
            // close before the next action.
            if (listener != null) {
                listener.onCloseClick(context, view);
            }
            if (listener != null) {
                listener.onNextClick(context, view);
            }
        } else if (id == MResources.resourceId(context, "iv_update_close", "id")) {
            if (listener != null) {
                listener.onCloseClick(context, view);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        nextButton = findViewById(MResources.resourceId(context, "next_button_updata", "id"));
        updateButton = findViewById(MResources.resourceId(context, "button_updata", "id"));
        webView = findViewById(MResources.resourceId(context, "result_updata", "id"));
        closeView = findViewById(MResources.resourceId(context, "iv_update_close", "id"));
        tipsView = findViewById(MResources.resourceId(context, "tv_update_tips", "id"));
        installTipsView = findViewById(MResources.resourceId(context, "tv_install_tips", "id"));
        background = findViewById(MResources.resourceId(context, "dialog_bg", "id"));

        // A null tips value leaves the view empty.
        tipsView.setText(tips);
        titleView = findViewById(MResources.resourceId(context, "tv_update_title", "id"));
        titleView.setOnClickListener(new UpdateKefuListener(this));
        if (!TextUtils.isEmpty(installTips)) {
            // Install tips are wrapped in parentheses, so abc shows as (abc), and the view is
            // removed when they are empty.
            installTipsView.setText("(" + installTips + ")");
            installTipsView.setVisibility(View.VISIBLE);
        } else {
            installTipsView.setVisibility(View.GONE);
        }
        // Unlike NoticeDialog, this page uses single-column layout and no wide viewport.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // Text that is not a valid URL is rendered as HTML with no base URL.
        if (CommonUtils.isValidUrl(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
        nextButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        if (hideNext) {
            nextButton.setVisibility(View.GONE);
        }
        if (closeHidden) {
            closeView.setVisibility(View.INVISIBLE);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
        closeView.setOnClickListener(this);
    }
}
