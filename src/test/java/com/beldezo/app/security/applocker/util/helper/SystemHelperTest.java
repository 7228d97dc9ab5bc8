/*
 * Checks SystemHelper under Robolectric: exec runs a shell command and returns its output with the
 * trailing newline dropped. On this JVM the HarmonyOS check is false and no version is reported.
 */
package com.beldezo.app.security.applocker.util.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemHelperTest {

    @Test
    public void execReturnsOutput_notHarmonyOs() {
        assertEquals("hello", SystemHelper.INSTANCE.exec("echo hello"));
        assertFalse(SystemHelper.INSTANCE.isHarmonyOs());
        assertNull(SystemHelper.INSTANCE.getHarmonyOSVersion());
    }
}
