package com.syridex.mjql.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import com.syridex.mjql.model.AppFileModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Reads the installed apps. The lists are slow to build (icons, sizes): call them off the main
 * thread.
 */
public class AppListUtil {
    /** Short-video apps in the order of preference: 抖音, 西瓜视频, 快手. */
    private static final String[] VIDEO_PACKAGES = {"com.ss.android.ugc.aweme", "com.ss.android.article.video", "com.smile.gifmaker"};

    /**
     * 1, 2 or 3 for the first installed app of VIDEO_PACKAGES, 0 when none is installed.
     */
    public static int order(Context context) {
        for (int i = 0; i < VIDEO_PACKAGES.length; i++) {
            try {
                context.getPackageManager().getPackageInfo(VIDEO_PACKAGES[i], 0);
                return i + 1;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed, try the next one
            }
        }
        return 0;
    }

    /**
     * The installed user apps that have a launcher entry.
     */
    public static ArrayList<AppFileModel> getAllUsedList(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppFileModel> list = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (isUserApp(info) && pm.getLaunchIntentForPackage(info.packageName) != null) {
                list.add(toModel(pm, info));
            }
        }
        return list;
    }

    /**
     * The installed user apps not used for more than four weeks. An app with no usage record counts
     * from its install time. Needs the usage-access permission, else every app counts as unused.
     */
    public static List<AppFileModel> getMore4weekUsedList(Context context) {
        PackageManager pm = context.getPackageManager();
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        Map<String, UsageStats> usage = usageStatsManager.queryAndAggregateUsageStats(0, now);
        List<AppFileModel> list = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            UsageStats stats = usage.get(info.packageName);
            long recentUse = Math.max(info.firstInstallTime, stats == null ? 0 : stats.getLastTimeUsed());
            if (!isUserApp(info) || now - recentUse <= TimeUnit.DAYS.toMillis(28)) {
                continue;
            }
            AppFileModel model = toModel(pm, info);
            model.setRecentUse(recentUse);
            readSize(context, info.applicationInfo, model);
            list.add(model);
        }
        return list;
    }

    private static boolean isUserApp(PackageInfo info) {
        return info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    private static AppFileModel toModel(PackageManager pm, PackageInfo info) {
        AppFileModel model = new AppFileModel();
        model.setPkg(info.packageName);
        model.setName(info.applicationInfo.loadLabel(pm).toString());
        model.setIcon(info.applicationInfo.loadIcon(pm));
        model.setFirstInstall(info.firstInstallTime);
        return model;
    }

    /**
     * Cache and the rest of the app's data from StorageStatsManager (Android 8+, needs usage
     * access); sizes stay 0 where it cannot tell.
     */
    private static void readSize(Context context, ApplicationInfo app, AppFileModel model) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            StorageStatsManager storageStatsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageStats stats = storageStatsManager.queryStatsForPackage(app.storageUuid, app.packageName, Process.myUserHandle());
            model.setCache(stats.getCacheBytes());
            model.setData(stats.getDataBytes() - stats.getCacheBytes());
        } catch (Exception e) {
            // no permission or package gone: size unknown
        }
    }
}
