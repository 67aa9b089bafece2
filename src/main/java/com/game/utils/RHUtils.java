/*
 * Static helpers for an Android app: reading keys from the properties asset named by
 * Constants.blend_properties, manifest meta-data, the app label, an SDK info JSON asset, long
 * values in the "cfmix" SharedPreferences file, dp/px conversion, a URL pattern check, MD5 hex
 * digests and UTF-8 byte conversion. The methods share no state except the charset constant. Each
 * properties getter opens and loads the asset again on every call, with no caching. Most failures
 * are caught, printed and turned into a fallback value, an empty value or null rather than thrown.
 */
package com.game.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.velsatro.rh.bean.SdkVersionInfo;
import com.velsatro.rh.config.Constants;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RHUtils {

    /**
     * UTF-8字符编码
     */
    private static final String ENCODING_UTF8 = "UTF-8";

    /**
     * 判断字符串是否为URL
     */
    public static boolean checkURL(String urVal) {
        // Null or empty input returns false here, before the pattern is compiled and without
        // logging a warning.
        if (TextUtils.isEmpty(urVal)) return false;
        Pattern p = Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
        Matcher m = p.matcher(urVal);
        if (m.matches()) {
            return true;
        } else {
            Logger.logWarning("您输入的URL地址不正确" + urVal);
            return false;
        }
    }

    /*
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values. For example,
        // density 2.75 and 10dp give 27.5 + 0.5 = 28.0, so 28 px; negative results truncate toward
        // zero.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 打开下载链接
     */
    public static void downloadApk(Context context, String urVal) {
        // Nothing here validates urVal (checkURL is a separate check); the URI goes to whatever
        // activity handles ACTION_VIEW for it.
        Uri uri = Uri.parse(urVal);
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public static String getAgent(Context context) {
        Properties properties = new Properties();
        String agent = "";
        try {
            // Properties.getProperty returns null for an absent key, so the result is "" only when
            // loading throws IOException and null when the asset lacks "agent".
            properties.load(context.getAssets().open(Constants.blend_properties));
            agent = properties.getProperty("agent");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return agent;
    }


    /**
     * 获取应用程序名称
     */
    public static synchronized String getAppName(Context context) {
        // A positive labelRes is resolved through resources; otherwise the label comes from
        // PackageManager, which covers labels not stored as a resource. Any exception gives null.
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            if (labelRes <= 0) {
                return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString();
            } else {
                return context.getResources().getString(labelRes);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public static String getHidePrivateTitle(Context context) {
        Properties properties = new Properties();
        String hide = "0";
        try {
            properties.load(context.getAssets().open(Constants.blend_properties));
            hide = properties.getProperty("hideprivatetitle");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return hide;
    }


    /**
     * Returns 32 lowercase hex characters for the MD5 of the UTF-8 bytes of str; a null str throws
     * NullPointerException, and a missing MD5 algorithm ends the process through System.exit.
     */
    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // Integer.toHexString drops leading zeros, so single-digit bytes get a "0" prefix:
            // 0x0A becomes "0a", while 0xFF stays "ff".
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString().toLowerCase();
    }

    /**
     * Returns def when the package lookup fails, the meta-data bundle is null or the key is
     * absent; a key holding a non-int value yields Bundle.getInt's fallback of 0, not def.
     */
    public static int getMetaData(Context context, String meta, int def) {
        //获取meta
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        int m = def;
        if (appInfo != null && appInfo.metaData != null) {
            if (appInfo.metaData.containsKey(meta)) {
                m = appInfo.metaData.getInt(meta);
            }
        }
        return m;
    }

    /**
     * Same lookup as the int version; a key present with a non-string value, such as a number,
     * makes Bundle.getString return null instead of def.
     */
    public static String getMetaData(Context context, String meta, String def) {
        //获取meta
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        String m = def;
        if (appInfo != null && appInfo.metaData != null) {
            if (appInfo.metaData.containsKey(meta)) {
                m = appInfo.metaData.getString(meta);
            }
        }

        return m;
    }

    /**
     * Like getAgent, the "0" default survives only an IOException; an absent "nopermission" key
     * returns null.
     */
    public static String getNoPermission(Context context) {
        Properties properties = new Properties();
        String nop = "0";
        try {
            properties.load(context.getAssets().open(Constants.blend_properties));
            nop = properties.getProperty("nopermission");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return nop;
    }


    /**
     * The "0" default holds only if loading fails; a missing "noprivate" key returns null.
     */
    public static String getNoPrivate(Context context) {
        Properties properties = new Properties();
        String noPrivate = "0";
        try {
            properties.load(context.getAssets().open(Constants.blend_properties));
            noPrivate = properties.getProperty("noprivate");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return noPrivate;
    }

    /**
     * 获取SDK信息
     */

    public static SdkVersionInfo getSdkInfo(Context context) {
        // Reads "sdkinfo.json" from assets and maps it with Gson; any exception, including a
        // missing asset or malformed JSON, returns null.
        AssetManager assetManager = context.getAssets();
        try {
            InputStream inputStream = assetManager.open("sdkinfo.json");
            Gson gson = new Gson();
            InputStreamReader reader = new InputStreamReader(inputStream);
            SdkVersionInfo version = gson.fromJson(reader, SdkVersionInfo.class);
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //读取首选项中保存的long型
    public static long getSf(Context context, String keyName) {
        // Reads from the same "cfmix" preferences file saveSf writes; an absent key gives 0.
        return context.getSharedPreferences("cfmix", Context.MODE_PRIVATE).getLong(keyName, 0);
    }

    /**
     * 判断字符串是否包含在list中
     */
    public static boolean inChannel(String[] list, String flag) {
        boolean result = false;
        // A null list throws NullPointerException; an empty list or empty flag gives false. The
        // loop does not stop at the first match, so every element is compared.
        if (list.length == 0 || TextUtils.isEmpty(flag)) {
            result = false;
        } else {
            for (String index : list) {
                if (flag.equals(index)) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static String inputStreamToString(InputStream inputStream) {
        String result = "";
        try {
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine strips line terminators and lines are appended with no separator, so "a\nb"
            // comes back as "ab". An IOException during reading returns "", since result is
            // assigned only after the loop completes.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            result = stringBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Inverse of dip2px with the same round-half-up step: 28 px at density 2.75 gives 10.18 +
        // 0.5, truncated to 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    //存入首选项保存long型
    public static void saveSf(Context context, String keyName, long value) {
        final SharedPreferences.Editor editor = context.getSharedPreferences("cfmix", Context.MODE_PRIVATE).edit();
        editor.putLong(keyName, value);
        // apply writes to disk asynchronously, but the in-memory preferences are updated at once,
        // so a following getSf in the same process sees the value.
        editor.apply();
    }

    /**
     * 对字符串进行UTF-8编码
     */
    public static byte[] getUTF8Bytes(String string) {

        // Null maps to an empty array rather than an exception.
        if (string == null) {
            return new byte[0];
        }
        try {
            return string.getBytes(ENCODING_UTF8);
        } catch (UnsupportedEncodingException ex) {

            // Fallback: DataOutputStream.writeUTF emits a 2-byte length prefix followed by
            // modified UTF-8, so the copy below drops the first two bytes. Modified UTF-8 encodes
            // NUL and supplementary characters differently from standard UTF-8. Input encoding to
            // over 65535 bytes makes writeUTF throw, giving an empty array.
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);
                dos.writeUTF(string);
                byte[] jdata = bos.toByteArray();
                bos.close();
                dos.close();
                byte[] buf = new byte[jdata.length - 2];
                System.arraycopy(jdata, 2, buf, 0, buf.length);

                return buf;
            } catch (IOException ioe) {
                return new byte[0];
            }
        }
    }

    /**
     * <p>Constructs a new <code>String</code> by decoding the specified array of bytes as UTF-8.</p>
     *
     * @return The string value decoded from the input bytes
     */
    public static String getUTF8String(byte[] input) {

        // Null input gives "" instead of throwing.
        if (input == null) {
            return "";
        }
        return getUTF8String(input, 0, input.length);
    }

    public static String getUTF8String(byte[] b, int off, int len) {

        if (b == null) {
            return "";
        }

        // Out-of-range off or len throws IndexOutOfBoundsException from the String constructor;
        // only the charset exception is caught.
        try {
            return new String(b, off, len, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }

    }

    /***
     * 获取版本号
     */

    public static String getVersion(Context context) {
        String version = "";
        Properties properties = new Properties();
        try {
            // Unlike the other getters, IOException goes to Logger.logException and any other
            // exception is swallowed silently; "" is returned only if loading fails, null if the
            // "version" key is absent.
            properties.load(context.getAssets().open(Constants.blend_properties));
            version = properties.getProperty("version");
        } catch (IOException e) {
            Logger.logException(e);
        } catch (Exception e) {
        }
        return version;
    }

}
