/*
 * Gives VideoCleanActivity the package name and title string it works with; everything else on the
 * screen comes from the parent.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;

import com.syridex.mjql.R;

/**
 * Cleans the cache files of the Kuaishou app.
 */
public class KSActivity extends VideoCleanActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, KSActivity.class));
    }

    @Override
    protected String getVideoPackage() {
        return "com.smile.gifmaker";
    }

    @Override
    protected int getTitleRes() {
        return R.string.tool_ks_name;
    }
}
