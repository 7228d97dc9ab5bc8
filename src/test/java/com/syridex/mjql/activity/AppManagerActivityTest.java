/*
 * Checks the app manager screen against two installed apps, one last used 60 days ago and one last
 * used a day ago, and expects only the older one to be listed. The test then narrows the list with
 * the search box, taps the row and the uninstall button, and removes the package itself. After a
 * pause and resume it expects the count to drop to zero and the app to stay gone when the search
 * is cleared. install seeds the package manager and usage stats, and texts gathers the visible
 * list text for the checks.
 */
package com.syridex.mjql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syridex.mjql.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @Before
    public void armClicks() {
        // ClickGuard is reset through a static call, so its state would otherwise carry over
        // between tests in the same run.
        ClickGuard.reset();
    }
    /**
     * One day in milliseconds, 86,400,000, used to place last-use times relative to now.
     */
    private static final long DAY = TimeUnit.DAYS.toMillis(1);

    @Test
    public void listsAppsUnusedForFourWeeksSearchesAndDropsUninstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        install(app, "com.example.old", "旧应用", now - 60 * DAY);
        install(app, "com.example.recent", "新应用", now - DAY);

        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class).setup();
        AppManagerActivity activity = controller.get();
        String shown = "";
        // Polls up to 500 times; each round sleeps 20 ms of real time and advances the main looper
        // 20 ms, so the wait ends after about 10 s if the list never fills.
        for (int i = 0; i < 500 && !shown.contains("旧应用"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            shown = texts(activity.findViewById(R.id.lrv_app));
        }
        // The collected text is the failure message, so a failed check prints what the list did
        // show.
        assertTrue(shown, shown.contains("旧应用"));
        assertFalse(shown, shown.contains("新应用"));

        TextView total = activity.findViewById(R.id.tv_total);
        ((EditText) activity.findViewById(R.id.et_search)).setText("旧");
        // The count text is the number of matching apps followed by the app_manager_num string,
        // here "1" for the one match to "旧".
        assertEquals("1" + activity.getString(R.string.app_manager_num), total.getText().toString());

        // choose it, uninstall it, come back: the list drops it, and a later search does not bring it back
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) activity.findViewById(R.id.lrv_app)).getChildAt(0).performClick();
        activity.findViewById(R.id.uninstall).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        // The button only starts the system delete screen, so the package is removed by hand on
        // the next line.
        Intent delete = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        shadowOf(app.getPackageManager()).deletePackage("com.example.old");
        // Pausing and resuming stands in for coming back from the delete screen, which is when the
        // activity must notice the package is gone.
        controller.pause().resume();
        assertEquals("0" + activity.getString(R.string.app_manager_num), total.getText().toString());
        ((EditText) activity.findViewById(R.id.et_search)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        shown = texts(activity.findViewById(R.id.lrv_app));
        assertFalse(shown, shown.contains("旧应用"));
    }

    private static void install(Application app, String pkg, String label, long lastUse) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // First install is 30 days before last use, so the old app was installed 90 days ago and
        // the recent one 31 days ago.
        info.firstInstallTime = lastUse - 30 * DAY;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The usage record covers the one day ending at lastUse, with lastUse also as its
        // last-used time.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(lastUse - DAY)
                        .setLastTimeStamp(lastUse).setLastTimeUsed(lastUse).build());
    }

    private static String texts(View view) {
        // Depth-first walk: each TextView adds its text plus a newline, and views that are neither
        // TextView nor ViewGroup add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
