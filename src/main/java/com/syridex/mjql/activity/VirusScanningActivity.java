/*
 * Steps through the installed package list on the main thread, one package per STEP_MILLIS tick.
 * Each tick shows the next label, advances the counter, adds the label to the list and schedules
 * the next tick. When the counter reaches the list size, it stores a risk count of 0 and the scan
 * time and reveals the done button, which opens the completion screen. onDestroy clears the
 * handler so no tick runs after the screen is gone.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.sp.helper.AppCacheHelper;

import java.util.List;

/**
 * Virus scan: goes through the installed packages one by one on screen. There is no virus
 * database, so every check finds nothing; the screen reports what it checked.
 */
public class VirusScanningActivity extends BaseActivity {

    /**
     * Time each package stays on screen while it is checked.
     */
    private static final long STEP_MILLIS = 80;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView scanStatus;
    private TextView scanCount;
    private Button btnDone;
    private ArrayAdapter<CharSequence> checkedAdapter;
    private List<PackageInfo> packages;
    /**
     * Index of the next package and also the count shown. It only grows, and equals
     * packages.size() once the scan is done.
     */
    private int checked;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VirusScanningActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_virus_scanning;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.virus_title));
        scanStatus = findViewById(R.id.scan_status);
        scanCount = findViewById(R.id.scan_count);
        btnDone = findViewById(R.id.btn_done);
        checkedAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.checked_list)).setAdapter(checkedAdapter);
        btnDone.setOnClickListener(v -> {
            CompleteActivity.start(this, "", true);
            finish();
        });
        packages = getPackageManager().getInstalledPackages(0);
        handler.postDelayed(this::checkNext, STEP_MILLIS);
    }

    private void checkNext() {
        // Equality is enough because checked grows by exactly one per tick. An empty list finishes
        // on the first tick with a count of 0.
        if (checked == packages.size()) {
            scanStatus.setText(getString(R.string.virus_scan_done, checked));
            AppCacheHelper.updateRiskCount(this, 0);
            SharePreferenceUtil.put(this, "SP_VIRUS", System.currentTimeMillis());
            btnDone.setVisibility(View.VISIBLE);
            return;
        }
        CharSequence label = packages.get(checked).applicationInfo.loadLabel(getPackageManager());
        // Incremented before display so the counter reads 1 of N for the first package, for
        // example 3 of 120 on the third tick.
        checked++;
        scanStatus.setText(getString(R.string.virus_scanning, label));
        scanCount.setText(getString(R.string.virus_scan_count, checked, packages.size()));
        // Inserting at index 0 keeps the latest package at the top of the list.
        checkedAdapter.insert(label, 0);
        handler.postDelayed(this::checkNext, STEP_MILLIS);
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending tick, which ends the postDelayed chain.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
