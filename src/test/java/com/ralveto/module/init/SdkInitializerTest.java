/*
 * Feeds SdkInitializer.handleInitDao init replies that Gson builds from JSON and checks what
 * follows: the listener's "success", the AppConfig fields the reply fills, the login screen that
 * SjyxSDK.login then starts, and the DialogActivity a notice with a title and url opens once the
 * main looper has run for two seconds. AppConfig is static state shared by every test in the
 * process, so the first two tests set isInit back to false before they init. The last test only
 * inits from the application context and checks nothing further.
 */
package com.ralveto.module.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.ralveto.common.InitListener;
import com.ralveto.component.DialogActivity;
import com.ralveto.component.LoginAcivity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.user.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    /** A listener that keeps the last result, success or fail, in outcome[0]. */
    private static InitListener recordingTo(final String[] outcome) {
        // Both callbacks write to the same slot, so a later call overwrites an earlier one and the
        // test reads whichever string came last.
        return new InitListener() {
            @Override
            public void Success(String callBack) {
                outcome[0] = callBack;
            }

            @Override
            public void fail(String callBack) {
                outcome[0] = callBack;
            }
        };
    }

    @Test
    public void aSuccessfulInitCachesTheReplyAndOpensTheLoginScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array, because the anonymous listener can only capture an effectively
        // final local, yet it has to hand a value back to the test.
        final String[] outcome = {null};
        InitListener listener = recordingTo(outcome);
        // The notice is an empty object here, so this reply carries an agreement link but no
        // notice page to open.
        InitDao dao = new Gson().fromJson("{\"agreement\":\"http://h.example/a\",\"notice\":{}}", InitDao.class);
        // Without this reset, isInit could still be true from an earlier test, and the later check
        // would not show what this init did.
        AppConfig.isInit = false;

        new SdkInitializer(activity, "", listener).handleInitDao(dao);
        // Login is called right after the init, with a null listener; only the activity it starts
        // is checked.
        SjyxSDK.getInstance().login(activity, new LoginInfo(), null);

        assertEquals("success", outcome[0]);
        assertEquals("http://h.example/a", AppConfig.AGREEMENT);
        assertEquals(LoginAcivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aReplyWithoutANoticeStillInits() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] outcome = {null};
        InitListener listener = recordingTo(outcome);
        AppConfig.isInit = false;

        // Gson turns "{}" into an InitDao with no notice and no agreement, so the handler has to
        // report success even with both missing.
        new SdkInitializer(activity, "", listener).handleInitDao(new Gson().fromJson("{}", InitDao.class));

        assertEquals("success", outcome[0]);
        assertTrue(AppConfig.isInit);
    }

    @Test
    public void theInitNoticeOpensItsPageUnderItsTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InitDao dao = new Gson().fromJson("{\"notice\":{\"urlTitle\":\"News\",\"url\":\"http://h.example/n\"}}", InitDao.class);

        // A null listener is enough, since this test looks only at the activity the notice starts.
        new SdkInitializer(activity, "", null).handleInitDao(dao);
        // idleFor moves the looper's clock ahead two seconds, so work posted with a delay in that
        // window runs before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://h.example/n", notice.getStringExtra(DialogActivity.NOTICE_URL));
        assertEquals("News", notice.getStringExtra(DialogActivity.NOTICE_TITLE));
    }

    /** A game may init the SDK from its application instead of an activity. */
    @Test
    public void initTakesTheApplicationAsItsContext() {
        // The test has no assertion; it passes as long as initInterface returns without throwing
        // when it is given the application and not an activity.
        SjyxSDK.getInstance().initInterface(RuntimeEnvironment.getApplication(), 1, "key", "", false,
                recordingTo(new String[1]));
    }
}
