package com.syridex.mjql.utils.sp.helper;

import android.content.Context;

import com.syridex.mjql.utils.SharePreferenceUtil;

import java.util.concurrent.TimeUnit;

/**
 * State of the memory-boost and virus-scan suggestions, kept in SharePreferenceUtil.
 */
public class AppCacheHelper {

    private static final String SP_REDUCED_MEMORY = "SP_REDUCED_MEMORY";
    private static final String SP_VIRUS_RISK_COUNT = "SP_VIRUS_RISK_COUNT";
    /** Risk count before any scan: the home row suggests a scan. */
    private static final int RISK_COUNT_NOT_SCANNED = 5;

    /**
     * A memory boost is suggested again 15 minutes after the last one.
     */
    public static boolean needMemoryClean(Context context) {
        return System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, SP_REDUCED_MEMORY, 0L)
                >= TimeUnit.MINUTES.toMillis(15);
    }

    /**
     * true records a boost now; false (no boost was needed) leaves the last one as it is.
     */
    public static void updateHasReducedMemory(Context context, boolean reduced) {
        if (reduced) {
            SharePreferenceUtil.put(context, SP_REDUCED_MEMORY, System.currentTimeMillis());
        }
    }

    public static boolean needVirusKilling(Context context) {
        return getRiskCount(context) > 0;
    }

    /**
     * Risks found by the last virus scan; 5 until a scan has run.
     */
    public static int getRiskCount(Context context) {
        return (int) SharePreferenceUtil.get(context, SP_VIRUS_RISK_COUNT, RISK_COUNT_NOT_SCANNED);
    }

    /**
     * Written by the virus scan with the number of risks it found.
     */
    public static void updateRiskCount(Context context, int riskCount) {
        SharePreferenceUtil.put(context, SP_VIRUS_RISK_COUNT, riskCount);
    }
}
