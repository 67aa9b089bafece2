/*
 * Receives PermissionActivity's result; code 0 with null arrays means nothing needed asking.
 */
package com.velsatro.rh.component;

public interface PermissionCallback {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
