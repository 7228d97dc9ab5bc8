/*
 * Static entry points for tracking a page by name, or an element by action and detail from a
 * source string or an Activity.
 */
package com.syridex.mjql.bi.track.page;

import android.app.Activity;
import android.content.Context;

public class PageTrackUtils {


    /**
     * Throwing here blocks even reflective instantiation.
     */
    private PageTrackUtils() {
        throw new IllegalStateException("Utility class");
    }

    public static void trackPage(Context context, String pageName) {

    }

    public static void trackElement(String source, String action, String detail) {

    }

    public static void trackElement(Activity activity, String action, String detail) {

    }
}
