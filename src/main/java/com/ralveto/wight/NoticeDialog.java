/*
 * Shows a notice in a WebView, either as a remote page or as inline HTML, with an optional title
 * and a horizontal strip of notice buttons built from AppConfig.noticeConfigList. Close clicks go
 * to the NoticeDialogListener, title clicks to NoticeKefuListener, link taps to
 * NoticeWebViewClient and grid taps to NoticeItemClickListener2. Views are bound in onCreate, so
 * the url, title and listener must come through a constructor before the dialog is shown.
 */
package com.ralveto.wight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.bean.Notice2;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.MResources;

import java.util.ArrayList;
import java.util.List;

public class NoticeDialog extends BaseDialog implements View.OnClickListener {
    ImageView closeView;
    WebView webView;
    TextView titleView;
    GridView gridView;
    RelativeLayout buttonLayout;
    Context context;
    String url;
    String title;
    NoticeDialogListener listener;
    NoticeAdapter adapter;

    /**
     * Local list refilled from the config on each onCreate, so the adapter holds its own list
     * rather than the config list.
     */
    private List<Notice2> notices = new ArrayList();

    public NoticeDialog(Context context, int themeResId, String url, String title,
                        NoticeDialogListener listener) {
        super(context, themeResId);
        this.context = context;
        this.url = url;
        this.title = title;
        this.listener = listener;
    }

    /**
     * Uses the Sj_MyDialog style with no title.
     */
    public NoticeDialog(Context context, String url, NoticeDialogListener listener) {
        this(context, MResources.resourceId(context, "Sj_MyDialog",
                "style"), url, null, listener);
    }

    public NoticeDialog(Context context, String url, String title, NoticeDialogListener listener) {
        this(context, MResources.resourceId(context, "Sj_MyDialog",
                "style"), url, title, listener);
    }

    /**
     * Only the close view registers this class as its click listener, so view is that close view;
     * without a listener the click does nothing and the dialog stays open.
     */
    @Override
    public void onClick(View view) {
        if (null != listener) {
            listener.onNoticeClick(this, view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResources.getLayoutId(getContext(), "sjdialog_web"));
        closeView = findViewById(MResources.resourceId(context, "close", "id"));
        webView = findViewById(MResources.resourceId(context, "result_url", "id"));
        titleView = findViewById(MResources.resourceId(context, "tv_Title", "id"));
        gridView = findViewById(MResources.resourceId(context, "grid", "id"));
        buttonLayout = findViewById(MResources.resourceId(context, "btn_ll", "id"));
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // Transparent background lets the dialog layout show behind the page.
        webView.setBackgroundColor(0);
        closeView.setOnClickListener(this);
        webView.setWebViewClient(new NoticeWebViewClient(this));
        // An empty url ends setup here, after the close view and web client are wired but before
        // the title, its click handler and the notice grid are set.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // A valid URL is loaded; any other text is rendered as an HTML string with no base URL.
        if (CommonUtils.isValidUrl(url)) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
        }
        titleView.setOnClickListener(new NoticeKefuListener(this));
        notices.clear();
        notices.addAll(AppConfig.noticeConfigList);
        // With no configured notices the button strip is hidden and no adapter is made.
        if (notices.size() == 0) {
            buttonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            adapter = new NoticeAdapter(getContext(), notices);
            //设置列数量=列表集合数
            int size = notices.size();
            //获取手机参数
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            // The Activity cast above requires the dialog's context to be an Activity; density
            // converts the dp sizes below to pixels.
            float density = metrics.density;
            // One 110dp column per notice plus a 15dp gap between each pair, each term truncated
            // separately; 3 notices at density 2.0 give 660 + 60 = 720 px.
            int gridviewWidth = (int) (size * 110 * density)
                    + (int) ((size - 1) * 15 * density);
            //设置整个GridView宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (gridviewWidth),
                    LinearLayout.LayoutParams.FILL_PARENT);
            gridView.setLayoutParams(params);
            //设置列表项宽
            int columnWidth = (int) (110 * density); // 计算列表项宽度
            gridView.setColumnWidth(columnWidth);
            // 每列默认的间隔
            int padding = (int) (15 * density);
            gridView.setHorizontalSpacing(padding);
            // One column per notice keeps every item on a single row, which the computed width
            // makes room for.
            gridView.setNumColumns(size); //设置列表数据数量
            gridView.setAdapter(adapter);//设置GridView适配器
            gridView.setOnItemClickListener(new NoticeItemClickListener2(this));
        }
    }
}
