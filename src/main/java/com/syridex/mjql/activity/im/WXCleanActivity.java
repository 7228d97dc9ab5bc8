/*
 * Sets the WeChat title, then runs the shared IM clean setup. The clean type that start passes
 * travels through the KEY_CLEAN_TYPE extra, and the screen reports IM type 2 to the base class.
 */
package com.syridex.mjql.activity.im;

import android.content.Context;
import android.content.Intent;

import com.syridex.mjql.R;
import com.syridex.mjql.manager.WXManager;

/**
 * WeChat's clean screen, the twin of QQCleanActivity.
 */
public class WXCleanActivity extends IMCleanActivity {

    @Override
    protected void attachActivity() {
        // The title is set before super.attachActivity so the shared setup runs with it already in
        // place.
        setToolbarTitle(getString(R.string.wechat_title));
        super.attachActivity();
    }

    @Override
    protected void onDestroy() {
        // Calls remove on the shared WXManager instance when this screen is destroyed.
        WXManager.getInstance().remove();
        super.onDestroy();
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, WXCleanActivity.class);
        intent.putExtra(KEY_CLEAN_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getImType() {
        return 2;
    }
}
