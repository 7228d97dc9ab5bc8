package com.syridex.mjql.model;

import androidx.annotation.DrawableRes;

/**
 * One tool entry of the tools tab; its click type names the screen a tap opens.
 */
public class ToolUIModel {

    public enum ClickType {
        QQ, WECHAT, CLEAN, VIRUS, BATTERY, VOLUME, APP, PIC_CLEAN, CPU_COOLING, NOTIFY, TIKTOK, KS, WATER_MELON
    }

    private final String name;
    private final String content;
    private final String action;
    @DrawableRes
    private final int iconRes;
    private final ClickType clickType;

    public ToolUIModel(String name, String content, String action, @DrawableRes int iconRes, ClickType clickType) {
        this.name = name;
        this.content = content;
        this.action = action;
        this.iconRes = iconRes;
        this.clickType = clickType;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getAction() {
        return action;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ClickType getClickType() {
        return clickType;
    }
}
