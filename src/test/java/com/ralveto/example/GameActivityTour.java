package com.ralveto.example;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveto.remote.crypto.StandinConfigKeys;
import com.ralveto.standin.StandinServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTour {
    private boolean ownServer;
    private GameActivity game;
    private TextView log;

    @Before
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        int port = Integer.getInteger("standin.port", -1);
        if (port < 0) {
            port = StandinServer.start(0, -1);
            ownServer = true;
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("sijiu_url", Context.MODE_PRIVATE).edit()
                .putString("base_url", "[\"sdk.example:" + port + "\"]").commit();
        StandinConfigKeys.apply();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        LinearLayout root = (LinearLayout) ((android.view.ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
        log = (TextView) root.getChildAt(root.getChildCount() - 1);
    }

    @After
    public void stop() {
        if (ownServer) {
            StandinServer.stop();
        }
    }

    private void tap(String text) {
        LinearLayout root = (LinearLayout) log.getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof Button && text.equals(((Button) root.getChildAt(i)).getText().toString())) {
                root.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    private static boolean await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private boolean logged(String line) throws InterruptedException {
        return await(() -> log.getText().toString().contains(line));
    }

    @Test
    public void tour() throws Exception {
        tap("init");
        assertTrue(log.getText().toString(), logged("init success"));
    }
}
