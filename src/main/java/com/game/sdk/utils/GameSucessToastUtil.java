/*
 * Shows a "login succeeded" toast pinned to the top across the full width, with the given name in
 * its account text. The toast and its text views are kept in static fields. They are built only on
 * the first call, using layout and id names resolved at runtime. Later calls only replace the name
 * and call show().
 */
package com.game.sdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public final class GameSucessToastUtil {

    private static TextView text;
	/**
	 * Null until the first ToastShow call. After that the toast and its view are reused, so the
	 * first caller's context supplies the layout.
	 */
	private static Toast toast = null;
	public static TextView toast_content;
	public static TextView account_content;

//	获取登陆toast
	public static void ToastShow(Context context, String name,int show,int cancel) {
		//直接改变以前的toast布局内容
		if (toast == null) {
			toast = new Toast(context);
			//默认在中间，设置偏移量是显示在顶部。
			toast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);
			toast.setDuration(Toast.LENGTH_LONG);
			// Looks the layout up by name in the calling package; getIdentifier gives 0 when the
			// name is absent.
			View toastView = View.inflate(context,
					context.getResources().getIdentifier("toast_sucess_layout", "layout", context.getPackageName()),
					null);
			int id = context.getResources().getIdentifier("root_container", "id", context.getPackageName());
			int id_container = context.getResources().getIdentifier("toast_container", "id", context.getPackageName());
			int id_toast_content = context.getResources().getIdentifier("content", "id", context.getPackageName());
			int id_account_content = context.getResources().getIdentifier("account_content", "id", context.getPackageName());
			int id_icon = context.getResources().getIdentifier("icon", "id", context.getPackageName());
			RelativeLayout toast_root = (RelativeLayout) toastView.findViewById(id);
			RelativeLayout toast_container = (RelativeLayout) toastView.findViewById(id_container);
			toast_content = (TextView) toastView.findViewById(id_toast_content);
			account_content = (TextView) toastView.findViewById(id_account_content);
			ImageView iconView = (ImageView) toastView.findViewById(id_icon);
			toast_content.setText("登录成功");
			//自定义的toast布局
			toast.setView(toastView);
			//显示自定义的toast布局
			showMyToast(toast, show);
		}
		// Runs on every call, so a reused toast shows the newest name.
		account_content.setText(name);
		//显示toast
		if (toast!=null) {
			toast.show();
		}
	}
	/**
	 * 自己规定显示时长
	 *
	 * @param toast
	 * @param duration
	 *            设置显示时长
	 */
	public static void showMyToast(final Toast toast, final int duration) {
		/**
		 * 每隔3秒调用 show() 来使自定义Toast一直显示。
		 */
		final Timer timer = new Timer();
		// Starts at once and repeats every 3000 ms, re-showing the toast so it stays up longer
		// than one LENGTH_LONG. For example, with duration 10000 it is shown at 0, 3000, 6000 and
		// 9000 ms.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				toast.show();
			}
		}, 0, 3000);

		/**
		 * 通过定时器来取消Toast的显示。
		 */
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				// After duration ms, this cancels both the toast and the repeating timer.
				toast.cancel();
				timer.cancel();
			}
		}, duration);
	}

}
