package com.syridex.mjql.activity;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared screen of phone speed-up and power saving: it lists the other installed apps that may
 * be running in the background and acts on them with one button.
 */
public abstract class BackgroundAppsActivity extends BaseActivity {

    protected TextView appsTitle;
    protected TextView appsSubtitle;
    protected Button btnAction;
    protected final List<ApplicationInfo> apps = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_background_apps;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        appsTitle = findViewById(R.id.apps_title);
        appsSubtitle = findViewById(R.id.apps_subtitle);
        btnAction = findViewById(R.id.btn_action);
        // User apps other than this one that are not in the stopped state may have processes
        // running; system apps are left alone.
        List<CharSequence> names = new ArrayList<>();
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_STOPPED)) == 0
                    && !info.packageName.equals(getPackageName())) {
                apps.add(info);
                names.add(getPackageManager().getApplicationLabel(info));
            }
        }
        ListView appList = findViewById(R.id.app_list);
        appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        btnAction.setOnClickListener(v -> onAction());
        setupScreen();
    }

    /**
     * Stops the background processes of every listed app.
     */
    protected void stopApps() {
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ApplicationInfo info : apps) {
            activityManager.killBackgroundProcesses(info.packageName);
        }
    }

    /**
     * Sets the toolbar title, the texts and the button label.
     */
    protected abstract void setupScreen();

    protected abstract void onAction();
}
