// Stand-in for the vendor permission library's PermissionUtil: reads the real state of the special
// permissions StormPermission knows by name, and names the settings screen that grants each.
package com.custom.permission.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

public class PermissionUtil {

    /** MIUI's own app ops: show when locked, start activities from the background. */
    private static final int MIUI_OP_SHOW_WHEN_LOCKED = 10020;
    private static final int MIUI_OP_BACKGROUND_START_ACTIVITY = 10021;

    public static boolean isUsageStatsEnable(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, context.getApplicationInfo().uid,
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isNotificationServiceEnable(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isOverlayEnable(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /** Background pop-up; only Xiaomi's system has it, elsewhere it counts as granted. */
    public static boolean isOpsEnabled(Context context) {
        return isMiuiOpAllowed(context, MIUI_OP_BACKGROUND_START_ACTIVITY);
    }

    /** Show on lock screen; only Xiaomi's system has it, elsewhere it counts as granted. */
    public static boolean isLockScreenEnabled(Context context) {
        return isMiuiOpAllowed(context, MIUI_OP_SHOW_WHEN_LOCKED);
    }

    private static boolean isMiuiOpAllowed(Context context, int op) {
        if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                    .invoke(appOps, op, context.getApplicationInfo().uid, context.getPackageName());
            return (int) mode == AppOpsManager.MODE_ALLOWED;
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    /**
     * State of one permission name: STORAGE, the special names, or an android.permission.* name.
     * DEVICE_ADMIN is known only to the caller (StormPermission.onThirdAuth) and reads false here.
     */
    public static boolean isGranted(Context context, String permission) {
        switch (permission) {
            case "STORAGE":
                return AndPermission.hasPermissions(context, Permission.Group.STORAGE);
            case "USAGE_ACCESS_SETTINGS":
                return isUsageStatsEnable(context);
            case "OVERLAY":
                return isOverlayEnable(context);
            case "NOTIFICATION_LISTENER":
                return isNotificationServiceEnable(context);
            case "OPS":
                return isOpsEnabled(context);
            case "LOCK_SCREEN":
                return isLockScreenEnabled(context);
            case "DEVICE_ADMIN":
                return false;
            default:
                return AndPermission.hasPermissions(context, permission);
        }
    }

    /** True for the names granted by the system's runtime permission dialog. */
    public static boolean isRuntime(String permission) {
        return "STORAGE".equals(permission) || permission.startsWith("android.permission.");
    }

    /** The settings screen where the user grants the permission. */
    public static Intent settingsIntent(Context context, String permission) {
        Uri packageUri = Uri.parse("package:" + context.getPackageName());
        switch (permission) {
            case "USAGE_ACCESS_SETTINGS":
                return new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            case "OVERLAY":
                return new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);
            case "NOTIFICATION_LISTENER":
                return new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            case "DEVICE_ADMIN":
                return new Intent(Settings.ACTION_SECURITY_SETTINGS);
            default:
                // runtime permissions and the Xiaomi-only ones are switched on the app's details page
                return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        }
    }

    /** The name shown to the user. */
    public static String label(String permission) {
        switch (permission) {
            case "STORAGE":
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return "存储";
            case "USAGE_ACCESS_SETTINGS":
                return "应用使用情况";
            case "OVERLAY":
                return "显示悬浮窗";
            case "NOTIFICATION_LISTENER":
                return "通知使用权";
            case "OPS":
                return "后台弹出";
            case "LOCK_SCREEN":
                return "锁屏显示";
            case "DEVICE_ADMIN":
                return "设备管理器";
            default:
                return permission;
        }
    }
}
