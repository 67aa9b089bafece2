package com.ralveto.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.TextView;

import com.ralveto.component.DialogActivity;
import com.ralveto.config.AppConfig;
import com.ralveto.pay.CfPaymentInfo;
import com.ralveto.remote.api.model.BaseData;
import com.ralveto.remote.bean.LoginResult;
import com.ralveto.utils.MResources;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Real name after a login through the stand-in: an empty id number is refused before any request;
 * a minor's id is accepted and the stand-in's limits follow: the play-time monitor warns that
 * less than 15 minutes are left, the health advice shows, and a payment is stopped by the recharge limit with the no-pay notice.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameStandinTest {

    private Boolean ok;
    private String msg;

    @After
    public void stop() {
        StandinSession.stop();
    }

    private ResultCallback record() {
        ok = null;
        return new ResultCallback() {
            @Override
            public void onResult(boolean result, String message) {
                ok = result;
                msg = message;
            }
        };
    }

    @Test
    public void realNameOfAMinorBringsThePlayAndPayLimits() throws Exception {
        Activity game = StandinSession.init(",\"show_health_tips\":1");
        String uid = StandinSession.login(game, "minor1", "pass123").getData().getUid();
        SjyxSDK sdk = SjyxSDK.getInstance();
        // The play time goes to the SDK's folder on the card, made when it is missing.
        shadowOf(game.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "ralveto");
        if (folder.exists()) {
            try (Stream<Path> files = Files.walk(folder.toPath())) {
                files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
            }
        }

        sdk.identifyAfterLogin(game, "张三", "", record());
        assertFalse(ok);

        String minorId = "110101" + (Calendar.getInstance().get(Calendar.YEAR) - 10) + "0101001X";
        sdk.identifyAfterLogin(game, "张三", minorId, record());
        StandinSession.waitFor("real name", () -> ok != null);
        assertTrue(msg, ok);
        assertEquals(0, AppConfig.rechargeLimit);
        // Ten minutes of play left: the play-time monitor's first check warns at once.
        TextView tips = ShadowDialog.getLatestDialog().findViewById(MResources.getId(game, "tv_limit_tips"));
        assertEquals(game.getString(MResources.getStringId(game, "sj_limit_15_tips")), tips.getText().toString());
        assertTrue(new File(folder, "greenplay_" + uid).exists());

        // The health advice for a minor (init's show_health_tips is on).
        Robolectric.buildActivity(DialogActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        TextView health = ShadowDialog.getLatestDialog().findViewById(MResources.getId(game, "tv_health_content"));
        assertEquals(game.getString(MResources.getStringId(game, "sj_health_tips")), health.getText().toString());

        CfPaymentInfo pay = new CfPaymentInfo();
        pay.setAmount("6");
        sdk.payment(game, pay, null);
        assertNull(shadowOf(game).getNextStartedActivity());
        TextView title = ShadowDialog.getLatestDialog().findViewById(MResources.getId(game, "tv_title"));
        assertEquals(game.getString(MResources.getStringId(game, "sj_pay_frobid_title")), title.getText().toString());
    }

    /** A login reply without a real-name configuration logs in with real name off. */
    @Test
    public void aLoginReplyWithoutRealNameConfigurationStillLogsIn() throws Exception {
        Activity game = StandinSession.init("");
        BaseData<LoginResult> reply = StandinSession.login(game, "plain1", "pass123");
        AppConfig.isLogined = false;
        reply.getData().validateConfig = null;
        SjyxSDK.getInstance().send(49001, reply);
        StandinSession.waitFor("logged in", () -> AppConfig.isLogined);
        assertFalse(AppConfig.validateConfig.logOn.isOpen);
    }
}
