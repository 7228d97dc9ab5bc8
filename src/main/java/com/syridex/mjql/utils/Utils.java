/*
 * Picks a feature to suggest on a completion screen and answers timing and flag checks from stored
 * preferences. Each timed check reads a millisecond timestamp from SharePreferenceUtil under a
 * fixed key. It reports true when that timestamp is less than 15 minutes old for feature checks,
 * or less than 30 minutes old for the rubbish-category checks. randomNextFeatures relies on six of
 * the 15-minute checks to skip recently used features. The key strings must match whatever code
 * writes them.
 */
package com.syridex.mjql.utils;

import android.content.Context;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.BatteryOptimizationActivity;
import com.syridex.mjql.activity.CPUCoolActivity;
import com.syridex.mjql.activity.GameBoosterActivity;
import com.syridex.mjql.activity.MemoryCleanActivity;
import com.syridex.mjql.activity.NotificationActivity;
import com.syridex.mjql.activity.RubbishActivity;
import com.syridex.mjql.activity.VirusScanningActivity;
import com.syridex.mjql.activity.im.WXScanActivity;
import com.syridex.mjql.model.CompleteRandomModel;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class Utils {

    /**
     * Throwing here prevents instances even through reflection, because every member is static.
     */
    private Utils() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Picks a random feature to recommend; returns null if the chosen feature was used recently.
     */
    public static CompleteRandomModel randomNextFeatures(Context context) {
        // nextInt(8) yields 0 to 7 inclusive, one for each case label.
        int tag = new Random().nextInt(8);

        // Every value from 0 to 7 has its own case, so default only falls through to the null
        // return. The order of the case labels has no effect.
        switch (tag) {
            default:
                break;
            case 0:
                // When the feature was used recently, the code breaks and returns null instead of
                // trying another feature. For example, if all six checked features were used in
                // the last 15 minutes, only tag 2 yields a model, which is 1 chance in 8.
                if (!checkMemoryClean(context)) {
                    return new CompleteRandomModel(R.string.ram_title, R.string.complete_phone_acceleration_text, R.drawable.ic_complete_memory_clean, MemoryCleanActivity.class.getSimpleName());
                }
                break;
            case 7:
                if (!checkGameBooster(context)) {
                    return new CompleteRandomModel(R.string.game_speed_up, R.string.complete_game_booster_text, R.drawable.ic_complete_game_booster, GameBoosterActivity.class.getSimpleName());
                }
                break;
            case 3:
                if (!checkCpuCool(context)) {
                    return new CompleteRandomModel(R.string.cpu_title, R.string.complete_cpu_cool_text, R.drawable.ic_complete_cpu_cool, CPUCoolActivity.class.getSimpleName());
                }
                break;
            case 1:
                if (!checkRubbish(context)) {
                    return new CompleteRandomModel(R.string.cache_title, R.string.complete_rubbish_clean_text, R.drawable.ic_complete_rubbish_clean, RubbishActivity.class.getSimpleName());
                }
                break;
            case 6:
                if (!checkVirus(context)) {
                    return new CompleteRandomModel(R.string.virus_title, R.string.complete_virus_content_text, R.drawable.ic_complete_virus, VirusScanningActivity.class.getSimpleName());
                }
                break;
            case 4:
                if (!checkNotification(context)) {
                    return new CompleteRandomModel(R.string.notification_clean_title, R.string.complete_notification_clean_text, R.drawable.ic_complete_notification_clean, NotificationActivity.class.getSimpleName());
                }
                break;
            case 5:
                if (!checkBatteryOpt(context)) {
                    return new CompleteRandomModel(R.string.battery_opt_title, R.string.complete_battery_opt_text, R.drawable.ic_complete_battery_opt, BatteryOptimizationActivity.class.getSimpleName());
                }
                break;
            case 2:
                // This case has no cooldown check, so tag 2 always returns a model.
                return new CompleteRandomModel(R.string.wechat_title, R.string.complete_wx_text, R.drawable.ic_complete_wx_clean, WXScanActivity.class.getSimpleName());
        }
        // Callers must be ready for null whenever the drawn feature is still inside its 15-minute
        // window.
        return null;
    }

    public static boolean checkRubbish(Context context) {
        // As a worked example, a stored value of 1,000,000 and a current time of 1,600,000 give a
        // difference of 600,000, which is under 900,000, so the result is true. A missing key
        // gives 0, so the difference equals the current epoch time and the result is false. The
        // stored value must be a Long, because the cast unboxes it and any other boxed type throws
        // ClassCastException.
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SP_RUBBISH", 0L) < TimeUnit.MINUTES.toMillis(15));
    }

    public static boolean checkMemoryClean(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SP_MEMORY_CLEAN", 0L) < TimeUnit.MINUTES.toMillis(15));
    }

    /**
     * This follows the same 15-minute pattern, using its own key.
     */
    public static boolean checkVideoClean(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SP_VIDEO_CLEAN", 0L) < TimeUnit.MINUTES.toMillis(15));
    }

    public static boolean checkCpuCool(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SP_CPU_COOL", 0L) < TimeUnit.MINUTES.toMillis(15));
    }

    public static boolean checkNotification(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SP_NOTIFICATION", 0L) < TimeUnit.MINUTES.toMillis(15));
    }

    public static boolean checkBatteryOpt(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SP_BATTERY_OPT", 0L) < TimeUnit.MINUTES.toMillis(15));
    }

    public static boolean checkVirus(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SP_VIRUS", 0L) < TimeUnit.MINUTES.toMillis(15));
    }

    public static boolean checkGameBooster(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SP_GAME", 0L) < TimeUnit.MINUTES.toMillis(15));
    }

    /**
     * This uses the same 15-minute rule under the SP_WIFI_SPEED key.
     */
    public static boolean checkWfifiSpeed(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SP_WIFI_SPEED", 0L) < TimeUnit.MINUTES.toMillis(15));
    }

    public static boolean checkDeviceAdmin(Context context) {
        // The default is false when the key is absent, and the stored value must be a Boolean for
        // the cast to succeed.
        return (boolean) SharePreferenceUtil.get(context, "DEVICE_ADMIN", Boolean.FALSE);
    }

    public static boolean checkFirstDeviceAdmin(Context context) {
        // The result is true only once a positive long is stored. Zero, a negative value or a
        // missing key all give false.
        return (long) SharePreferenceUtil.get(context, "SP_FIRST_DEVICE_ADMIN", 0L) > 0;
    }

    public static boolean checkGuideFirst(Context context) {
        // Both guide checks return the stored Boolean and default to false.
        return (boolean) SharePreferenceUtil.get(context, "SP_GUIDE_FIRST", Boolean.FALSE);
    }

    public static boolean checkGuideSecond(Context context) {
        return (boolean) SharePreferenceUtil.get(context, "SP_GUIDE_SECOND", Boolean.FALSE);
    }

    public static boolean checkUninstallRubbish(Context context) {
        // The window here is 30 minutes, which is 1,800,000 ms. A timestamp stored 20 minutes ago
        // gives 1,200,000, so the result is true.
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "UNINSTALL_RUBBISH_MINUTE", 0L) < TimeUnit.MINUTES.toMillis(30));
    }

    public static String lastUninstallRubbish(Context context) {
        // The value is returned as stored, with "0" as the default when absent. It must be a
        // String, or the cast throws.
        return (String) SharePreferenceUtil.get(context, "UNINSTALL_RUBBISH_LAST", "0");
    }

    public static boolean checkAPKRubbish(Context context) {
        // This follows the same 30-minute pattern as checkUninstallRubbish; each paired last*
        // getter reads a separate key.
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "APK_RUBBISH_MINUTE", 0L) < TimeUnit.MINUTES.toMillis(30));
    }

    public static String lastAPKRubbish(Context context) {
        return (String) SharePreferenceUtil.get(context, "APK_RUBBISH_LAST", "0");
    }

    public static boolean checkWEBRubbish(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "WEB_RUBBISH_MINUTE", 0L) < TimeUnit.MINUTES.toMillis(30));
    }

    public static String lastWEBRubbish(Context context) {
        return (String) SharePreferenceUtil.get(context, "WEB_RUBBISH_LAST", "0");
    }

    public static boolean checkCacheRubbish(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "CACHE_RUBBISH_MINUTE", 0L) < TimeUnit.MINUTES.toMillis(30));
    }

    public static String lastCacheRubbish(Context context) {
        return (String) SharePreferenceUtil.get(context, "CACHE_RUBBISH_LAST", "0");
    }

    public static boolean checkVirusRubbish(Context context) {
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "VIRUS_RUBBISH_MINUTE", 0L) < TimeUnit.MINUTES.toMillis(30));
    }

    public static String lastVirusRubbish(Context context) {
        return (String) SharePreferenceUtil.get(context, "VIRUS_RUBBISH_LAST", "0");
    }

    public static boolean checkSystemRubbish(Context context) {
        // This uses the same 30-minute rule under SYSTEM_RUBBISH_MINUTE.
        return (System.currentTimeMillis() - (long) SharePreferenceUtil.get(context, "SYSTEM_RUBBISH_MINUTE", 0L) < TimeUnit.MINUTES.toMillis(30));
    }

    public static String lastSystemRubbish(Context context) {
        // Like the other last* getters, this returns "0" when nothing has been stored under
        // SYSTEM_RUBBISH_LAST.
        return (String) SharePreferenceUtil.get(context, "SYSTEM_RUBBISH_LAST", "0");
    }
}
