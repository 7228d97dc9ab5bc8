package com.syridex.mjql.activity.permission;

import com.custom.permission.StormPermission;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.DefaultPermissionActivity;

/**
 * The lack-permission page with the steps for the guide option the caller names
 * (6 = overlay, 7 = notification listener).
 */
public class CustomizePermissionActivity extends DefaultPermissionActivity {

    @Override
    protected String explain(String labels) {
        switch (getIntent().getIntExtra(StormPermission.EXTRA_GUIDE_OPTION_CODE, 0)) {
            case 6:
                return super.explain(labels) + "\n\n" + getString(R.string.permission_guide_overlay);
            case 7:
                return super.explain(labels) + "\n\n" + getString(R.string.permission_guide_notification);
            default:
                return super.explain(labels);
        }
    }
}
