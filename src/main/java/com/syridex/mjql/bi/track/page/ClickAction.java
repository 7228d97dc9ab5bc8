/*
 * Holds the fixed text labels for clickable controls and notification entries across the app, one
 * public String constant each, grouped in the file roughly by screen. The values are Chinese
 * descriptions of each control, most ending in the word for button. Only the text identifies a
 * control, so two constants holding the same text cannot be told apart once used.
 */
package com.syridex.mjql.bi.track.page;

/**
 * All fields are static final String literals, so they are compile-time constants that the
 * compiler copies into each class using them; after changing a value, recompile those classes or
 * they keep the old text.
 */
public class ClickAction {

    /**
     * Settings, feedback and permission-explanation buttons.
     */
    public static final String SETTING = "我的设置按钮";

    public static final String CHECK_UPDATE = "我的设置点击检查更新按钮";

    public static final String QA_BTN = "我的问题反馈按钮";

    public static final String GET_PERMISSION = "权限获取说明按钮";

    /**
     * App management screen buttons for search, uninstall and enabling the feature.
     */
    public static final String APP_MANAGE_SEARCH = "应用管理页面查找按钮";

    public static final String APP_MANAGE_UNINSTALL = "应用管理的卸载按钮";

    public static final String APP_MANAGE = "应用管理立即开启按钮";

    /**
     * The leading dash and space are part of the value, so exact matches must include them.
     */
    public static final String APP_MANAGE_J_UNINSTALL = "- 应用检测卸载btn";

    /**
     * Anti-fraud center buttons for protecting family, reporting, viewing more and submitting a
     * report.
     */
    public static final String ANTI_FRAUD_SAVING = "反诈中心守护家人按钮";

    public static final String ANTI_FRAUD_REPORT = "反诈中心我要举报按钮";

    public static final String ANTI_FRAUD_MORE = "反诈中心查看更多按钮";

    public static final String ANTI_FRAUD_REPORT_SUBMIT = "反诈中心我要举报提交按钮";

    /**
     * One-tap actions on the cooling, speed-up and dedicated cleaning screens.
     */
    public static final String CPU_COOL_NOW = "立即降温按钮";

    public static final String SPEED_NOW = "立即加速按钮";

    public static final String NOTIF_MAIN_BUTTON = "首页通知专清处理按钮";

    public static final String QQ_CLEAN_NOW = "QQ专清立即清理按钮";

    public static final String WECHAT_CLEAN_NOW = "微信专清的立即清理按钮";

    public static final String PIC_CLEAN = "图片专清按钮";

    public static final String KUAI_SHOW_VIDEO_CLEAN = "快手专清的一键清理按钮";

    public static final String NOTIFICATION_CLEAN_NOW_CLEAN = "通知立即清理按钮";

    /**
     * Same text as NOTIFICATION_CLEAN_MANAGE below, so a recorded label cannot show which of the
     * two constants supplied it.
     */
    public static final String NOTIFICATION_MANAGER_CLICK = "通知清理页面通知管理按钮";

    public static final String NOTIFICATION_CLEAN_MANAGE = "通知清理页面通知管理按钮";

    public static final String NOTIFICATION_CLEAN_PRIVACY = "通知清理权限获取按钮";


    /**
     * Game speed-up, power saving and Wi-Fi speed-up buttons; the Wi-Fi values contain a
     * full-width comma inside the text.
     */
    public static final String GAME_ACCELERATE = "游戏加速的双倍加速按钮";

    public static final String GAME_ADD_APP = "游戏加速的添加游戏按钮";

    public static final String POWER_BATCH_PROCESSING = "超级省电批量处理按钮";

    public static final String POWER_SAVE = "超强省电的开启省电模式按钮";

    public static final String WIFI_GAME_ADD = "wifi游戏流畅度的看视频，双倍加速按钮";

    public static final String QQ_GO_CLEAN = "QQ专清前往清理按钮";


    public static final String WECHAT_GO_CLEAN = "微信清理的前往清理按钮";

