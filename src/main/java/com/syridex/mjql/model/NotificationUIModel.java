package com.syridex.mjql.model;

/**
 * A notification taken off the status bar by the cleaner: source package, title, text and the
 * time it was posted (epoch milliseconds).
 */
public class NotificationUIModel {
    private final String pkg;
    private final CharSequence title;
    private final CharSequence text;
    private final long time;

    public NotificationUIModel(String pkg, CharSequence title, CharSequence text, long time) {
        this.pkg = pkg;
        this.title = title;
        this.text = text;
        this.time = time;
    }

    public String getPkg() {
        return pkg;
    }

    public CharSequence getTitle() {
        return title;
    }

    public CharSequence getText() {
        return text;
    }

    public long getTime() {
        return time;
    }
}
