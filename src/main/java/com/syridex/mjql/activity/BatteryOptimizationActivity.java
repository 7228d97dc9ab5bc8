/*
 * Fills the shared background-apps screen with power-saving texts. Its button stops the listed
 * apps, stamps the time and moves on to the completion page.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;

import com.syridex.mjql.R;
import com.syridex.mjql.utils.SharePreferenceUtil;

/**
 * Power saving: stops the apps that keep running in the background and use power.
 */
public class BatteryOptimizationActivity extends BackgroundAppsActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, BatteryOptimizationActivity.class));
    }

    @Override
    protected void setupScreen() {
        setToolbarTitle(getString(R.string.battery_opt_title));
        appsTitle.setText(getString(R.string.battery_apps_count, apps.size()));
        appsSubtitle.setText(R.string.battery_opt_hint);
        btnAction.setText(R.string.battery_opt_action);
    }

    @Override
    protected void onAction() {
        stopApps();
        // The time of this run, in milliseconds since the epoch, under SP_BATTERY_OPT.
        SharePreferenceUtil.put(this, "SP_BATTERY_OPT", System.currentTimeMillis());
        // done is true, so the completion page shows its finished text; the empty placement id is
        // not read there.
        CompleteActivity.start(this, "", true);
        // Removes this screen, so going back from the completion page skips it.
        finish();
    }
}
