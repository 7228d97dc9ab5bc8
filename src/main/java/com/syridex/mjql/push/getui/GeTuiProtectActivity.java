package com.syridex.mjql.push.getui;

import android.app.Activity;
import android.os.Bundle;

/**
 * The push service's keep-alive page: opening it brings the process to the front, and it closes
 * at once without showing anything.
 */
public class GeTuiProtectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
