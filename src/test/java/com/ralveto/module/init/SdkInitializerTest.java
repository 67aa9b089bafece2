package com.ralveto.module.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.Gson;
import com.ralveto.common.InitListener;
import com.ralveto.component.LoginAcivity;
import com.ralveto.config.AppConfig;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.user.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerTest {

    @Test
    public void aSuccessfulInitCachesTheReplyAndOpensTheLoginScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] outcome = {null};
        InitListener listener = new InitListener() {
            @Override
            public void Success(String callBack) {
                outcome[0] = callBack;
            }

            @Override
            public void fail(String callBack) {
                outcome[0] = callBack;
            }
        };
        InitDao dao = new Gson().fromJson("{\"agreement\":\"http://h.example/a\",\"notice\":{}}", InitDao.class);
        AppConfig.isInit = false;

        new SdkInitializer(activity, "", listener).handleInitDao(dao);
        SjyxSDK.getInstance().login(activity, new LoginInfo(), null);

        assertEquals("success", outcome[0]);
        assertEquals("http://h.example/a", AppConfig.AGREEMENT);
        assertEquals(LoginAcivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
