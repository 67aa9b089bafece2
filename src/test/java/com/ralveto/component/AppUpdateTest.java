/*
 * Runs the app-update flow against an in-process JDK HttpServer on a free loopback port, so
 * downloads and server calls are real HTTP. setUp points ApiUrlManager's host list at that server,
 * reports a mobile rather than wifi connection, stores a null saved update and fills the AppConfig
 * fields the update code reads. The first test walks UpdateNaticeLogic from its decision through
 * the tips dialog, the download and the install dialog to the ACTION_VIEW intent. The second feeds
 * DownloadReceiver the ids of finished DownloadManager requests. Background work is awaited by
 * polling while idling the main looper, and every request path is recorded so the tests can tell
 * which server calls were made.
 */
package com.ralveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.ralveto.config.AppConfig;
import com.ralveto.remote.ApiUrlManager;
import com.ralveto.remote.bean.UpdateApp;
import com.ralveto.remote.crypto.StandinConfigKeys;
import com.ralveto.utils.UpdateManager;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * App update: UpdateNaticeLogic offers the update, UpdateManager downloads it from a local server,
 * and the install intent gets the app's FileProvider URI.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    /**
     * Served as the APK body; the downloaded file's length is checked against its length. Its
     * contents are filled in setUp.
     */
    private static final byte[] APK = new byte[30000];
    private HttpServer server;
    private String base;
    private final List<String> paths = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each byte is its index cast to byte, so the pattern wraps every 256 bytes instead of
        // being uniform.
        for (int i = 0; i < APK.length; i++) {
            APK[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, which is read back below for the base URL and
        // the host list. Backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request body is read fully before the reply is sent, and the path is recorded
            // for later assertions.
            exchange.getRequestBody().transferTo(new ByteArrayOutputStream());
            paths.add(exchange.getRequestURI().getPath());
            // Paths ending in .apk get the APK bytes; every other path gets the two-byte body
            // "{}".
            byte[] out = exchange.getRequestURI().getPath().endsWith(".apk") ? APK : "{}".getBytes();
            // The exact content length is declared, so the client reads the whole payload and then
            // stops.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The host list takes host:port with no scheme and no trailing slash, unlike base.
        ApiUrlManager.getInstance().updateHostList(Collections.singletonList("127.0.0.1:" + server.getAddress().getPort()));
        app = RuntimeEnvironment.getApplication();
        // Off wifi, so an update marked showTipStatus 1 is offered before it downloads.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available mobile network, not wifi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        // Stores null as the saved update before each test, so the status read later comes from
        // this run's download.
        UpdateManager.getInstance().saveUpdate(app, null);
        // What SDK init has set by the time it offers an update.
        AppConfig.appId = 1;
        AppConfig.appKey = "key-1";
        AppConfig.PKG_NAME = app.getPackageName();
        StandinConfigKeys.apply();
    }

    @After
    public void tearDown() {
        // A zero delay frees the port at once, before the next test creates a server.
        server.stop(0);
    }

    /**
     * Returns the first non-null value from next, or null after ten seconds. Between tries it
     * idles the main looper so posted callbacks run, then sleeps 10 ms.
     */
    private static <T> T await(Supplier<T> next) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        T found = next.get();
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            found = next.get();
        }
        return found;
    }

    /**
     * Looks up a view id by resource name in the app's own package; the result is 0 when there is
     * no such id.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /**
     * toDecideUpdate only starts the UpdateNaticeLogic service. The test takes that started intent
     * and runs the service's create and start command itself.
     */
    private void decide(UpdateApp update) {
        UpdateNaticeLogic.toDecideUpdate(app, update);
        Robolectric.buildService(UpdateNaticeLogic.class, shadowOf(app).getNextStartedService()).create()
                .startCommand(0, 1);
    }

    /**
     * Points the update at this server's game-2.apk with showTipStatus 1. Under the mobile network
     * set in setUp, this makes the update get offered before it downloads.
     */
    private UpdateApp update(String type) {
        UpdateApp update = new UpdateApp();
        update.setType(type);
        update.setUrl(base + "game-2.apk");
        update.setUpdateTip("version 2");
        update.apkVersion = "2.0";
        update.showTipStatus = 1;
        update.packageSizeTip = "30 KB";
        update.updateId = 7;
        return update;
    }

    @Test
    public void offeredUpdateDownloadsAndInstallsThroughFileProvider() throws Exception {
        // Type "0" is no automatic update: nothing is asked of the server or shown.
        decide(update("0"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(paths.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());

        decide(update("1"));
        // The service answers in the background, so the test polls for the tips activity intent.
        Intent tips = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(DialogActivity.TYPE_SHOW_UPDATE_TIPS, tips.getIntExtra(DialogActivity.TYPE, 0));
        Robolectric.buildActivity(DialogActivity.class, tips).setup();
        Dialog tipsDialog = ShadowDialog.getLatestDialog();
        assertEquals("30 KB", ((TextView) tipsDialog.findViewById(id("tv_install_tips"))).getText().toString());
        // Tapping update starts the download from the local server.
        tipsDialog.findViewById(id("tv_update")).performClick();

        // The install dialog starts only once the download has finished, so this also waits for
        // the download.
        Intent install = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(DialogActivity.TYPE_SHOW_INSTALL_TIPS, install.getIntExtra(DialogActivity.TYPE, 0));
        File apk = new File(UpdateManager.getInstance().getDownloadPath("game-2.apk"));
        assertEquals(APK.length, apk.length());
        // After the download, the saved update is expected to hold status 1.
        assertEquals(1, UpdateManager.getInstance().getSavedUpdate(app).status);
        Robolectric.buildActivity(DialogActivity.class, install).setup();
        ShadowDialog.getLatestDialog().findViewById(id("button_updata")).performClick();

        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/vnd.android.package-archive", view.getType());
        Uri uri = view.getData();
        // The expected URI is the provider authority, the path name root and the file's canonical
        // path, joined in that order.
        assertEquals("content://com.game.sdk.fileprovider/root" + apk.getCanonicalPath(), uri.toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The finished download is recorded with the SDK server.
        assertTrue(await(() -> paths.contains("/sdk/Init/recordSdkUpdate") ? true : null));
    }

    /** A finished DownloadManager download of an APK is installed; any other file is not. */
    @Test
    public void downloadReceiverInstallsOnlyApks() throws Exception {
        // Two requests are enqueued so the receiver has one .zip id and one .apk id to look up by
        // their destination files.
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        long zip = dm.enqueue(new DownloadManager.Request(Uri.parse(base + "box.zip"))
                .setDestinationUri(Uri.fromFile(new File(dir, "box.zip"))));
        long apk = dm.enqueue(new DownloadManager.Request(Uri.parse(base + "box.apk"))
                .setDestinationUri(Uri.fromFile(new File(dir, "box.apk"))));

        DownloadReceiver receiver = new DownloadReceiver();
        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, zip));
        // The finished .zip download starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
        receiver.onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, apk));
        Intent view = shadowOf(app).getNextStartedActivity();
        // The install URI is built from the destination file of the .apk request.
        assertEquals("content://com.game.sdk.fileprovider/root" + new File(dir, "box.apk").getCanonicalPath(),
                view.getData().toString());
    }
}
