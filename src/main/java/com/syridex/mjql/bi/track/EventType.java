/*
 * Maps each event category to the string name it carries, which need not match the constant's own
 * name: getEventName on SUB_CHANNEL returns ab_channel.
 */
package com.syridex.mjql.bi.track;

public enum EventType {
    APP_ALIVE("app_alive"),
    KEEP_ALIVE("keep_alive"),
    PAGE_BROWSE("page_browse"),
    BUGLY_UPGRADE("bugly_upgrade"),
    PUSH_ALI("push_ali"),
    FUNCTION("function"),
    CLICK_ACTION("app_click"),
    PAGE_APP("page_app"),
    WAKEUP_APP("wakeup_app"),
    PERMISSION("permission"),
    SUB_CHANNEL("ab_channel");

    private String eventName;

    EventType(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
