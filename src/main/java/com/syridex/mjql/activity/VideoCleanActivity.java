package com.syridex.mjql.activity;

import android.os.Environment;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.syridex.mjql.R;
import com.syridex.mjql.base.BaseActivity;
import com.syridex.mjql.utils.SharePreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared screen of the video-app cleaners: finds the app's cache files under external storage,
 * shows their size and deletes them.
 */
public abstract class VideoCleanActivity extends BaseActivity {

    /**
     * Cache folders under Android/data/&lt;package&gt;/.
     */
    private static final String[] CACHE_DIRS = {"cache", "files/cache"};

    private final List<File> cacheFiles = new ArrayList<>();

    /**
     * Package name of the video app whose cache this screen cleans.
     */
    protected abstract String getVideoPackage();

    @StringRes
    protected abstract int getTitleRes();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_clean;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(getTitleRes()));
        File appDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + getVideoPackage());
        for (String dir : CACHE_DIRS) {
            collect(new File(appDir, dir));
        }
        long size = 0;
        for (File file : cacheFiles) {
            size += file.length();
        }
        ((TextView) findViewById(R.id.cache_size)).setText(Formatter.formatShortFileSize(this, size));
        ((TextView) findViewById(R.id.cache_count)).setText(getString(R.string.video_cache_count, cacheFiles.size()));
        findViewById(R.id.btn_clean).setOnClickListener(v -> clean());
    }

    private void collect(File dir) {
        // listFiles gives null for a folder that does not exist.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
            } else {
                cacheFiles.add(child);
            }
        }
    }

    private void clean() {
        for (File file : cacheFiles) {
            file.delete();
        }
        SharePreferenceUtil.put(this, "SP_VIDEO_CLEAN", System.currentTimeMillis());
        CompleteActivity.start(this, "", true);
        finish();
    }
}
