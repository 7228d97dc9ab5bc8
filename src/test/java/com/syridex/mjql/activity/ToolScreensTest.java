/*
 * Exercises the tools tab of MainActivity and the tool screens it opens: volume, video cache,
 * memory boost, battery and virus scan. Robolectric shadows stand in for the package manager, the
 * audio and activity managers, and external storage. Helpers install fake packages, write files of
 * a given size and read views by adapter position; the tall qualifier gives lists room to lay out
 * the rows that findViewHolderForAdapterPosition needs. Most tests act on a screen and then check
 * the effect on the system. They then check the matching Utils or AppCacheHelper flag and that
 * CompleteActivity was started.
 */
package com.syridex.mjql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.syridex.mjql.PermissionBridge;
import com.syridex.mjql.R;
import com.syridex.mjql.utils.Utils;
import com.syridex.mjql.utils.sp.helper.AppCacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The tools tab and the screens it opens: each acts on the phone and writes the key the home
 * pages read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ToolScreensTest {

    @Before
    public void armClicks() {
        // The static ClickGuard state is reset so clicks from an earlier test do not carry into
        // this one.
        ClickGuard.reset();
    }

    @Before
    public void bindPermissionBridge() {
        // Binding before each test lets PermissionBridge.answer reply to the permission request a
        // screen makes.
        PermissionBridge.bind();
    }
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void toolsTabTapsOpenTheirScreens() throws Exception {
        // With this package installed, the grid's fourth entry opens KSActivity.
        install("com.smile.gifmaker", 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Refuses the permission request MainActivity makes on start.
        PermissionBridge.answer(false);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Advances the looper by 100 ms so the tab switch and the binding of its lists finish.
        idle(100);
        // Starts from MainActivity's own startup are dropped, so assertStarted reads only the ones
        // caused by the taps below.
        shadowOf(main).clearNextStartedActivities();
        RecyclerView sections = main.findViewById(R.id.tool_entry_list);
        // Section 0: the hot tools grid; 1: the three-item row; 3: the recommended list.
        // the grid's video entry follows the installed video app
        tool(sections, 0, 3).performClick();
        assertStarted(main, KSActivity.class);
        // The three-item row holds the battery entry under item_right_two.
        tool(sections, 1, 0).findViewById(R.id.item_right_two).performClick();
        assertStarted(main, BatteryOptimizationActivity.class);
        // In the recommended list, the first row is opened through its confirm button, not the row
        // itself.
        tool(sections, 3, 0).findViewById(R.id.confirm).performClick();
        assertStarted(main, VirusScanningActivity.class);
        tool(sections, 3, 1).performClick();
        assertStarted(main, VolumeActivity.class);
    }

    @Test
    public void volumeButtonsSetSuggestedAndMaximumLevels() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Media volume is set to 0 first, so the title starts at 0%.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        VolumeActivity activity = Robolectric.buildActivity(VolumeActivity.class).setup().get();
        // Advancing a full second lets the delayed posts that fill the volume list run.
        idle(1000);
        RecyclerView list = activity.findViewById(R.id.volume_list);
        assertEquals("媒体音量（当前0%）", text(list, 0, R.id.volume_title));
        // Suggested media volume is 60% of the maximum: 0.6 × 15 = 9.
        row(list, 0).findViewById(R.id.suggest_use).performClick();
        idle(100);
        // media: 60% of the maximum 15
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("媒体音量（当前60%）", text(list, 0, R.id.volume_title));
        assertEquals("一键调至最大音量", text(list, 4, R.id.max_volume));
        // One tap on the last row raises all four streams checked below to their own maximums, and
        // its label changes once they are all at maximum.
        row(list, 4).findViewById(R.id.max_volume).performClick();
        idle(100);
        for (int stream : new int[]{AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
                AudioManager.STREAM_ALARM, AudioManager.STREAM_VOICE_CALL}) {
            assertEquals(audio.getStreamMaxVolume(stream), audio.getStreamVolume(stream));
        }
        assertEquals("已是最大音量", text(list, 4, R.id.max_volume));
    }

    @Test
    public void videoCacheFilesAreFoundAndDeleted() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.ss.android.ugc.aweme");
        // The two cache files add up to 2000 + 1000 = 3000 bytes, shown as "3.0 kB"; keep.db lies
        // outside any cache folder and is not counted.
        File a = file(new File(dir, "cache/a.mp4"), 2000);
        File b = file(new File(dir, "files/cache/v/b.tmp"), 1000);
        File other = file(new File(dir, "files/keep.db"), 10);
        TikTokActivity activity = Robolectric.buildActivity(TikTokActivity.class).setup().get();
        assertEquals("发现2个缓存文件", text(activity, R.id.cache_count));
        assertEquals("3.0 kB", text(activity, R.id.cache_size));
        activity.findViewById(R.id.btn_clean).performClick();
        // Both cache files are deleted and the other file stays.
        assertFalse(a.exists() || b.exists());
        assertTrue(other.exists());
        assertTrue(Utils.checkVideoClean(app));
        assertStarted(activity, CompleteActivity.class);
    }

    @Test
    public void memoryBoostStopsOtherAppsAndShowsMemoryInUse() {
        // Of the three packages, only the one with no flags is listed and stopped; the system one
        // and the stopped one are left out, giving a count of 1.
        install("com.example.chat", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4000 MiB total with 1000 MiB free gives 3000 / 4000 = 75% in use, which the title shows.
        info.totalMem = 4000L << 20;
        info.availMem = 1000L << 20;
        shadowOf(am).setMemoryInfo(info);
        // needMemoryClean reports true before the boost and false after it.
        assertTrue(AppCacheHelper.needMemoryClean(app));

        MemoryCleanActivity activity = Robolectric.buildActivity(MemoryCleanActivity.class).setup().get();
        assertEquals("内存占用 75%", text(activity, R.id.apps_title));
        assertEquals(1, ((ListView) activity.findViewById(R.id.app_list)).getAdapter().getCount());
        activity.findViewById(R.id.btn_action).performClick();
        // The shadow records the last package passed to killBackgroundProcesses, so this shows the
        // boost stopped the chat package.
        assertEquals("com.example.chat", shadowOf(am).getBackgroundPackage());
        assertTrue(Utils.checkMemoryClean(app));
        assertFalse(AppCacheHelper.needMemoryClean(app));
        assertStarted(activity, CompleteActivity.class);
    }

    @Test
    public void batteryListLeadsToOptimisationWhichStopsApps() {
        // One installed package without flags leads to the one-app count in the title.
        install("com.example.music", 0);
        BatteryAppListActivity list = Robolectric.buildActivity(BatteryAppListActivity.class).setup().get();
        assertEquals("1个应用正在后台耗电", text(list, R.id.apps_title));
        list.findViewById(R.id.btn_action).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(BatteryOptimizationActivity.class.getName(), next.getComponent().getClassName());

        // The optimisation screen is built from the intent the list screen sent, so it gets that
        // intent's extras.
        BatteryOptimizationActivity opt = Robolectric.buildActivity(BatteryOptimizationActivity.class, next).setup().get();
        opt.findViewById(R.id.btn_action).performClick();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.example.music", shadowOf(am).getBackgroundPackage());
        assertTrue(Utils.checkBatteryOpt(app));
        assertStarted(opt, CompleteActivity.class);
    }

    @Test
    public void virusScanChecksEachPackageAndFindsNothing() {
        install("com.example.game", 0);
        // The count is taken after the install, so it includes every package the shadow knows.
        int count = app.getPackageManager().getInstalledPackages(0).size();
        assertTrue(AppCacheHelper.needVirusKilling(app));
        VirusScanningActivity activity = Robolectric.buildActivity(VirusScanningActivity.class).setup().get();
        // After only 100 ms of looper time, one package has been checked, and checkVirus is still
        // false.
        idle(100);
        assertEquals("已检查 1 / " + count + " 个应用", text(activity, R.id.scan_count));
        assertFalse(Utils.checkVirus(app));
        // Ten seconds of looper time let the paced scan reach the last package.
        idle(10_000);
        assertEquals("已检查" + count + "个应用，未发现病毒", text(activity, R.id.scan_status));
        assertEquals(count, ((ListView) activity.findViewById(R.id.checked_list)).getAdapter().getCount());
        assertFalse(AppCacheHelper.needVirusKilling(app));
        // A scan that finds nothing leaves a risk count of 0 and sets checkVirus.
        assertEquals(0, AppCacheHelper.getRiskCount(app));
        assertTrue(Utils.checkVirus(app));
        activity.findViewById(R.id.btn_done).performClick();
        assertStarted(activity, CompleteActivity.class);
    }

    private static void idle(long millis) {
        // Moves Robolectric's paused main-looper clock forward, running every post due within that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would end the test with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tool(RecyclerView sections, int section, int position) {
        // Each section row holds its own nested list; the position indexes that inner list.
        return row(row(sections, section).findViewById(R.id.tool_chest_list), position);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so calls must follow the order in
        // which screens were started.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Flags such as FLAG_SYSTEM or FLAG_STOPPED decide whether the screens list or stop the
        // package.
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static File file(File f, int size) throws Exception {
        // Parent folders are created first; the file holds size zero bytes, so its length equals
        // size.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }
}
