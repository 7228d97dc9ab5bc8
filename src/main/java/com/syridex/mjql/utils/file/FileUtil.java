package com.syridex.mjql.utils.file;

import java.util.Locale;

public class FileUtil {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    /**
     * The size in the largest unit it reaches (1024 steps, up to GB), as "number-unit": 512 gives
     * "512-B", 1536 gives "1.5-KB"; callers split on "-" to show number and unit apart.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "-" + UNITS[0];
        }
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f", value) + "-" + UNITS[unit];
    }
}
