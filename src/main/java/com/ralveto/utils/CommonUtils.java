/*
 * Holds static helpers that the SDK's other classes call: app and package lookups, starting
 * intents, files on storage and zip extraction, JSON lists, regular-expression checks on text, and
 * date strings. Several methods pass straight through to RHUtils, ConfigFileReader or
 * DeviceIdProvider. The only shared state is codeSentTime, which markCodeSent sets. isToday and
 * the isWithin checks parse strings in the pattern currentDateTime writes, so those patterns must
 * stay in step.
 */
package com.ralveto.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.utils.RHUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralveto.component.CfFileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

/**
 * Static helpers of the SDK. Where the fusion layer's RHUtils already does a job, it is called.
 */
public class CommonUtils {
    /** Format of the times currentDateTime() gives and the isWithin/isToday checks read. */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Its length, 10, is also how many leading characters isToday compares.
     */
    private static final String DATE = "yyyy-MM-dd";
    private static final String GAME_BOX_APK = "49gamebox.apk";
    /**
     * Milliseconds since the epoch at the last markCodeSent call; 0 until the first one.
     */
    static long codeSentTime;

    /** The channel (agent) of the cfq.properties asset. */
    public static String getChannel(Context context) {
        return RHUtils.getAgent(context);
    }

    /** The agent a game-box build keeps in its file on storage; the channel when there is none. */
    public static String readAgentFile(Context context, String channel) {
        return ConfigFileReader.readConfig(channel);
    }

    public static String getAppName(Context context) {
        return RHUtils.getAppName(context);
    }

    public static boolean isValidUrl(String url) {
        return RHUtils.checkURL(url);
    }

    /** Opens the APK link in a browser, which downloads it. */
    public static void downloadApk(Context context, String url) {
        RHUtils.downloadApk(context, url);
    }

    public static int dpToPx(Context context, float dp) {
        return RHUtils.dip2px(context, dp);
    }

