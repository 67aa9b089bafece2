/*
 * Runs a permission flow on behalf of a caller. requestPermission stores a listener in a static
 * field and launches this activity, which requests whichever phone-state and storage permissions
 * are not yet granted. When everything is granted, or nothing was missing, onActivityResult serves
 * as the shared completion path: it notifies the listener and finishes. If the user refuses, a
 * PermissionDialog offers the app's system settings page, and onRestart checks again when the user
 * returns. finish clears the static listener and dismisses the dialog, so each launch reports at
 * most once.
 */
package com.h5.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;

import com.ralveto.common.ApiListenerInfo;
import com.h5.view.PermissionDialog;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

    /**
     * Intent extra key that selects the operation. onCreate reads it with a default of 0, and 0
     * does nothing.
     */
    private final static String KEY_INPUT_OPERATION = "KEY_INPUT_OPERATION";

    /**
     * The only operation defined here. onCreate matches it as the literal case 1.
     */
    private final static int VALUE_INPUT_PERMISSION = 1;


    /**
     * Static so that it carries over from the static requestPermission call into the new activity
     * instance. finish clears it, so each launch needs a fresh listener.
     */
    private static RequestListener sRequestListener;

    public interface RequestListener {
        void onRequestCallback();
    }

    /**
     * Checked on every launch and on restart. Only the entries not yet granted are requested.
     */
    private static final String[] KEY_PERMISSION = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Created lazily on the first refusal and reused if a permission result arrives again.
     */
    private PermissionDialog permissionDialog;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this activity. Calling this again
     * before the previous launch finishes replaces the stored listener.
     */
    public static void requestPermission(Context context, RequestListener requestListener) throws Exception {
        sRequestListener = requestListener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_PERMISSION);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which leaves the activity open without making any request.
        switch (getIntent().getIntExtra(KEY_INPUT_OPERATION, 0)) {
            case 0:
                break;
            case 1:
                // With no listener there is nobody to notify, so the else branch closes the
                // activity at once.
                if (sRequestListener != null) {
                    // Example: phone state granted but storage denied gives a one-element array,
                    // which is requested with code 1.
                    ArrayList<String> missing = checkPermission(this, KEY_PERMISSION);
                    if (!missing.isEmpty()) {
                        final String[] permissions = missing.toArray(new String[missing.size()]);
                        requestPermissions(permissions, 1);
                    } else {
                        // Nothing is missing, so control goes straight to the completion path,
                        // which notifies and finishes.
                        onActivityResult(0, 0, new Intent());
                    }
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // This only acts after a refusal, while the dialog is up and the user may be coming back
        // from settings. If anything is still missing, the dialog simply stays.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            ArrayList<String> missing = checkPermission(this, KEY_PERMISSION);
            if (missing.isEmpty()) {
                onActivityResult(0, 0, new Intent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Rechecks the requested permissions with checkSelfPermission rather than reading
        // grantResults. The request code is not examined.
        final ArrayList<String> missing = checkPermission(this, permissions);
        if (!missing.isEmpty()) {
            if (permissionDialog == null) {
                permissionDialog = new PermissionDialog(PermissionActivity.this,
                        new ApiListenerInfo() {

                            @Override
                            public void onSuccess(Object obj) {
                                // Opens the settings page. If that fails, the flow ends through
                                // onActivityResult, so the caller is still notified.
                                if (!goSetting(getApplicationContext())) {
                                    onActivityResult(0, 0, new Intent());
                                }
                            }
                        }
                );
            }
            if (permissionDialog != null && !permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        } else {
            // All permissions are granted: notify first, then finish, which clears the listener.
            if (sRequestListener != null) {
                sRequestListener.onRequestCallback();
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Also called directly with zero codes and an empty Intent. The arguments are ignored. The
        // listener must be notified before finish clears it.
        if (sRequestListener != null) {
            sRequestListener.onRequestCallback();
        }
        finish();
    }

    /**
     * Starts the app-details settings screen for this package in a new task. Returns false if
     * starting it throws, true otherwise.
     */
    private boolean goSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(),
                    null);
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user can only leave through the permission flow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Clearing the static listener drops the reference to the caller and stops a second
        // callback from this launch. The dialog is dismissed before the activity goes away so its
        // window is not leaked.
        sRequestListener = null;
        if (permissionDialog != null && permissionDialog.isShowing()) {
            permissionDialog.dismiss();
        }
        super.finish();
    }


    /**
     * Returns the permissions that are not granted, in input order, and logs each one at verbose
     * level. An empty list means all are granted.
     */
    private ArrayList<String> checkPermission(Activity activity, String permissions[]) {
        ArrayList<String> missingPermissions = new ArrayList<String>();
        for (String per : permissions) {

            if (activity.checkSelfPermission(per) != PackageManager.PERMISSION_GRANTED) {
                Log.v("blend","permission = "+per);
                missingPermissions.add(per);
            }
        }

        return missingPermissions;
    }
}
