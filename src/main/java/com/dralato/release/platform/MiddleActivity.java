/*
 * Shows a small centered waiting screen with a spinning image while a payment flagged by
 * M9917_Platform.isStartPay is underway, then closes it after five seconds. jump keeps the static
 * count in step with that flag and opens the screen only when count reaches 2. Once the screen is
 * created, the static handler runs mRunnable 5000 ms later, which clears the flag, sets count to 0
 * and finishes the screen. Layout and view ids are looked up by name at run time through
 * getIdentifier.
 */
package com.dralato.release.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public class MiddleActivity extends Activity {

    private static final String TAG = MiddleActivity.class.getSimpleName();

    public static void jump(Activity activity) {

        // Outside a payment the count stays at 1, for the resume a payment starts from.
        if (!M9917_Platform.isStartPay) {
            count = 1;
            return;
        }
        // The increment comes before the check: with count at 1, the first call during a payment
        // gives 2 and opens the screen, while later calls give 3, 4 and open nothing.
        count++;

        // The resume back from the pay page is the second and opens this screen; later resumes
        // of the same payment only advance the counter.
        if (M9917_Platform.isStartPay && count == 2) {
            Intent intent = new Intent(activity, MiddleActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG,"显示MiddleActivity");
        View view = LayoutInflater.from(this)
                .inflate(getLayoutID(this,
                        "act_dialog_diddle"), null);
        setContentView(view);
        // 旋转动画
        ImageView imgProgree = (ImageView) findViewById(getIdentifier(this,"id","a_dialog_login"));
        imgProgree.startAnimation(rotaAnimation());

        Window window = this.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // A width of 293 dp at density 2.0 becomes 586 px, so the window is a fixed square
        // whatever the layout asks for.
        attributes.width = dip2px(this,293);
        attributes.height = dip2px(this,293);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        mHandler.postDelayed(mRunnable, 5000);
    }

    private final Runnable mRunnable = new Runnable() {
        public void run() {
            M9917_Platform.isStartPay = false;
            // Setting count to 0 here differs from jump's reset, which sets 1 on the next call
            // outside a payment.
            count = 0;
            MiddleActivity.this.finish();
        }
    };

    /**
     * With no looper given, the handler is bound to the looper of the thread that initialises this
     * class.
     */
    private static final Handler mHandler = new Handler();
    public static int count = 0;

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dip2px(Context context, int dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel; for example, 293 at density 1.5
        // gives 439.5 + 0.5, which is 440.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 生成一个旋转动画
     */
    public static Animation rotaAnimation() {
        // One turn runs from 0 to 355 degrees about the view's centre in 888 ms, then restarts
        // from 0 without end.
        RotateAnimation animation = new RotateAnimation(0f, 360f - 5,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        animation.setDuration(888);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setStartOffset(0);
        animation.setRepeatMode(Animation.RESTART);
        return animation;
    }

    /**
     * 根据名字获得布局文件ID
     *
     * @return 通过R文件获取的资源ID
     */
    public static int getLayoutID(Context context, String name) {
        return getIdentifier(context, "layout", name);
    }

    /**
     * 通过名字获得资源id
     *
     * @return 通过R文件获取的资源ID
     */
    public static int getIdentifier(Context context, String defType,
                                    String paramString) {
        // 资源id
        int resId = 0;
        // An empty name or type gives 0, which is also returned when the lookup throws.
        if (TextUtils.isEmpty(paramString) || TextUtils.isEmpty(defType)) {
            return resId;
        }
        // 包名
        String packageName = context.getPackageName();
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                resId = resources.getIdentifier(paramString, defType,
                        packageName);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return resId;
    }

}
