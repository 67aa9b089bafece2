/*
 * Checks ApiUrlManager's host rotation and URL forming under Robolectric. A host list is installed
 * with updateHostList, failed attempts are counted with nextAttempt, and getRequestUrl is read
 * back after each step. The expected strings show that 2 maps to the logon path on an "api." host
 * and 10 to the pay config path on a "pay." host.
 */
package com.ralveto.remote;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiUrlManagerTest {

    @Test
    public void movesToTheNextHostAfterThreeFailuresAndWrapsAround() {
        ApiUrlManager m = ApiUrlManager.getInstance();
        // getInstance returns the shared instance, so each test installs its own list before
        // reading URLs.
        m.updateHostList(Arrays.asList("one.example", "two.example"));
        m.nextAttempt();
        m.nextAttempt();
        assertEquals("http://api.one.example/accounts/users/logon", m.getRequestUrl(2));
        // This is the third call: two failures keep the first host, and the third moves on to the
        // second.
        m.nextAttempt();
        assertEquals("http://api.two.example/accounts/users/logon", m.getRequestUrl(2));
        m.nextAttempt();
        m.nextAttempt();
        m.nextAttempt();
        // Three more failures on the second and last host wrap back to the first.
        assertEquals("http://api.one.example/accounts/users/logon", m.getRequestUrl(2));
    }

    @Test
    public void formsApiAndPayUrlsForAPlainAndAnIpHost() {
        ApiUrlManager m = ApiUrlManager.getInstance();
        m.updateHostList(Collections.singletonList("game.example"));
        assertEquals("http://api.game.example/accounts/users/logon", m.getRequestUrl(2));
        assertEquals("http://pay.game.example/pay/Pay/GetConfig", m.getRequestUrl(10));
        // A host given as an address with a port gets no "api." or "pay." prefix, so both ids
        // yield the bare host.
        m.updateHostList(Collections.singletonList("127.0.0.1:8080"));
        assertEquals("http://127.0.0.1:8080/accounts/users/logon", m.getRequestUrl(2));
        assertEquals("http://127.0.0.1:8080/pay/Pay/GetConfig", m.getRequestUrl(10));
    }
}
