package com.syridex.mjql.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.syridex.mjql.model.NotificationUIModel;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Notification cleaning: the listener-access checks, the white list of apps whose notifications
 * stay, and the notifications taken off so far (kept in memory until cleaned).
 */
public class NotificationUtil {

    private static final Set<String> WHITE_LIST = new HashSet<>();
    private static final List<NotificationUIModel> NOTIFICATIONS = new ArrayList<>();

    private NotificationUtil() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * True when this app is among the enabled notification listeners in the secure settings.
     */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (!TextUtils.isEmpty(flat)) {
            for (String name : flat.split(":")) {
                ComponentName cn = ComponentName.unflattenFromString(name);
                if (cn != null && context.getPackageName().equals(cn.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Disables and re-enables the listener component so the system binds it again.
     */
    public static void toggleNotificationListenerService(Context context, Class<?> service) {
        PackageManager pm = context.getPackageManager();
        ComponentName component = new ComponentName(context, service);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * This app and the system's own notifications are never cleaned.
     */
    public static void initWhiteList(Context context) {
        WHITE_LIST.add(context.getPackageName());
        WHITE_LIST.add("android");
        WHITE_LIST.add("com.android.systemui");
    }

    public static boolean isWhite(String pkg) {
        return WHITE_LIST.contains(pkg);
    }

    /**
     * The notifications taken off the status bar and not yet cleaned, newest last.
     */
    public static List<NotificationUIModel> getNotifications() {
        return NOTIFICATIONS;
    }
}
