package com.syridex.mjql.activity.permission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;

/**
 * Help for activating the device manager: the steps, and a button to the security settings where
 * device admin apps are listed.
 */
public class ProblemActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, ProblemActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.problem_title));
        findViewById(R.id.problem_open).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS)));
    }
}
