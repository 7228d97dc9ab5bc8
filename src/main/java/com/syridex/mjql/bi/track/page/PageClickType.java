/*
 * Pairs each page click kind with its event name; APP_CLICK carries app_click_name, which differs
 * from the app_click of EventType.CLICK_ACTION.
 */
package com.syridex.mjql.bi.track.page;

public enum PageClickType {
    APP_WARNING("app_warning"),
    APP_CLICK("app_click_name");

    private final String mEventName;

    PageClickType(String eventName) {
        this.mEventName = eventName;
    }

    public String getEventName() {
        return mEventName;
    }

}
