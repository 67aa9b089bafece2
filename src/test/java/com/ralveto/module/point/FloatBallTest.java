package com.ralveto.module.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.ralveto.component.UserActicity;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.remote.bean.InitDao;
import com.ralveto.utils.MResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * After init the game's screen gets the float ball; a tap opens the user centre on its home tab,
 * which unpacks the bundled user-centre pages and loads the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    @Test
    public void floatBallOpensUserCentre() throws Exception {
        // Only created and started here; the screen resumes after init, and the ball is looked for
        // on that resumed screen.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        Activity game = controller.get();
        InitDao initDao = new Gson().fromJson(
                "{\"notice\":{},\"domain\":[\"127.0.0.1\"],\"show_privacy_items\":{\"is_open\":\"0\"}}", InitDao.class);
        SjyxSDK.getInstance().initRhChange49(initDao, game, 1, "key", "", false, null);
        controller.resume();
        // Runs the posted view work before the ball is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // The search starts from the decor view so that it covers the whole window.
        View ball = game.getWindow().getDecorView().findViewById(MResources.getId(game, "sj_float_id"));
        assertNotNull(ball);
        ball.performClick();
        // The ball docks at the edge after 4 s; a tap on a docked ball only brings it back.
        if (shadowOf(game).peekNextStartedActivity() == null) {
            // This second tap is needed only when the first one merely brought a docked ball back.
            ball.performClick();
        }
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(UserActicity.class.getName(), started.getComponent().getClassName());
        assertEquals("home", started.getStringExtra("tab"));

        UserActicity centre = Robolectric.buildActivity(UserActicity.class, started).setup().get();
        WebView web = centre.findViewById(MResources.getId(centre, "webview"));
        // The bundled zip is unpacked on a worker thread, then the tab's page is loaded.
        long end = System.currentTimeMillis() + 10000;
        // The loop is capped at 10 s. The sleep gives the unpacking worker time, and idle runs the
        // load it posts back.
        while (shadowOf(web).getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The home tab maps to user/index.html under the app's external files dir.
        assertEquals("file://" + new File(game.getExternalFilesDir(null), "user/index.html").getAbsolutePath(),
                shadowOf(web).getLastLoadedUrl());
        // A page other than the loaded one proves that the whole bundle was unpacked.
        assertTrue(new File(game.getExternalFilesDir(null), "user/guest3.html").exists());
        assertFalse(centre.isFinishing());
    }
}
