package com.syridex.mjql.utils.file;

import android.content.Context;
import android.os.Environment;

import com.syridex.mjql.model.RubbishUiModel;

import java.util.List;

/**
 * 垃圾扫描入口
 */
public class FileMain {

    public interface Callback {
        /**
         * Runs on the scanning thread; the list is null when FileRubbish.stop() ended the scan.
         */
        void onResult(List<RubbishUiModel> list);
    }

    /**
     * Walks external storage on a worker thread, posting 1008 with the running byte total.
     */
    public static void scanner(Context context, Callback callback) {
        FileRubbish rubbish = new FileRubbish(context);
        new Thread(() -> callback.onResult(rubbish.scan(Environment.getExternalStorageDirectory()))).start();
    }
}
