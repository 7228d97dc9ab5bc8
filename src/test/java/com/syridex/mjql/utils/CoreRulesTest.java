/*
 * Checks three helpers: FileUtil.formatFileSize, DateUtilsKt.isToday and Throttler. The throttler
 * check advances Robolectric's main-looper clock instead of sleeping.
 */
package com.syridex.mjql.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syridex.mjql.common.utils.Throttler;
import com.syridex.mjql.utils.file.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** Rules the screens rest on: size text, today, throttling. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void formatFileSizeGivesNumberDashUnit() {
        assertEquals("512-B", FileUtil.formatFileSize(512));
        // 1536 / 1024 = 1.5, shown with one decimal and a dash before the unit.
        assertEquals("1.5-KB", FileUtil.formatFileSize(1536));
        // 3.3 × 1024³ bytes is truncated to a long and still prints as 3.3 GB.
        assertEquals("3.3-GB", FileUtil.formatFileSize((long) (3.3 * 1024 * 1024 * 1024)));
    }

    @Test
    public void isTodayOnlyForTheCurrentDay() {
        assertTrue(DateUtilsKt.isToday(System.currentTimeMillis()));
        // Two days back is outside today at any time of day.
        assertFalse(DateUtilsKt.isToday(System.currentTimeMillis() - Duration.ofDays(2).toMillis()));
    }

    @Test
    public void throttlerDropsEventsWithinInterval() {
        Throttler throttler = new Throttler(500);
        assertFalse(throttler.isEventTooFrequent());
        assertTrue(throttler.isEventTooFrequent());
        // Moves the clock 600 ms, past the 500 ms interval, so the next event is let through
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(throttler.isEventTooFrequent());
    }
}
