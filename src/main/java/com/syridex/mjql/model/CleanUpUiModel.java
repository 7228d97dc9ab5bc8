package com.syridex.mjql.model;

/**
 * One file on a clean screen: its path, size in bytes and whether the user selected it.
 */
public class CleanUpUiModel {
    private final String filePath;
    private final long fileSize;
    private boolean selected;

    public CleanUpUiModel(String filePath, long fileSize) {
        this.filePath = filePath;
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
