package com.syridex.mjql.activity;

import com.syridex.mjql.R;

/**
 * Lists the apps using power in the background and leads to power saving.
 */
public class BatteryAppListActivity extends BackgroundAppsActivity {

    @Override
    protected void setupScreen() {
        setToolbarTitle(getString(R.string.battery_app_list_title));
        appsTitle.setText(getString(R.string.battery_apps_count, apps.size()));
        appsSubtitle.setText(R.string.battery_opt_hint);
        btnAction.setText(R.string.battery_app_list_action);
    }

    @Override
    protected void onAction() {
        BatteryOptimizationActivity.start(this);
        finish();
    }
}
