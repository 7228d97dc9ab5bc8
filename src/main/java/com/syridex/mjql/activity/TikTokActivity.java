/*
 * Gives VideoCleanActivity the package whose Android/data cache folders it scans and the title to
 * show. All scanning, size totals and deletion happen in the base class.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;

import com.syridex.mjql.R;

/**
 * Cleans the cache files of the Douyin app.
 */
public class TikTokActivity extends VideoCleanActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, TikTokActivity.class));
    }

    @Override
    protected String getVideoPackage() {
        return "com.ss.android.ugc.aweme";
    }

    @Override
    protected int getTitleRes() {
        return R.string.tool_tiktok_name;
    }
}
