/*
 * Holds the string event codes for the statistics module, grouped by screen or feature. The class
 * only exposes constants and cannot be instantiated. Each constant's value is the lowercase form
 * of its own name, and callers pass that value text, not the constant name.
 */
package com.syridex.mjql.utils;

/**
 * 统计工具模块 事件码管理
 */

public class UmengEventType {

    /**
     * Throwing here, and not just keeping the constructor private, stops instantiation through
     * reflection as well. Callers reach the codes statically.
     */
    private UmengEventType() {
        throw new IllegalStateException("Utility class: " + UmengEventType.class.getName());
    }

    //主页导量管理
    public static final String CLEAN_HALF = "clean_half";//清理页面半导量事件
    public static final String IMAGE_SAVE_COMFIRM = "image_save_comfirm";//图片清理保存确认事件
    public static final String IMAGE_DELETE_COMFIRM = "image_delete_comfirm";//图片清理删除确认事件
    public static final String WECHAT_SCAN_HALF = "wechat_scan_half";//微信垃圾清理半导量事件
    public static final String APP_ENTER_CLEAN = "app_enter_clean";//通过软件清理常用软件进入清理页面的事件
    public static final String SPEED_UP_HALF = "speed_up_half";//加速页面面半导量事件
    public static final String COOLING_HALF = "cooling_half";//降温页面半导量事件
    public static final String HOMEPAGE_ENTER_NOTIFICATION = "homepage_enter_notification";//通过主页通知栏进入通知栏管理
    public static final String UNINSTALL_DIALOGUE = "uninstall_dialogue";//卸载残留红点弹窗事件
    public static final String UNINSTALL_DIALOGUE_DELETE = "uninstall_dialogue_delete";//卸载残留红点弹窗中删除球的事件

    /**
     * The codes from here on carry no inline description, so the value text is the only link to
     * what a caller records.
     */
    public static final String CLEAN_DONE = "clean_done";

    /**
     * There is one finish-page code for each of the four features named in these constants.
     */
    public static final String DONE_PAGE_ANTI_VIRUS = "done_page_anti_virus";
    public static final String DONE_PAGE_CLEAN = "done_page_clean";
    public static final String DONE_PAGE_COOLING = "done_page_cooling";
    public static final String DONE_PAGE_SPEED_UP = "done_page_speed_up";

    /**
     * APPMANAGEMENT_ENTER and APPMANAEGE_ENTER hold different strings, so they count as two
     * separate events. A caller that sends one will not be counted under the other.
     */
    public static final String APPMANAGEMENT_ENTER = "appmanagement_enter";
    public static final String APPMANAEGE_ENTER = "appmanaege_enter";
    public static final String ANTIVIRUS_ENTER = "antivirus_enter";
    public static final String CLEAN_ENTER = "clean_enter";
    public static final String COOLING_ENTER = "cooling_enter";
    public static final String GAME_ENTER = "game_enter";
    public static final String IMAGE_ENTER = "image_enter";
    public static final String SPEED_UP_ENTER = "speed_up_enter";
    public static final String TIKTOK_ENTER = "tiktok_enter";
    public static final String WECHAT_ENTER = "wechat_enter";
    public static final String WIFI_ENTER = "wifi_enter";

    /**
     * These codes are tied to single buttons or permission results rather than to entering a page.
     */
    public static final String APPMANAGEMENT_BTN_PERMISSION = "appmanagement_btn_permission";
    public static final String FEED_BACK_SUBMIT = "feed_back_submit";
    public static final String GET_APPIMFORMATION_PERMISSION_BACK = "get_appimformation_permission_back";
    public static final String IMAGE_DELETE = "image_delete";
    public static final String IMAGE_SAVE = "image_save";
    public static final String IMAGE_SCAN_BACK = "image_scan_back";

    /**
     * Pairs such as STORE_AUTHORITY and STORE_AUTHORITY_GET, or NETMONITOR_AUTHORITY and
     * NETMONITOR_AUTHORITY_GET, are distinct codes. Picking the wrong one of a pair records a
     * different event.
     */
    public static final String NETMONITOR_AUTHORITY_GET = "netmonitor_authority_get";
    public static final String NOTIFICATION_AUTHORITY_GET = "notification_authority_get";
    public static final String NOTIFICATION_AUTHORITY_START = "notification_authority_start";
    public static final String NOTIFICATION_CLEAN_DONE = "notification_clean_done";
    public static final String STORE_AUTHORITY_GET = "store_authority_get";
    public static final String STORE_AUTHORITY = "store_authority";
    public static final String NETMONITOR_AUTHORITY = "netmonitor_authority";
    public static final String GAME_DOUBLEBTN = "game_doublebtn";
    public static final String WIFI_GAME_DOUBLEBTN = "wifi_game_doublebtn";
    public static final String WIFI_VIDEO_DOUBLEBTN = "wifi_video_doublebtn";
    public static final String TIKTOK_FINISHPAGE = "tiktok_finishpage";
    public static final String TIKTOK_SHAREBTN = "tiktok_sharebtn";
    public static final String TIKTOK_KEEPDIALOGUE_CONFIRMEXIT = "tiktok_keepdialogue_confirmexit";

    /**
     * There are eleven tool-chest codes, one per entry, and each starts with the "toolchest_"
     * prefix.
     */
    public static final String TOOLCHEST_APPMANAGEMENT = "toolchest_appmanagement";
    public static final String TOOLCHEST_IMAGE = "toolchest_image";
    public static final String TOOLCHEST_VIRUS = "toolchest_virus";
    public static final String TOOLCHEST_CLEAN = "toolchest_clean";
    public static final String TOOLCHEST_NOTIFICATION = "toolchest_notification";
    public static final String TOOLCHEST_COOLING = "toolchest_cooling";
    public static final String TOOLCHEST_SPEEDUP = "toolchest_speedup";
    public static final String TOOLCHEST_GAME = "toolchest_game";
    public static final String TOOLCHEST_WECHAT = "toolchest_wechat";
    public static final String TOOLCHEST_TIKTOK = "toolchest_tiktok";
    public static final String TOOLCHEST_WIFI = "toolchest_wifi";


    /**
     * The value of ANTI_VIRUS_HALD is exactly "anti_virus_hald", so any lookup or report filter
     * must use that spelling.
     */
    public static final String ANTI_VIRUS_HALD = "anti_virus_hald";
    public static final String ANTI_VIRUS_HANDLE = "anti_virus_handle";
    public static final String ANTI_VIRUS_HANDLE_ALL = "anti_virus_handle_all";

}
