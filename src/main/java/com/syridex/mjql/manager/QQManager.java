/*
 * Supplies the shared scan with four root folders under external storage and a folder-name table.
 * The scan tags each file by its nearest matching folder name, so a "cache" folder inside "photo"
 * counts as cache.
 */
package com.syridex.mjql.manager;

/**
 * QQ's received files, pictures, short videos, voice messages, stickers and caches.
 */
public class QQManager extends ImManager {

    private static QQManager instance;

    public static QQManager getInstance() {
        // Made on first call and kept until remove sets it back to null.
        if (instance == null) {
            instance = new QQManager();
        }
        return instance;
    }

    @Override
    protected String[] roots() {
        return new String[]{"tencent/QQfile_recv", "Tencent/QQ_Images", "tencent/MobileQQ", "Android/data/com.tencent.mobileqq"};
    }

    @Override
    protected String typeOf(String folderName) {
        switch (folderName) {
            case "QQ_Images":
            case "photo":
                return "图片";
            case "shortvideo":
                return "视频";
            case "QQfile_recv":
                return "下载";
            case "ptt":
                return "语音";
            case ".emotionsm":
                return "表情";
            case "cache":
            case "diskcache":
                return CACHE;
            default:
                // With no match, the folder's files keep their parent's category, or are skipped
                // when no folder above matched.
                return null;
        }
    }

    @Override
    public void remove() {
        instance = null;
    }
}
