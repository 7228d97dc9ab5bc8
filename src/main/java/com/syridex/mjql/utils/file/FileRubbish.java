/*
 * Walks a folder depth-first and drops each matching file into one of four RubbishUiModel buckets,
 * adding its length to that bucket and to a running total. A static stop flag is cleared by each
 * new instance and can be set by stop() from any thread. It is checked before every entry, so a
 * scan can be cut short, and scan() then returns null instead of the partly filled list. Each
 * matched file posts bus message 1008 carrying the running byte total.
 */
package com.syridex.mjql.utils.file;

import android.content.Context;

import androidx.core.util.Pair;

import com.syridex.mjql.R;
import com.syridex.mjql.model.RubbishUiModel;
import com.syridex.mjql.utils.bus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sorts the files under a folder into four junk categories: files inside a "cache" folder, .apk
 * packages, .log and .tmp files.
 */
public class FileRubbish {

    /**
     * volatile so a stop() called from another thread is seen by the walking thread; static, so it
     * ends whichever scan is running, and the next FileRubbish clears it.
     */
    private static volatile boolean stop;

    private final List<RubbishUiModel> models = new ArrayList<>();
    private long total;

    FileRubbish(Context context) {
        stop = false;
        // The order fixes the indexes categoryOf relies on: 0 cache, 1 apk, 2 log, 3 tmp.
        int[] names = {R.string.rubbish_cache, R.string.rubbish_apk, R.string.rubbish_log, R.string.rubbish_tmp};
        for (int name : names) {
            models.add(new RubbishUiModel(context.getString(name), 0, new ArrayList<>()));
        }
    }

    /**
     * 结束正在进行的扫描
     */
    public static void stop() {
        stop = true;
    }

    List<RubbishUiModel> scan(File root) {
        walk(root, false);
        return stop ? null : models;
    }

    private void walk(File dir, boolean inCache) {
        File[] files = dir.listFiles();
        // listFiles gives null for unreadable folders and non-folders, which are then skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (stop) {
                return;
            }
            if (file.isDirectory()) {
                // Once a folder named cache (any case) is entered, every folder beneath it counts
                // as cache too.
                walk(file, inCache || "cache".equalsIgnoreCase(file.getName()));
                continue;
            }
            RubbishUiModel model = categoryOf(file.getName().toLowerCase(), inCache);
            if (model != null) {
                model.getFiles().add(file);
                // Bytes are added to the bucket and to the total; e.g. a 2048-byte .log found
                // after 1000 bytes of other junk posts total 3048.
                model.setMb(model.getMb() + file.length());
                total += file.length();
                EventBus.getDefault().post(new EventBusMessage<>(1008, new Pair<>(0, total)));
            }
        }
    }

    private RubbishUiModel categoryOf(String name, boolean inCache) {
        // Extension is checked before location, so an .apk inside a cache folder goes to the apk
        // bucket, not cache.
        if (name.endsWith(".apk")) {
            return models.get(1);
        } else if (name.endsWith(".log")) {
            return models.get(2);
        } else if (name.endsWith(".tmp")) {
            return models.get(3);
        }
        return inCache ? models.get(0) : null;
    }
}
