package com.syridex.mjql.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.custom.permission.StormPermission;
import com.custom.permission.utils.PermissionUtil;
import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lack-permission page opened by StormPermission: names the permissions still missing and opens
 * the settings screen of the first one. Closes itself with RESULT_OK once nothing is missing.
 */
public class DefaultPermissionActivity extends BaseActivity {

    private final List<String> missing = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_default_permission;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.permission_lack_title));
        findViewById(R.id.permission_open).setOnClickListener(v ->
                startActivity(PermissionUtil.settingsIntent(this, missing.get(0))));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return from a settings screen.
        missing.clear();
        List<String> labels = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(StormPermission.EXTRA_PERMISSIONS)) {
            if (!PermissionUtil.isGranted(this, permission)) {
                missing.add(permission);
                labels.add(PermissionUtil.label(permission));
            }
        }
        if (missing.isEmpty()) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        ((TextView) findViewById(R.id.permission_explain)).setText(explain(TextUtils.join("、", labels)));
    }

    protected String explain(String labels) {
        return getString(R.string.permission_lack_text, labels);
    }
}
