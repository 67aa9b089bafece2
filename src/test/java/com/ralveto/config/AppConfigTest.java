/*
 * Unit tests of AppConfig that run without Robolectric. cachingInitData is given a null context
 * and an InitDao parsed by Gson, and its static fields are read back. The checks cover fields
 * whose JSON names differ from their Java names, such as QQ and service_url, and showThirdState,
 * which this JSON does not set and which is expected to be 3. The platform test sets
 * com.velsatro.rh.config.Constants.platform, reads the same value through this package's
 * Constants, and restores the original value in finally.
 */
package com.ralveto.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.ralveto.remote.bean.InitDao;

import org.junit.Test;

public class AppConfigTest {

    @Test
    public void cachingInitDataCarriesTheInitReplyToItsReaders() {
        InitDao dao = new Gson().fromJson("{\"agreement\":\"http://h.example/agree\",\"QQ\":\"10001\","
                + "\"service_url\":\"http://h.example/kefu\",\"show_health_tips\":1,\"openUmengStatis\":false,"
                + "\"show_privacy_items\":{\"is_open\":\"1\"},"
                + "\"validateconfig\":{\"logOn\":{\"isOpen\":true,\"isForce\":true}},"
                + "\"notice\":{\"url\":\"http://h.example/n\",\"buttons\":[{\"name\":\"ok\"}]}}", InitDao.class);

        // A null context is passed, and caching is expected to succeed without one.
        AppConfig.cachingInitData(null, dao);

        assertEquals("http://h.example/agree", AppConfig.AGREEMENT);
        assertEquals("10001", AppConfig.qq);
        assertEquals("http://h.example/kefu", AppConfig.initMap.get("service_url"));
        assertEquals(1, AppConfig.show_health_tips);
        assertFalse(AppConfig.openUmengStatis);
        assertEquals(3, AppConfig.showThirdState);
        assertEquals(1, AppConfig.noticeConfigList.size());
        // assertSame shows the config holds the parsed objects themselves; downloadbox is absent
        // from the JSON, so both sides of that check may be null.
        assertSame(dao.privacyItemsDao, AppConfig.privacyItemsDao);
        assertSame(dao.downloadbox, AppConfig.downloadbox);
        assertTrue(AppConfig.registerValidateConfig.logOn.isOpen && AppConfig.registerValidateConfig.logOn.isForce);
    }

    @Test
    public void platformIsTheOneValueTheFusionLayerSets() {
        // Saved so that finally can restore the shared static field for other tests.
        String before = com.velsatro.rh.config.Constants.platform;
        try {
            com.velsatro.rh.config.Constants.platform = "zf";
            assertEquals("zf", Constants.platform);
        } finally {
            com.velsatro.rh.config.Constants.platform = before;
        }
    }
}
