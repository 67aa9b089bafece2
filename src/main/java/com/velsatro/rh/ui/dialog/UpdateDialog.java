/*
 * Shows update notes in a WebView above two buttons, "update later" and "update now", and forwards
 * the chosen button to an UpdateDialogListener together with the dialog and, for "update now", the
 * stored updateUrl. The content string is loaded as a page address when RHUtils.checkURL accepts
 * it, and rendered as inline HTML otherwise. Passing hideLater removes the later button and makes
 * the dialog non-cancelable. Views are built in onCreate, and the WebView is configured after
 * setContentView because createContentView is what creates it.
 */
package com.velsatro.rh.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.game.utils.RHUtils;
import com.game.utils.ResourceUtils;
import com.game.utils.Logger;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private static final int UPDATE_LATER_TAG = 1000000001;
    private static final int UPDATE_NOW_TAG = 1000000002;
    /**
     * updateUrl is only handed to onUpdateNow; content is what the WebView displays.
     */
    private String updateUrl = "";
    private String content = "";
    private UpdateDialogListener listener = null;
    private WebView webView = null;
    private boolean hideLater = false;
    private Button laterButton;
    private Button updateButton;

    public UpdateDialog(Context context, String updateUrl,String content, boolean hideLater, UpdateDialogListener listener) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
        this.content = content;
        this.updateUrl = updateUrl;
        this.listener = listener;
        this.hideLater = hideLater;
    }

    /**
     * Builds a 350x200 dp WebView over a 40 dp button row inset 50 dp on each side, then swaps in
     * the host app's drawables if it has them.
     */
    private View createContentView() {
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contentView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(RHUtils.dip2px(getContext(), 350), RHUtils.dip2px(getContext(), 200));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.setMargins(0, 0, 0, 0);

        webView = new WebView(getContext());
        webView.setLayoutParams(layoutParams);

        contentView.addView(webView);

        LinearLayout.LayoutParams buttonContainerLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                RHUtils.dip2px(getContext(), 40));

        LinearLayout buttonContainer = new LinearLayout(getContext());

        buttonContainerLayout.setMargins(
                RHUtils.dip2px(getContext(), 50),
                0,
                RHUtils.dip2px(getContext(), 50),
                0);

        buttonContainer.setLayoutParams(buttonContainerLayout);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

        laterButton = new Button(getContext());

        laterButton.setText("下次更新");
        laterButton.setTag(UPDATE_LATER_TAG);
        laterButton.setOnClickListener(this);
        laterButton.setGravity(Gravity.CENTER);
        laterButton.setTextSize(14);
        LinearLayout.LayoutParams cancelLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        cancelLayout.gravity = Gravity.CENTER;
        // This margin is 10 raw pixels, not converted through dip2px like the other sizes.
        cancelLayout.rightMargin = 10;
        buttonContainer.addView(laterButton, cancelLayout);

        updateButton = new Button(getContext());
        updateButton.setText("立即更新");
        updateButton.setTag(UPDATE_NOW_TAG);
        updateButton.setOnClickListener(this);
        updateButton.setGravity(Gravity.CENTER);
        updateButton.setTextSize(14);
        LinearLayout.LayoutParams updateLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);

        updateLayout.gravity = Gravity.CENTER;

        buttonContainer.addView(updateButton, updateLayout);

        contentView.addView(buttonContainer);

        // use the host app's button drawables when they exist
        try {
            // A nonzero id is taken as the drawable existing; otherwise the button keeps its
            // default background and text color.
            if (ResourceUtils.getIdentifier2(getContext(), "sj_gray_btn_style", "drawable") != 0) {
                laterButton.setBackgroundResource(ResourceUtils.getIdentifier2(getContext(), "sj_gray_btn_style", "drawable"));
                laterButton.setTextColor(Color.WHITE);
            }

            if (ResourceUtils.getIdentifier2(getContext(), "sj_orange_btn_style", "drawable") != 0) {
                updateButton.setBackgroundResource(ResourceUtils.getIdentifier2(getContext(), "sj_orange_btn_style", "drawable"));
                updateButton.setTextColor(Color.WHITE);
            }
        }catch (Exception e) {
            Logger.logException(e);
        }

        return contentView;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (listener == null) {
            return;
        }
        if (tag instanceof Integer) {
            int id = ((Integer) tag).intValue();
            if (id == UPDATE_LATER_TAG) {
                listener.onUpdateLater(this);
            } else if (id == UPDATE_NOW_TAG) {
                listener.onUpdateNow(this, updateUrl);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 250 dp height fits the 200 dp WebView plus the 40 dp button row.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(RHUtils.dip2px(getContext(), 350), RHUtils.dip2px(getContext(), 250));
        setContentView(createContentView(), params);

        WebSettings settings = webView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.LARGER);
        // Overrides the NARROW_COLUMNS set above, since the last setLayoutAlgorithm call wins.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Supplying a WebViewClient keeps link navigation inside this WebView rather than handing
        // it to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setHorizontalScrollBarEnabled(false);

        // Color 0 is fully transparent, so the dialog background shows through the page.
        webView.setBackgroundColor(0);
        // content is either a URL to load or inline HTML
        if (RHUtils.checkURL(content)) {
            webView.loadUrl(content);
        } else {
            // A null base URL means relative links in the inline HTML have no base to resolve
            // against.
            webView.loadDataWithBaseURL(null, content, "text/html",
                    "UTF-8", null);
        }

        // Without the later button and with cancel disabled, "update now" is the only remaining
        // action.
        if (hideLater) {
            laterButton.setVisibility(View.GONE);
            this.setCancelable(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
