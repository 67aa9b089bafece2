/*
 * Dialog promoting a separate app described by AppConfig.downloadbox, with a background image, a
 * close button and a check button. onCreate finds the views and starts loading the image. The
 * check button opens the download URL when the configured package is not installed, or launches
 * the package when it is, and then notifies the listener. show scrolls the content back to the top
 * shortly after the dialog appears.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.image.ImageLoader2;
import com.ralveto.remote.image.QueueOrder;
import com.ralveto.utils.CommonUtils;
import com.ralveto.utils.Logger;
import com.ralveto.utils.MResources;

/*游戏盒 页面展示*/
public class DownloadBoxDialog extends Dialog implements View.OnClickListener {

    private ImageView backgroundImage; //盒子背景图片
    private ImageView closeButton;//关闭按钮
    private Button checkButton;//查看按钮
    /**
     * Optional; onBoxOpened is skipped while this is null.
     */
    private OnDownloadBoxListener listener;
    ScrollView scrollView;

    public DownloadBoxDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
    }

    public void setListener(OnDownloadBoxListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == MResources.getId(getContext(), "iv_close")) {
            dismiss();
        } else if (id == MResources.getId(getContext(), "btn_check")) {
            // Without a config or a package name, a toast is shown and the listener is not
            // notified.
            if (AppConfig.downloadbox == null || TextUtils.isEmpty(AppConfig.downloadbox.packageName)) {
                Toast.makeText(getContext(), "功能暂未开放", Toast.LENGTH_LONG).show();
                return;
            }
            // isPackageInstalled decides between the download branch and the launch branch.
            if (!CommonUtils.isPackageInstalled(getContext(), AppConfig.downloadbox.packageName)) { //没有安装 下载对应的游戏盒
                if (!TextUtils.isEmpty(AppConfig.downloadbox.downloadUrl)) {
                    try {
                        CommonUtils.openUrl(getContext(), AppConfig.downloadbox.downloadUrl); //尝试跳转
                    } catch (Exception e) {
                        Toast.makeText(getContext(), AppConfig.downloadbox.downloadUrl + " 下载失败", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getContext(), "暂未开放下载", Toast.LENGTH_LONG).show();
                }
                // Notified after the download attempt whether the URL opened, failed or was
                // missing.
                if (listener != null) {
                    listener.onBoxOpened();
                }
            } else {   //安装了  启动游戏盒
                // When launchApp returns false, only a failure toast appears and the listener is
                // not called.
                if (CommonUtils.launchApp(getContext(), AppConfig.downloadbox.packageName)) {
                    if (listener != null) {
                        listener.onBoxOpened();
                    }
                } else {
                    Toast.makeText(getContext(), AppConfig.downloadbox.packageName + " 启动失败", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sjdialog_downloadbox"), null);
        setContentView(layout);
        scrollView = (ScrollView) layout.findViewById(MResources.getId(getContext(), "sv_bar"));
        backgroundImage = (ImageView) layout.findViewById(MResources.getId(getContext(), "iv_bg"));
        closeButton = (ImageView) layout.findViewById(MResources.getId(getContext(), "iv_close"));
        checkButton = (Button) layout.findViewById(MResources.getId(getContext(), "btn_check"));
        // The null checks let a layout that lacks these views load without a crash.
        if (null != closeButton) {
            closeButton.setOnClickListener(this);
        }
        if (null != checkButton) {
            checkButton.setOnClickListener(this);
        }
        // The image loads only when the view exists and a non-empty image URL is configured.
        if (backgroundImage != null && AppConfig.downloadbox != null && !TextUtils.isEmpty(AppConfig.downloadbox.imageUrl)) {
            Logger.logVerboseText("DownLoadBoxDialog 加载图片");
            // The loader is obtained with the same arguments used by the other dialogs in this
            // package.
            ImageLoader2.getInstance(3, QueueOrder.LIFO).displayImage(AppConfig.downloadbox.imageUrl, backgroundImage, true);
        }
    }

    /**
     * 滚动条 置顶
     */
    @Override
    public void show() {
        super.show();
        if (scrollView != null) {
            // Posting with a 400 ms delay lets the view lay out before DownloadBoxScrollTask
            // scrolls it to the top.
            scrollView.postDelayed(new DownloadBoxScrollTask(this), 400);
        }
    }

}