    public static String getVersionName(Context context) {
        try {
            // Any failure, including an unknown package, gives an empty string rather than null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Only the lookup's success matters; NameNotFoundException is the sole "not installed"
            // answer.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the app's launcher activity; false when it has none or cannot be started. */
    public static boolean launchApp(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        try {
            // NEW_TASK lets a non-Activity context start the app; without it such a start throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void openUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // As in launchApp, NEW_TASK lets this be called with an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Lays the named layout over the activity and takes it away after the given milliseconds. */
    public static void showTransientLayout(Activity activity, String layoutName, int millis) {
        int layoutId = MResources.getLayoutId(activity, layoutName);
        // A layout id of 0 is taken as no such layout, and nothing is shown.
        if (layoutId == 0) {
            return;
        }
        final ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Inflated against the content view so it gets that parent's layout params, but not
        // attached yet; the next line adds it.
        final View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
        content.addView(view);
        // The removal is posted to the main looper, so it runs on the UI thread after millis even
        // if the caller is elsewhere.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(view);
            }
        }, millis);
    }

    public static void installApk(Context context, String path) {
        File apkFile = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = CfFileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apkFile);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Whether the SDK's folder on external storage can be written. */
    public static boolean testWriteStorage() {
        File dir = getStorageDir();
        // mkdirs in getStorageDir may fail silently, so the folder is checked for being a
        // directory as well as writable.
        return dir.isDirectory() && dir.canWrite();
    }

    /** The SDK's folder on external storage, made when missing. */
    public static File getStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ralveto");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean copyAssetToFile(Context context, String assetName, String path) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(path);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // True only after the whole asset has been copied; any IOException gives false, and
            // both streams are closed either way.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /** Removes the game-box APK copied to storage. */
    public static void deleteHezi() {
        File apk = new File(getStorageDir(), GAME_BOX_APK);
        if (apk.exists()) {
            apk.delete();
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so files skip the loop and are deleted directly;
        // folders are emptied first because a non-empty folder cannot be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void unzip(String zipPath, String dirPath) throws IOException {
        File dir = new File(dirPath);
        // The trailing separator keeps a sibling from passing the prefix test: with target /a/b,
        // an entry "../bc/f" resolves to /a/bc/f, which starts with "/a/b" but not "/a/b/".
        String canonicalDir = dir.getCanonicalPath() + File.separator;
        ZipInputStream zin = new ZipInputStream(new java.io.FileInputStream(zipPath));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                // Any entry whose resolved path leaves the target folder, such as one named
                // "../x", stops the whole extraction with an IOException; files already written
                // stay.
                if (!out.getCanonicalPath().startsWith(canonicalDir)) {
                    throw new IOException("zip entry outside target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parent folders are made for every file because an archive need not list a file's
                // directory before the file.
                out.getParentFile().mkdirs();
                FileOutputStream fout = new FileOutputStream(out);
                try {
                    int n;
                    while ((n = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, n);
                    }
                } finally {
                    fout.close();
                }
            }
        } finally {
            zin.close();
        }
    }

    /** Writes the body into the app's external files folder; the file's path, or null on failure. */
    public static String saveResponseBody(Context context, String fileName, ResponseBody body) {
        if (body == null) {
            return null;
        }
        // The file is overwritten when it exists; the path is returned only after the body has
        // been read to its end.
        File file = new File(context.getExternalFilesDir(null), fileName);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        // getParameterized builds the type List<type>, so Gson creates elements of the given class
        // instead of generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }

    /** The first run of digits in the text, or null when it has none. */
    public static String extractNumber(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("\\d+").matcher(text);
        // Example: "abc123def45" gives "123"; text with no digit gives null.
        return matcher.find() ? matcher.group() : null;
    }

    /** A mainland mobile number: 11 digits starting with 13 to 19. */
    public static boolean isMobile(String number) {
        // Example: "13912345678" matches; "12912345678" fails because the second digit must be 3
        // to 9, and a 10- or 12-digit string fails on length.
        return number != null && number.matches("1[3-9]\\d{9}");
    }

    public static boolean isPhoneNumber(String number) {
        return DeviceIdProvider.isPhoneNumber(number);
    }

    /** An IPv4 address, optionally with ":port". */
    public static boolean isIpAddress(String host) {
        return host != null && host.matches("((25[0-5]|2[0-4]\\d|1?\\d?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1?\\d?\\d)(:\\d{1,5})?");
    }

    /** Notes the time a verification code was last asked for. */
    public static void markCodeSent() {
        codeSentTime = System.currentTimeMillis();
    }

    /** Gives the drawable at index (0 left, 1 top, 2 right, 3 bottom) the bounds given. */
    public static void setCompoundDrawableAt(TextView view, int index, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        Drawable[] drawables = view.getCompoundDrawables();
        // An index outside 0–3 throws ArrayIndexOutOfBoundsException; a missing drawable at a
        // valid index leaves the view as it is.
        if (drawables[index] == null) {
            return;
        }
        drawables[index].setBounds(left, top, right, bottom);
        // setCompoundDrawables, unlike the IntrinsicBounds variant, keeps the bounds just set, and
        // passing all four back makes the view apply them.
        view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /** Turns "\\uXXXX" escapes into their characters. */
    public static String unescapeUnicode(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Pattern.compile("\\\\u([0-9a-fA-F]{4})").matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            // quoteReplacement is needed because a decoded "$" or "\" would otherwise be read as a
            // group reference or an escape by appendReplacement.
            matcher.appendReplacement(out, Matcher.quoteReplacement(String.valueOf((char) Integer.parseInt(matcher.group(1), 16))));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    /** A timestamp (seconds or milliseconds) as "yyyy.MM.dd"; the text itself when it is no number. */
    public static String formatTimestampDots(String timestamp) {
        try {
            long time = Long.parseLong(timestamp.trim());
            // Values below 100000000000 are taken as seconds and scaled: "5" becomes 5000 ms,
            // while a 13-digit millisecond value passes unchanged; a null timestamp throws inside
            // the try and is returned as null.
            if (time < 100000000000L) {
                time *= 1000L;
            }
            // Uses the device's default time zone; Locale.CHINA fixes only how the digits and
            // pattern are written.
            return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(new Date(time));
        } catch (Exception e) {
            return timestamp;
        }
    }

    public static String currentDateTime() {
        // A new SimpleDateFormat per call, because that class keeps mutable state and must not be
        // shared between threads.
        return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date());
    }

    /** Whether the time (date part "yyyy-MM-dd" read) falls on today. */
    public static boolean isToday(String time) {
        // Strings shorter than "yyyy-MM-dd" cannot hold a date part and count as not today.
        if (time == null || time.length() < DATE.length()) {
            return false;
        }
        String today = new SimpleDateFormat(DATE, Locale.CHINA).format(new Date());
        return today.equals(time.substring(0, DATE.length()));
    }

    /** Whether now lies less than 24 hours after from (both as currentDateTime() gives them). */
    public static boolean isWithin24Hours(String from, String now) {
        return isWithin(from, now, 24L * 3600 * 1000);
    }

    public static boolean isWithin2Hours(String from, String now) {
        return isWithin(from, now, 2L * 3600 * 1000);
    }

    private static boolean isWithin(String from, String now, long span) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(now)) {
            return false;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_TIME, Locale.CHINA);
            // Both strings must follow DATE_TIME; either one failing to parse gives false.
            long diff = format.parse(now).getTime() - format.parse(from).getTime();
            // The span is half-open: 10:00:00 to 11:59:59 on the same day is 7,199,000 ms, within
            // 2 hours (7,200,000), while exactly 12:00:00 is not, and a now earlier than from is
            // never within.
            return diff >= 0 && diff < span;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Whether date lies between start and end (both ends included). */
    public static boolean isBetweenDates(Date date, Date start, Date end) {
        // Written with negations so that dates equal to start or end count as inside; any null
        // argument throws.
        return !date.before(start) && !date.after(end);
    }
}
