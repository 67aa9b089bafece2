/*
 * Checks the login URL that Sdk.login builds and loads into a WebView, read back as the shadow's
 * last loaded URL. The base comes from the SharedPreferences file lru5h: the lru entry is used
 * when present, otherwise cflru, with surrounding spaces trimmed. The query lists the parameters
 * in key order, escapes each value, and ends each pair with "&", including the last one. An int
 * gid_37wan in the application's meta-data is added as one more parameter.
 */
package com.h5.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.h5.utils.SjyxUtils;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login page URL that Sdk.login loads into the H5 game's WebView. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {

    private String login(Application app, String token) {
        WebView wv = new WebView(app);
        // The expected URLs place the arguments after the WebView as token, uid, time and appid,
        // with a null before them and an empty value after.
        Sdk.getInstance().login(app, wv, null, token, "u1", "1700000000", "88", "");
        return shadowOf(wv).getLastLoadedUrl();
    }

    @Test
    public void fallsBackToCflruSortsKeysAndEscapesValues() {
        Application app = RuntimeEnvironment.getApplication();
        // The stored value has leading and trailing spaces, and the expected URL starts without
        // them.
        app.getSharedPreferences("lru5h", 0).edit().putString("cflru", " http://127.0.0.1/h5/login ").commit();
        String agent = SjyxUtils.getAgent(app);
        // "+" in a query is a space: each value is escaped as it goes into the URL.
        assertEquals("http://127.0.0.1/h5/login?agent=" + agent + "&appid=88&time=1700000000&token=kX9%2Bb%2FQz%3D%3D&uid=u1&",
                login(app, "kX9+b/Qz=="));
    }

    @Test
    public void prefersLruAndAddsExtraGameId() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("lru5h", 0).edit().putString("lru", "http://127.0.0.1/a")
                .putString("cflru", "http://127.0.0.1/b").commit();
        // The package's ApplicationInfo is edited in place, so the meta-data read during login
        // contains gid_37wan.
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putInt("gid_37wan", 1234);
        String agent = SjyxUtils.getAgent(app);
        assertEquals("http://127.0.0.1/a?agent=" + agent + "&appid=88&gid_37wan=1234&time=1700000000&token=tk&uid=u1&",
                login(app, "tk"));
    }
}
