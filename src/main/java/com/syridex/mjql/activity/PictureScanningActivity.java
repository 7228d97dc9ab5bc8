package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.im.IMCleanActivity;

/**
 * Every picture under external storage in the four age tabs, to select, delete or save.
 */
public class PictureScanningActivity extends IMCleanActivity {

    @Override
    protected void attachActivity() {
        setToolbarTitle(getString(R.string.tool_pic_clean_name));
        super.attachActivity();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, PictureScanningActivity.class);
        intent.putExtra(KEY_CLEAN_TYPE, "图片");
        context.startActivity(intent);
    }

    @Override
    protected int getImType() {
        return 3;
    }
}
