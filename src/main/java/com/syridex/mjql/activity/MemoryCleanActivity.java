/*
 * Fills the shared background-apps screen with memory figures read once from ActivityManager at
 * setup. The button stops the listed apps and records the time under SP_MEMORY_CLEAN. It then
 * marks memory as reduced in AppCacheHelper and opens the completion page.
 */
package com.syridex.mjql.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

import com.syridex.mjql.R;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.sp.helper.AppCacheHelper;

/**
 * Phone speed-up: shows how much memory is in use and the running apps; boosting stops them.
 */
public class MemoryCleanActivity extends BackgroundAppsActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MemoryCleanActivity.class));
    }

    @Override
    protected void setupScreen() {
        setToolbarTitle(getString(R.string.ram_title));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        // Used memory is what the system does not report as available: a total of 8 GiB with 3 GiB
        // available gives 5 GiB.
        long used = memoryInfo.totalMem - memoryInfo.availMem;
        // 100f makes the division floating point: 5 of 8 gives 62.5, and Math.round turns that
        // into 63.
        appsTitle.setText(getString(R.string.memory_used_percent, Math.round(100f * used / memoryInfo.totalMem)));
        // Both sizes use short, locale-formatted units; the last argument is the number of listed
        // apps.
        appsSubtitle.setText(getString(R.string.memory_used_detail,
                Formatter.formatShortFileSize(this, used),
                Formatter.formatShortFileSize(this, memoryInfo.totalMem), apps.size()));
        btnAction.setText(R.string.memory_boost);
    }

    @Override
    protected void onAction() {
        stopApps();
        SharePreferenceUtil.put(this, "SP_MEMORY_CLEAN", System.currentTimeMillis());
        AppCacheHelper.updateHasReducedMemory(this, true);
        CompleteActivity.start(this, "", true);
        finish();
    }
}
