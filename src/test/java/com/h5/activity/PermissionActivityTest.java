/*
 * Drives PermissionActivity under Robolectric through requestPermission, which starts the
 * activity, and then builds that started intent into a live activity. One test grants both
 * permissions first and expects the callback to fire once and the activity to finish during setup.
 * The other denies both and expects a PermissionDialog with no callback, follows the dialog's
 * settings button, then grants and cycles the activity through stop and restart to see the
 * callback fire, the activity finish and the dialog close. The AtomicInteger counts callback
 * invocations, so each assertion on it checks exactly how many reports were made.
 */
package com.h5.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.h5.view.PermissionDialog;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The H5 permission screen: opened by requestPermission, it reports back once and closes. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {
    private static final String[] PERMS = {
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so the count starts at zero in every test.
     */
    private final AtomicInteger calls = new AtomicInteger();

    private ActivityController<PermissionActivity> open() throws Exception {
        // requestPermission returns no activity; it starts one through the application. The intent
        // is taken from the shadow's queue of started activities and handed to buildActivity,
        // whose setup runs create, start and resume.
        PermissionActivity.requestPermission(app, calls::incrementAndGet);
        Intent started = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(PermissionActivity.class, started).setup();
    }

    @Test
    public void grantedPermissionsReportAtOnce() throws Exception {
        shadowOf(app).grantPermissions(PERMS);
        PermissionActivity activity = open().get();
        assertEquals(1, calls.get());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void denialShowsDialogAndSettingsReturnCompletes() throws Exception {
        ActivityController<PermissionActivity> controller = open();
        PermissionActivity activity = controller.get();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);

        // The denial is delivered by calling the result callback directly with both permissions
        // denied.
        activity.onRequestPermissionsResult(1, PERMS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(0, calls.get());

        // Clicking the dialog view found by that tag is expected to open the app details settings
        // screen and still report nothing.
        dialog.getWindow().getDecorView().findViewWithTag(1000000004).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(0, calls.get());

        shadowOf(app).grantPermissions(PERMS);
        // Granting alone reports nothing; the callback is expected only after the activity goes
        // through pause, stop and restart, as it does on return from settings.
        controller.pause().stop().restart();
        assertEquals(1, calls.get());
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }
}
