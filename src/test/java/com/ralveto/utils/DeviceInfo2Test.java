/*
 * Checks that DeviceInfo2.getUuid, with no OAID and no cached udid, returns an id starting "cf-"
 * and stores that same id in AppConfig.udid.
 */
package com.ralveto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.ralveto.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfo2Test {

    @Test
    public void theRequestSignerSeesTheDeviceIdThePayloadsSend() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "1234abcd");
        // Both statics are cleared so that getUuid cannot reuse an id left by an earlier test.
        AppConfig.oaId = null;
        AppConfig.udid = null;
        String uuid = new DeviceInfo2(RuntimeEnvironment.getApplication()).getUuid();
        assertTrue(uuid.startsWith("cf-"));
        assertEquals(uuid, AppConfig.udid);
    }
}