    public static final String WIFI_VIDEO_ADD = "wifi视频加速的加速看视频，双倍加速按钮";

    public static final String VIDEO = "短视频专清页面底部的一键加速按钮";

    /**
     * Home screen entries; values naming the horizontal bar and values naming an icon mark
     * different spots, so speed-up appears twice, as HOME_BAR_BOOSTER and HOME_BOOSTER.
     */
    public static final String HOME_DAILY_SMILE = "首页每日一笑按钮";

    public static final String GAME = "首页游戏加速按钮";

    public static final String HOME_VIRUS_CLEAN = "首页横条病毒查杀按钮";

    public static final String HOME_BAR_BOOSTER = "首页横条手机加速按钮";

    public static final String HOME_COOLER = "首页横条手机降温按钮";

    public static final String HOME_POWER = "首页超强省电按钮";

    public static final String HOME_ONE_CLEAN = "首页一键清理按钮";

    public static final String HOME_SECURITY_CENTER = "首页安全中心按钮";

    public static final String HOME_WX_CLEAN = "首页微信清理";

    public static final String HOME_KUAI_SHOU_VIDEO_CLEAN = "首页icon快手专清按钮";

    public static final String HOME_WATERMELON_VIDEO_CLEAN = "首页icon西瓜专清按钮";

    public static final String HOME_TIKTOK = "首页icon抖音专清按钮";

    public static final String HOME_BOOSTER = "首页icon手机加速";


    /**
     * Taps on the notification bar that open the home, cooling, speed-up, cleaning or red-envelope
     * screens.
     */
    public static final String REMOTE_VIEW_MAIN = "通知栏点击进入首页";

    public static final String REMOTE_VIEW_COOLER = "通知栏点击进入降温";

    public static final String REMOTE_VIEW_BOOSTER = "通知栏点击进入加速";

    public static final String REMOTE_VIEW_RUBBISH = "通知栏点击进入清理";

    public static final String REMOTE_VIEW_RACKET = "通知栏点击进入领红包";


    /**
     * Delete and save buttons inside the chat-app and picture cleaning views.
     */
    public static final String QQ_CLEAN_DELETE = "QQ里的删除按钮";

    public static final String QQ_CLEAN_SAVE = "QQ里的保存按钮";

    public static final String WECHAT_DELETE = "微信里的删除按钮";

    public static final String WECHAT_SAVE = "微信里的保存按钮";

    public static final String PIC_CLEAN_SAVE = "图片专清保存到相册按钮";

    public static final String PIC_CLEAN_DELETE = "图片专清删除按钮";


    /**
     * Volume boost screen buttons that turn amplification on or off and apply the setting.
     */
    public static final String VOLUME_UP_OPEN_PA = "音量增大一键扩音按钮";

    public static final String VOLUME_UP_CLOSE_PA = "音量增大关闭扩音按钮";

    public static final String VOLUME_UP_APPLY = "音量增大应用按钮";
    public static final String CLEAN_NOW = "立即清理按钮";

    public static final String VIRUS_OPEN_ALL = "病毒查杀一键处理按钮";


    /**
     * Tab labels: the numbered names give only the order, while the text names the tab as phone
     * security, phone optimization and hotspot.
     */
    public static final String TAB_ONE = "tab手机安全";
    public static final String TAB_TWO = "tab手机优化";
    public static final String TAB_THREE = "tab热点";

    /**
     * Deep-optimization screen: the plain CLEAN_MORE values mark a finished feature and the DETAIL
     * values mark viewing it, so each feature listed has one of each, such as
     * CLEAN_MORE_CPU_ACTION and CLEAN_MORE_DETAIL_CPU_ACTION.
     */
    public static final String CLEAN_MORE_NOW = "深度优化按钮";
    public static final String CLEAN_MORE_BACK_ACTION = "深度优化返回按钮";
    public static final String CLEAN_MORE_WX_ACTION = "完成微信专清按钮";
    public static final String CLEAN_MORE_QQ_ACTION = "完成QQ专清按钮";
    public static final String CLEAN_MORE_RUBBISH_ACTION = "完成垃圾清理按钮";
    public static final String CLEAN_MORE_SPEED_ACTION = "完成手机加速按钮";
    public static final String CLEAN_MORE_PIC_ACTION = "完成图片专清按钮";
    public static final String CLEAN_MORE_NOTIFI_ACTION = "完成通知清理按钮";
    public static final String CLEAN_MORE_DETAIL_PIC_ACTION = "点击查看图片专清按钮";

