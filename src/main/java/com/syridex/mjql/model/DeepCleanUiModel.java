package com.syridex.mjql.model;

/**
 * One category row of a scan screen: the path of a file to show (null when there is none), the
 * category title and the size of its files in bytes.
 */
public class DeepCleanUiModel {
    private final String path;
    private final String title;
    private final long cacheSize;

    public DeepCleanUiModel(String path, String title, long cacheSize) {
        this.path = path;
        this.title = title;
        this.cacheSize = cacheSize;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
