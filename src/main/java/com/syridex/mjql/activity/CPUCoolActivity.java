/*
 * Reads the battery temperature once, when the screen is set up, and shows it in whole degrees.
 * The button stops background processes and records the time under SP_CPU_COOL, then opens the
 * completion page. Unlike the shared background-apps screen, it filters out neither system nor
 * stopped apps; only this app's own package is left out.
 */
package com.syridex.mjql.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.BatteryManager;
import android.widget.TextView;

import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;
import com.syridex.mjql.utils.SharePreferenceUtil;

/**
 * 手机降温：显示电池温度，降温时结束其他应用的后台进程
 */
public class CPUCoolActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CPUCoolActivity.class);
        // NEW_TASK lets start be called from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cpu_cool;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.cpu_title));
        // The sticky battery broadcast holds the temperature in tenths of a degree.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Integer division truncates toward zero, so a reading of 357 shows 35; a missing
        // broadcast or extra shows 0.
        int temperature = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
        ((TextView) findViewById(R.id.cpu_temperature)).setText(String.valueOf(temperature));
        findViewById(R.id.btn_cool).setOnClickListener(v -> cool());
    }

    private void cool() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Flags 0 lists every installed application, system ones included; killBackgroundProcesses
        // acts only on processes of the package that are in the background.
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if (!info.packageName.equals(getPackageName())) {
                activityManager.killBackgroundProcesses(info.packageName);
            }
        }
        SharePreferenceUtil.put(this, "SP_CPU_COOL", System.currentTimeMillis());
        CompleteActivity.start(this, "", true);
        finish();
    }
}
