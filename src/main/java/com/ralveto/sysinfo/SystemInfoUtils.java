/*
 * Reads device facts from Android system services, the display and /proc/meminfo: physical screen
 * size, storage state, pixel size and density, model and API level, memory and network type. The
 * methods are independent and keep no state between calls. Each result is a ready-to-show string
 * or a small array, and the text labels are in Chinese.
 */
package com.ralveto.sysinfo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 手机设备信息
 *
 */
public class SystemInfoUtils {

    // 获得手机屏幕的对角线尺寸（英寸）
    public static double getScreenSizeInches(Activity activity) {
        Point outPoint = new Point();
        // getRealSize includes the system bars, so the size is the whole panel, not just the app
        // window.
        activity.getWindowManager().getDefaultDisplay().getRealSize(outPoint);

        DisplayMetrics dm2 = activity.getResources().getDisplayMetrics();
        // Converts each axis from pixels to inches and takes the diagonal; e.g. 1080 x 1920 at 480
        // dpi gives 2.25 and 4 inches, about 4.59 inches diagonally.
        double screenSizeInches = Math.sqrt(Math.pow(outPoint.x / dm2.xdpi, 2)
                + Math.pow(outPoint.y / dm2.ydpi, 2));

        return screenSizeInches;
    }

    // 检测SDCard是否存在
    public static boolean isExternalStorageMounted() {
        if (android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    // 获取手机屏幕像素信息
    public static float[] getScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density; // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi; // 屏幕密度dpi（120 / 160 / 240）
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        float screenWidth = dm.widthPixels; // 屏幕宽度(像素)
        float screenHeight = dm.heightPixels; // 屏幕高度(像素)

        // Returns width, height and densityDpi, in that order, as floats; e.g. a 1080 x 1920
        // screen at 480 dpi gives {1080, 1920, 480}.
        return new float[] { screenWidth, screenHeight, dm.densityDpi };
    }

    public static String getDeviceModelInfo() {
        return "设备: " + Build.MODEL + ", API: " + Build.VERSION.SDK
                + ", 系统: " + Build.VERSION.RELEASE;
    }

    // 获取系统剩余内存
    public static String getAvailableMemoryText(Activity activity) {
        ActivityManager am = (ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);

        // Shifts bytes down by 10 to get kilobytes, then divides by 1024 in integer arithmetic;
        // e.g. 3,000,000,000 bytes gives 2929687 KB, shown as 2861MB.
        return "系统剩余内存:" + (mi.availMem >> 10) / 1024L + "MB";
    }

    public static String getNetworkTypeName(Context context) {
        String networkTypeName = "";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network give the same no-network text.
        if (cm == null) {
            networkTypeName = "无网络";
        } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
                networkTypeName = "无网络";
            } else {
                int type = info.getType();
                // Wi-Fi reports its type name; every other type uses the mobile subtype name.
                if (type == ConnectivityManager.TYPE_WIFI) {
                    networkTypeName = info.getTypeName();
                } else {
                    // 移动网络取子类型名称的前4个字符
                    String typeName = info.getSubtypeName();
                    if (typeName == null || typeName.length() == 0) {
                        networkTypeName = "未知网络";
                    } else {
                        // Keeps at most four characters: LTE stays LTE and HSDPA becomes HSDP.
                        int n = typeName.length();
                        networkTypeName = info.getSubtypeName().substring(0,
                                n > 3 ? 4 : typeName.length());
                    }
                }
            }
        }

        return networkTypeName;
    }

    /**
     * Returns {total, available}, both formatted by Formatter; total stays 0 if /proc/meminfo
     * cannot be read.
     */
    private String[] getTotalAndAvailableMemory(Activity activity) {
        String[] mem = { "", "" };
        ActivityManager am = (ActivityManager) activity
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        mem[1] = Formatter.formatFileSize(activity, mi.availMem);

        long totalMemorySize = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            String line = br.readLine();// 读取meminfo第一行，系统总内存大小

            // The first line is MemTotal: followed by a kilobyte count and kB, so a split on
            // whitespace puts the count at index 1; e.g. 3891236 times 1024L gives 3984625664
            // bytes.
            String[] arrayOfString = line.split("\\s+");

            totalMemorySize = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mem[0] = Formatter.formatFileSize(activity, totalMemorySize);
        return mem;
    }
}
