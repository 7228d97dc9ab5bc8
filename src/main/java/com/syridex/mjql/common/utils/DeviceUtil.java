package com.syridex.mjql.common.utils;

import android.os.Build;

/**
 * Device facts by maker.
 */
public class DeviceUtil {

    private static final String[] OPS_MANUFACTURERS = {"xiaomi", "vivo", "oppo", "meizu"};

    /**
     * True on makers whose system has a separate "background pop-up" permission (an AppOp).
     */
    public static boolean isOpsManufacturer() {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        for (String maker : OPS_MANUFACTURERS) {
            if (manufacturer.contains(maker)) {
                return true;
            }
        }
        return false;
    }
}
