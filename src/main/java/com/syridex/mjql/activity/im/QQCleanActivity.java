/*
 * QQ version of the clean screen. It sets the QQ toolbar title, reports IM type 1 to the pager,
 * and calls remove on the QQManager instance when destroyed. start sends the clean type through
 * KEY_CLEAN_TYPE.
 */
package com.syridex.mjql.activity.im;

import android.content.Context;
import android.content.Intent;

import com.syridex.mjql.R;
import com.syridex.mjql.manager.QQManager;

public class QQCleanActivity extends IMCleanActivity {

    @Override
    protected void attachActivity() {
        // The title is set before super.attachActivity, which shows the toolbar icon and builds
        // the tabs.
        setToolbarTitle(getString(R.string.qq_title));
        super.attachActivity();
    }

    @Override
    protected void onDestroy() {
        // remove runs before the base teardown in super.onDestroy.
        QQManager.getInstance().remove();
        super.onDestroy();
    }

    public static void start(Context context, String type) {
        Intent intent = new Intent(context, QQCleanActivity.class);
        intent.putExtra(KEY_CLEAN_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getImType() {
        return 1;
    }
}
