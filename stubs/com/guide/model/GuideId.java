// Stand-in for the feature guide library: the features its guide dialog can recommend, with their labels.
package com.guide.model;

public enum GuideId {
    GARBAGE_CLEAN("垃圾清理"),
    NOTIFICATION_CLEANING("通知栏清理"),
    MEMORY_ACCELERATION("手机加速"),
    CPU_COOLING("手机降温"),
    WECHAT_CLEAN("微信清理"),
    VIDEO_CLEAN("短视频清理"),
    VIRUS_KILL("病毒查杀"),
    APPLICATION_ACCELERATION("应用加速"),
    POWER_SAVING("省电优化");

    public final String label;

    GuideId(String label) {
        this.label = label;
    }
}
