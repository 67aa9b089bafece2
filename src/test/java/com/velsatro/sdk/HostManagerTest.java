/*
 * Checks HostManager's failover and how it keeps hosts in the "sijiu_url" preferences. getUrl
 * builds "api." or "pay." URLs on the current host, and switchHost counts a failure. saveHosts and
 * loadHostsFromLocal write and read a JSON array under "base_url". The second test shows
 * unreadable saved text is removed while the hosts already set stay.
 */
package com.velsatro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostManagerTest {

    @Test
    public void eachHostGetsThreeTriesAndTheWorkingOneIsSavedFirst() {
        Context context = RuntimeEnvironment.getApplication();
        HostManager hosts = HostManager.getInstance();
        hosts.setHosts(Arrays.asList("one.example", "two.example"));
        String p = HostManager.PROTOCOL;
        // The second argument picks the prefix: false gives "api." and true gives "pay." on the
        // same host.
        assertEquals(p + "api.one.example/channel/App/init", hosts.getUrl("/channel/App/init", false));
        // Each assert runs before a switch, so the host stays "one" after two switches and becomes
        // "two" after the third.
        for (int i = 0; i < 3; i++) {
            assertEquals(p + "pay.one.example/channel/App/order", hosts.getUrl("/channel/App/order", true));
            hosts.switchHost();
        }
        assertEquals(p + "api.two.example/x", hosts.getUrl("/x", false));

        hosts.saveHosts(context);
        SharedPreferences prefs = context.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE);
        // The working host is written first, ahead of the one that failed.
        assertEquals("[\"two.example\",\"one.example\"]", prefs.getString("base_url", null));

        // the next start begins with the saved list, the working host first
        hosts.setHosts(Arrays.asList("other.example"));
        hosts.loadHostsFromLocal(context);
        assertEquals(p + "api.two.example/x", hosts.getUrl("/x", false));
    }

    @Test
    public void aBrokenSavedListIsDroppedAndTheHostsStay() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("sijiu_url", Context.MODE_PRIVATE);
        prefs.edit().putString("base_url", "not json").commit();
        HostManager hosts = HostManager.getInstance();
        hosts.setHosts(Arrays.asList("kept.example"));

        hosts.loadHostsFromLocal(context);

        assertEquals(HostManager.PROTOCOL + "api.kept.example/x", hosts.getUrl("/x", false));
        assertFalse(prefs.contains("base_url"));
    }
}
