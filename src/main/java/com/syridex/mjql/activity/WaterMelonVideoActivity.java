/*
 * Gives VideoCleanActivity the package to look under in Android/data and the title resource. The
 * base class does the scanning, the size total and the deletion.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;

import com.syridex.mjql.R;

/**
 * Cleans the cache files of the Xigua Video app.
 */
public class WaterMelonVideoActivity extends VideoCleanActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, WaterMelonVideoActivity.class));
    }

    @Override
    protected String getVideoPackage() {
        return "com.ss.android.article.video";
    }

    @Override
    protected int getTitleRes() {
        return R.string.tool_water_melon;
    }
}