    public static final String CLEAN_MORE_DETAIL_WX_ACTION = "点击查看微信专清按钮";
    public static final String CLEAN_MORE_DETAIL_QQ_ACTION = "点击查看QQ专清按钮";
    public static final String CLEAN_MORE_DETAIL_RUBBISH_ACTION = "点击查看垃圾清理按钮";
    public static final String CLEAN_MORE_DETAIL_SPEED_ACTION = "点击查看手机加速按钮";
    public static final String CLEAN_MORE_DETAIL_NOTIFI_ACTION = "点击查看通知清理按钮";


    public static final String CLEAN_MORE_DETAIL_TIKTOK_ACTION = "点击查看抖音专清按钮";
    public static final String CLEAN_MORE_DETAIL_CPU_ACTION = "点击查看手机降温按钮";
    public static final String CLEAN_MORE_DETAIL_VIRUS_ACTION = "点击查看病毒查杀按钮";
    public static final String CLEAN_MORE_DETAIL_WIFI_ACTION = "点击查看网络加速按钮";
    public static final String CLEAN_MORE_DETAIL_XIGUA_ACTION = "点击查看西瓜专清按钮";

    public static final String CLEAN_MORE_TIKTOK_ACTION = "完成抖音专清按钮";
    public static final String CLEAN_MORE_CPU_ACTION = "完成手机降温按钮";
    public static final String CLEAN_MORE_VIRUS_ACTION = "完成病毒查杀按钮";
    public static final String CLEAN_MORE_WIFI_ACTION = "完成网络加速按钮";
    public static final String CLEAN_MORE_XIGUA_ACTION = "完成西瓜专清按钮";

    /**
     * Security center buttons that open one permission each: app info, storage, lock screen
     * display, accessibility, overlay, background pop-up and notification access.
     */
    public static final String SECURITY_APP_INFO_PERMISSION = "安全中心开启应用信息权限按钮";

    public static final String SECURITY_SAVE_PERMISSION = "安全中心开启存储权限按钮";

    public static final String SECURITY_LOCKER_PERMISSION = "安全中心开启锁屏显示权限按钮";

    public static final String SECURITY_ACCESSIBILITY_PERMISSION = "安全中心开启无障碍权限按钮";

    public static final String SECURITY_OVERLAY_PERMISSION = "安全中心开启悬浮窗权限按钮";

    public static final String SECURITY_BACK_OUT_PERMISSION = "安全中心开启后台弹出权限按钮";

    public static final String SECURITY_NOTIFICATION_PERMISSION = "安全中心开启使用通知权限按钮";


    /**
     * Security center suggestions, each pointing to another feature's start button.
     */
    public static final String SECURITY_SUGGEST_RUBBISH = "建议使用垃圾清理立即清理按钮";
    public static final String SECURITY_SUGGEST_WECHAT_CLEAN = "建议使用微信专清立即清理按钮";
    public static final String SECURITY_SUGGEST_GAME_BOOSTER = "建议使用游戏加速立即加速按钮";
    public static final String SECURITY_SUGGEST_PIC_CLEAN = "建议使用图片专清立即清理按钮";
    public static final String SECURITY_SUGGEST_APP_MANAGER = "建议使用应用管理立即开启按钮";
    public static final String SECURITY_SUGGEST_APP_LOCKER = "建议使用应用锁立即开启按钮";
    public static final String SECURITY_SUGGEST_NOTIFICATION_CLEAN = "建议使用通知栏清理立即清理按钮";

    /**
     * Main page menu bar entry; the text carries the app's display name.
     */
    public static final String MAIN_MENU = "主页暴雪清理王菜单栏";

}
