/*
 * Checks CommonUtils' helpers on "yyyy-MM-dd HH:mm:ss" text. The window checks take the earlier
 * time first, and isToday also accepts a date-only string.
 */
package com.ralveto.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void windowsRunFromTheEarlierTimeAndEndBeforeTheirLength() {
        assertTrue(CommonUtils.isWithin24Hours("2026-01-01 10:00:00", "2026-01-02 09:59:59"));
        // Exactly 24 hours apart is outside, so the window excludes its end. The reversed pair
        // below is outside too.
        assertFalse(CommonUtils.isWithin24Hours("2026-01-01 10:00:00", "2026-01-02 10:00:00"));
        assertFalse(CommonUtils.isWithin24Hours("2026-01-02 10:00:00", "2026-01-01 10:00:00"));
        assertFalse(CommonUtils.isWithin2Hours("2026-01-01 10:00:00", "2026-01-01 12:00:00"));
        // Empty text gives false rather than an exception.
        assertFalse(CommonUtils.isWithin24Hours("", "2026-01-01 10:00:00"));
    }

    @Test
    public void isTodayReadsTheDateOfBothStoredFormats() {
        assertTrue(CommonUtils.isToday(CommonUtils.currentDateTime()));
        assertTrue(CommonUtils.isToday(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
        assertFalse(CommonUtils.isToday("2000-01-01 00:00:00"));
    }
}
