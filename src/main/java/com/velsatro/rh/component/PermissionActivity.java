/*
 * Requests READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE at run time and reports the outcome to one
 * static PermissionCallback. start stores the callback and launches with an operation code;
 * onCreate asks for whichever of the two are still denied or, if none are, reports at once through
 * onActivityResult. Both result paths call the callback and then finish, which clears it, so each
 * start yields at most one report.
 */
package com.velsatro.rh.component;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.game.utils.RHUtils;
import com.velsatro.rh.ui.dialog.PermissionTipDialog;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class PermissionActivity extends Activity {

    /**
     * Serves both as the operation code carried by the launch intent and as the request code
     * passed to requestPermissions.
     */
    private static final int requestCode = 1;
    private static final String inputOperationKey = "KEY_INPUT_OPERATION";
    /**
     * Set by start and cleared in finish; if it is null when onCreate runs, the activity finishes
     * without asking.
     */
    private static PermissionCallback permissionCallback = null;
    private static final String[] requiredPermissions =
            new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
            };

    @Override
    public void finish() {
        permissionCallback = null;
        super.finish();
    }

    /**
     * Reports request code 0 with null arrays, the all-granted case, then finishes; onCreate and
     * onRestart also call it directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (permissionCallback != null) {
            permissionCallback.onPermissionResult(0, null, null);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int inputoperation = this.getIntent().getIntExtra(inputOperationKey, 0);

        switch (inputoperation) {
            case requestCode:
                if (permissionCallback != null) {
                    // Only still-denied permissions are requested, e.g. if storage is already
                    // granted the request holds just READ_PHONE_STATE.
                    ArrayList permissionsDenied = findDeniedPermissions(this, requiredPermissions);
                    if (!permissionsDenied.isEmpty()) {
                        requestPermissions((String[]) permissionsDenied.toArray(new String[permissionsDenied.size()]), requestCode);
                        //记录申请权限的时间
                        RHUtils.saveSf(this, "hadRequestP", System.currentTimeMillis());
                    } else {
                        onActivityResult(0, 0, new Intent());
                    }
                } else {
                    this.finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Consumes the back key so the screen cannot be dismissed while a result is pending.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forwards the system's request code, permissions and grant results unchanged to the callback,
     * then finishes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (String permission : permissions) {
            Log.v("permissions", permission);
        }
        ArrayList permissionsDenied = findDeniedPermissions(PermissionActivity.this, permissions);
        boolean noticePermanentlyDenied = isPermanentlyDenied();
        if (permissionCallback != null) {
            permissionCallback.onPermissionResult(requestCode, permissions, grantResults);
        }
        finish();
    }
    private PermissionTipDialog permissionDialog;
    /**
     * When the user returns while the tip dialog is showing, reports through onActivityResult once
     * both permissions are granted.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (permissionDialog != null && permissionDialog.isShowing()) {
            ArrayList permissionsDenied = findDeniedPermissions(this, requiredPermissions);

            if (permissionsDenied.isEmpty()) {
                //已获取所有权限
                onActivityResult(0, 0, new Intent());
            }
        }
    }

    /**
     * shouldShowRequestPermissionRationale is false both before any request and after a denial
     * with don't ask again, so true means neither permission currently calls for a rationale.
     */
    private boolean isPermanentlyDenied()  {
        boolean noTelephonePermission = shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE);
        Log.v("permission","no phone " + noTelephonePermission);
        boolean noStoragePermission = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Log.v("permission","no phone " + noStoragePermission);
        //两个权限都不需要显示说明时返回true
        return !noTelephonePermission && !noStoragePermission;
    }

    /**
     * Opens this app's details page in system settings, with NEW_TASK so a non-Activity context
     * can start it; returns false if starting throws.
     */
    private boolean openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            String scheme = "package";
            Uri uri = Uri.fromParts(scheme, context.getPackageName(), (String) null);
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Keeps the given permissions that are not granted, in input order; an empty input gives an
     * empty list.
     */
    private ArrayList findDeniedPermissions(Activity activity, String[] permissions) {
        ArrayList<String> engagedPermissions = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                engagedPermissions.add(permission);
            }
        }
        return engagedPermissions;
    }

    /**
     * Replaces any earlier callback; NEW_TASK lets callers start it from a non-Activity context.
     */
    public static void start(Context context, PermissionCallback permissionCallback) {
        PermissionActivity.permissionCallback = permissionCallback;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(PermissionActivity.inputOperationKey, PermissionActivity.requestCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
