/*
 * Takes a file path and a title string through the intent extras that start sets. It loads the
 * path into the full-size image view with Glide, and uses the load-error drawable when the image
 * cannot be loaded.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;

/**
 * One picture full size, with its type as title.
 */
public class ViewPreviewActivity extends BaseActivity {

    private static final String KEY_FILE_PATH = "FILE_PATH";
    private static final String KEY_TYPE = "TYPE";

    /**
     * filePath goes to Glide as a string model. type is shown verbatim as the toolbar title.
     */
    public static void start(Context context, String filePath, String type) {
        Intent intent = new Intent(context, ViewPreviewActivity.class);
        intent.putExtra(KEY_FILE_PATH, filePath);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_view_preview;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getIntent().getStringExtra(KEY_TYPE));
        Glide.with(this)
                .load(getIntent().getStringExtra(KEY_FILE_PATH))
                .error(ContextCompat.getDrawable(this, R.drawable.ic_image_load_error))
                .into((ImageView) findViewById(R.id.preview_image));
    }
}
