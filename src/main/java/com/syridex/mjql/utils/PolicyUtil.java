package com.syridex.mjql.utils;

import android.content.Context;

/**
 * Addresses of the policy pages, shipped in assets; used by the splash consent links and the Me tab.
 */
public class PolicyUtil {

    private static final String ASSET = "file:///android_asset/";

    public static String getUser(Context context) {
        return ASSET + "user_agreement.html";
    }

    public static String getPrivacy(Context context) {
        return ASSET + "privacy_policy.html";
    }

    public static String getRight(Context context) {
        return ASSET + "right_service.html";
    }
}
