package com.syridex.mjql.manager;

import android.os.Environment;

import androidx.core.util.Pair;

import com.syridex.mjql.utils.bus.EventBusMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Finds one chat app's files under external storage. Every file is sorted by the nearest folder
 * whose name typeOf knows into one of the five categories of the scan screen or into the cache,
 * which is safe to delete. Results go out as EventBus messages.
 */
public abstract class ImManager {

    /** The name the cache goes by beside the five categories. */
    static final String CACHE = "缓存";

    /** Category titles in the order of their scan messages, 4002 to 4006. */
    private static final String[] TYPES = {"图片", "视频", "下载", "语音", "表情"};

    /** Bytes deleted on the clean screens since the last scan started. */
    private static long deletedSize;

    private volatile long totalCleanSize;

    private List<File> cacheFiles = new ArrayList<>();

    /** Folders under external storage that the scan walks. */
    protected abstract String[] roots();

    /** The category that a folder of this name holds, or null when it keeps its parent's. */
    protected abstract String typeOf(String folderName);

    /** Releases the shared instance; the next getInstance makes a new one. */
    public abstract void remove();

    /**
     * Walks the folders on a worker. Posts 4002 to 4006 with each category's size and newest file,
     * 4007 with the running total, 4008 with the cache size and 4011 with the total when done.
     */
    public void scan() {
        deletedSize = 0;
        new Thread(() -> {
            Map<String, List<File>> found = walk();
            long total = 0;
            for (int i = 0; i < TYPES.length; i++) {
                List<File> files = found.get(TYPES[i]);
                long size = sizeOf(files);
                total += size;
                totalCleanSize = total;
                post(4002 + i, size, files.isEmpty() ? null : files.get(0));
                post(4007, TYPES[i], total);
            }
            cacheFiles = found.get(CACHE);
            long assured = sizeOf(cacheFiles);
            totalCleanSize = total + assured;
            post(4008, assured, totalCleanSize);
            post(4011, totalCleanSize, assured);
        }).start();
    }

    /**
     * Deletes the cache found by the scan on a worker, then posts 6001 with (0, new total), the
     * total less the cache and the bytes deleted on the clean screens.
     */
    public void deleteCache() {
        new Thread(() -> {
            long deleted = 0;
            for (File file : cacheFiles) {
                long length = file.length();
                if (file.delete()) {
                    deleted += length;
                }
            }
            cacheFiles = new ArrayList<>();
            totalCleanSize -= deleted;
            post(6001, 0L, totalCleanSize - deletedSize);
        }).start();
    }

    public long getTotalCleanSize() {
        return totalCleanSize;
    }

    /** This category's files, newest first. It walks the folders, so call it off the main thread. */
    public List<File> getFiles(String cleanType) {
        return walk().get(cleanType);
    }

    /**
     * Adds the bytes deleted on a clean screen and returns the sum since the scan started, which
     * the scan screen takes off its total.
     */
    public static long addDeletedSize(long size) {
        deletedSize += size;
        return deletedSize;
    }

    private Map<String, List<File>> walk() {
        Map<String, List<File>> found = new HashMap<>();
        for (String type : TYPES) {
            found.put(type, new ArrayList<>());
        }
        found.put(CACHE, new ArrayList<>());
        for (String root : roots()) {
            File dir = new File(Environment.getExternalStorageDirectory(), root);
            walk(dir, typeOf(dir.getName()), found);
        }
        for (List<File> files : found.values()) {
            sortNewestFirst(files);
        }
        return found;
    }

    /** Every picture under external storage, found by its extension, newest first. */
    public static List<File> getPictures() {
        List<File> pictures = new ArrayList<>();
        findPictures(Environment.getExternalStorageDirectory(), pictures);
        sortNewestFirst(pictures);
        return pictures;
    }

    private static void findPictures(File dir, List<File> pictures) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                findPictures(child, pictures);
            } else if (child.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")) {
                pictures.add(child);
            }
        }
    }

    private static void sortNewestFirst(List<File> files) {
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
    }

    private void walk(File dir, String type, Map<String, List<File>> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                String childType = typeOf(child.getName());
                walk(child, childType == null ? type : childType, found);
            } else if (type != null) {
                found.get(type).add(child);
            }
        }
    }

    private static long sizeOf(List<File> files) {
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        return size;
    }

    static <A, B> void post(int type, A first, B second) {
        EventBus.getDefault().post(new EventBusMessage<>(type, new Pair<>(first, second)));
    }
}
