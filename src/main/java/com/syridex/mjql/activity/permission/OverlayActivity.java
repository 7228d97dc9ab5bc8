package com.syridex.mjql.activity.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for the overlay (draw over other apps) permission: opens the system page and finishes with
 * RESULT_OK once the permission is allowed, RESULT_CANCELED otherwise.
 */
public class OverlayActivity extends Activity {
    private static final int REQUEST_CODE = 3002;
    private static final int SETTINGS_CODE = 1;

    /**
     * True when overlays are already allowed; otherwise starts this screen for result
     * REQUEST_CODE on the caller and returns false.
     */
    public static boolean start(Activity activity) {
        if (canDrawOverlays(activity)) {
            return true;
        }
        activity.startActivityForResult(new Intent(activity, OverlayActivity.class), REQUEST_CODE);
        return false;
    }

    private static boolean canDrawOverlays(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, SETTINGS_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(canDrawOverlays(this) ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
