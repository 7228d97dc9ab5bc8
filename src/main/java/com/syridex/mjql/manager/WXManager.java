package com.syridex.mjql.manager;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.syridex.mjql.model.CleanUpUiModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * WeChat's pictures, videos, downloads, voice messages, stickers and caches. It also deletes and
 * copies the files selected on any clean screen.
 */
public class WXManager extends ImManager {

    private static WXManager instance;

    public static WXManager getInstance() {
        if (instance == null) {
            instance = new WXManager();
        }
        return instance;
    }

    @Override
    protected String[] roots() {
        return new String[]{"tencent/MicroMsg", "Android/data/com.tencent.mm"};
    }

    @Override
    protected String typeOf(String folderName) {
        switch (folderName) {
            case "image2":
                return "图片";
            case "video":
                return "视频";
            case "Download":
                return "下载";
            case "voice2":
                return "语音";
            case "emoji":
                return "表情";
            case "cache":
                return CACHE;
            default:
                return null;
        }
    }

    /** Deletes the selected files, then posts 7002 with their count and size. */
    public void deleteFiles(List<CleanUpUiModel> models) {
        int count = 0;
        long size = 0;
        for (CleanUpUiModel model : models) {
            if (model.isSelected() && new File(model.getFilePath()).delete()) {
                count++;
                size += model.getFileSize();
            }
        }
        post(7002, count, size);
    }

    /**
     * Copies the selected files into path under external storage, lets the media scanner know of
     * them, then posts 7001 with the path and the number copied.
     */
    public void copyFiles(Context context, List<CleanUpUiModel> models, String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        dir.mkdirs();
        List<String> copied = new ArrayList<>();
        for (CleanUpUiModel model : models) {
            if (model.isSelected()) {
                File source = new File(model.getFilePath());
                File target = new File(dir, source.getName());
                try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                    copied.add(target.getAbsolutePath());
                } catch (IOException ignored) {
                    // A file that cannot be copied is left out of the count.
                }
            }
        }
        MediaScannerConnection.scanFile(context, copied.toArray(new String[0]), null, null);
        post(7001, path, copied.size());
    }

    @Override
    public void remove() {
        instance = null;
    }
}
