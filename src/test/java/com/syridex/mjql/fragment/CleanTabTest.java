/*
 * Covers MainActivity's clean tab: the header, the home list and the Me figure. It also covers
 * junk scanning and deletion, CPU cooling, the completion page, the deep-optimisation score and
 * the 15-minute windows behind the Utils checks. State is set up with Robolectric shadows (a
 * sticky battery broadcast, installed packages, storage permission, files under external storage)
 * and with SharePreferenceUtil keys. Screens refresh when EventBusMessage codes 1014 and 1011 are
 * posted. Junk scanning and AndPermission's check run off the main thread, so waitFor and
 * assertStarts poll with real sleeps while idling the main looper.
 */
package com.syridex.mjql.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.syridex.mjql.PermissionBridge;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.*;
import com.syridex.mjql.activity.im.WXScanActivity;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.Utils;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.file.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The clean tab (header, home list, Me figure), junk cleaning, cooling, the completion page and
 * deep optimisation, with the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CleanTabTest {

    @Before
    public void armClicks() {
        // The static ClickGuard state is reset before each test so clicks do not carry over
        // between tests.
        ClickGuard.reset();
    }

    @Before
    public void bindPermissionBridge() {
        // Binding lets PermissionBridge.answer reply to the permission request MainActivity makes
        // on start.
        PermissionBridge.bind();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void headerMovesFromJunkToTemperatureToAllGood() throws Exception {
        // MainFragment.mArrayList is static, so it is cleared to keep junk found in an earlier
        // test out of this count.
        MainFragment.mArrayList.clear();
        file("Download/old.apk", 3000);
        // EXTRA_TEMPERATURE is in tenths of a degree: 415 is 41.5, which the header shows as 41.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With storage refused, the header shows the no-permission text and hides the action
        // button.
        PermissionBridge.answer(false);
        MainFragment home = tab(main, MainFragment.class);
        assertEquals(app.getString(R.string.cache_arc_text_no_permission), home.mArcNoPermission.getText().toString());
        TextView button = home.mArcSize.getRootView().findViewById(R.id.btn_action);
        assertEquals(View.GONE, button.getVisibility());

        grantStorage();
        // Posting 1014 and idling makes the header read storage and junk again.
        refresh();
        // The assertions show that formatFileSize joins the number and unit with a hyphen, and the
        // header shows the two parts in separate views.
        String size = FileUtil.formatFileSize(3000);
        waitFor(() -> size.startsWith(home.mArcSize.getText() + "-"));
        assertEquals(size, home.mArcSize.getText() + "-" + home.mArcUnit.getText());
        assertEquals("立即清理", button.getText().toString());
        assertStarts(main, button, RubbishActivity.class);

        // Marking the rubbish clean as just done moves the header on to temperature, the next
        // pending step.
        SharePreferenceUtil.put(app, "SP_RUBBISH", System.currentTimeMillis());
        refresh();
        assertEquals("41℃", home.mArcSize.getText() + "" + home.mArcUnit.getText());
        assertEquals("立即降温", button.getText().toString());
        assertStarts(main, button, CPUCoolActivity.class);

        // With cooling also done, the header shows the all-good text and hides its button again.
        SharePreferenceUtil.put(app, "SP_CPU_COOL", System.currentTimeMillis());
        refresh();
        assertEquals(app.getString(R.string.cache_good), home.mArcNoPermission.getText().toString());
        assertEquals(View.GONE, button.getVisibility());
    }

    /**
     * The short h470dp screen means the fourth result row has to be scrolled into view.
     */
    @Test
    @Config(qualifiers = "h470dp")
    public void rubbishScreenFindsSizesAndDeletesJunk() throws Exception {
        MainFragment.mArrayList.clear();
        // The four junk files hold 100 + 200 + 300 + 400 = 1000 bytes; the 500-byte file under
        // Documents is not junk and is not counted.
        File[] junk = {file("Android/data/a.b/cache/img.dat", 100), file("Download/old.apk", 200),
                file("app/run.log", 300), file("x.tmp", 400)};
        File keep = file("Documents/keep.txt", 500);

        RubbishActivity rubbish = Robolectric.buildActivity(RubbishActivity.class).setup().get();
        TextView status = rubbish.findViewById(R.id.rubbish_status);
        // The scan runs on a worker thread; this waits until the status is no longer the scanning
        // text.
        waitFor(() -> !status.getText().toString().equals(app.getString(R.string.rubbish_scanning)));
        assertEquals("1000", ((TextView) rubbish.findViewById(R.id.rubbish_size)).getText().toString());
        assertEquals(4, ((LinearLayout) rubbish.findViewById(R.id.rubbish_list)).getChildCount());
        View fourth = ((LinearLayout) rubbish.findViewById(R.id.rubbish_list)).getChildAt(3);
        // requestRectangleOnScreen scrolls the list, and the visible-rect check confirms the whole
        // row is then on screen.
        fourth.requestRectangleOnScreen(new Rect(0, 0, fourth.getWidth(), fourth.getHeight()), true);
        Rect shown = new Rect();
        assertTrue(fourth.getGlobalVisibleRect(shown) && shown.height() == fourth.getHeight());

        rubbish.findViewById(R.id.btn_clean).performClick();
        for (File file : junk) assertFalse(file.exists());
        assertTrue(keep.exists());
        assertTrue(Utils.checkRubbish(app));
        // The 1000 bytes deleted are stored as the cleaned size that the Me tab reads.
        assertEquals(1000L, SharePreferenceUtil.get(app, "SP_CACHE_SETTING_SIZE", 0L));
        assertStarted(rubbish, CompleteActivity.class);
        assertTrue(rubbish.isFinishing());
    }

    @Test
    public void coolingShowsTemperatureAndStopsOtherApps() {
        // 387 tenths is 38.7 degrees, shown as "38".
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 387));
        install("com.example.game");
        CPUCoolActivity cool = Robolectric.buildActivity(CPUCoolActivity.class).setup().get();
        assertEquals("38", ((TextView) cool.findViewById(R.id.cpu_temperature)).getText().toString());

        cool.findViewById(R.id.btn_cool).performClick();
        // Cooling stops the installed package through killBackgroundProcesses, which the shadow
        // records.
        assertEquals("com.example.game", shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertTrue(Utils.checkCpuCool(app));
        assertStarted(cool, CompleteActivity.class);
    }

    @Test
    public void completionPageShowsCountAndOpensItsRecommendation() throws Exception {
        // A plain Activity is the caller, so startWithFinish both starts the completion page and
        // finishes the caller.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CompleteActivity.startWithFinish(caller, 3);
        assertTrue(caller.isFinishing());

        // The page is built from the caller's started intent, so the count of 3 arrives as an
        // extra.
        CompleteActivity done = Robolectric.buildActivity(CompleteActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals("已清理3项", ((TextView) done.findViewById(R.id.complete_text)).getText().toString());
        // Nothing was used yet, so a card is always shown.
        assertTrue(((TextView) done.findViewById(R.id.complete_card_title)).getText().length() > 0);
        done.findViewById(R.id.complete_card_button).performClick();
        // The card must lead to a different screen, and Class.forName throws if that class name
        // does not exist.
        String next = shadowOf(done).getNextStartedActivity().getComponent().getClassName();
        assertNotEquals(CompleteActivity.class.getName(), next);
        Class.forName(next);
    }

    @Test
    public void homeListOpensItsScreens() throws Exception {
        // Home row 3's title and the screen it opens depend on this package being installed.
        install("com.ss.android.article.video");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = tab(main, MainFragment.class);
        PermissionBridge.answer(false);
        View[] rows = new View[4];
        // Rows are built by hand through the adapter, with the position used as the view type, so
        // no layout pass is needed.
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder holder = home.mMainAdapter.onCreateViewHolder(new FrameLayout(main), i);
            home.mMainAdapter.onBindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        // Residue cleaning asks for storage first: refused, nothing opens; granted, it opens.
        rows[1].findViewById(R.id.item_button).performClick();
        // Refusing the storage request means nothing is started.
        PermissionBridge.answer(false);
        assertNull(shadowOf(main).getNextStartedActivity());
        rows[1].findViewById(R.id.item_button).performClick();
        PermissionBridge.answer(true);
        assertStarted(main, ResidueCleanActivity.class);
        // Once storage is granted, later taps get past the permission check without an answer.
        grantStorage();
        assertStarts(main, rows[2].findViewById(R.id.item_button), WXScanActivity.class);
        assertEquals("西瓜专清", ((TextView) rows[3].findViewById(R.id.item_title)).getText().toString());
        assertStarts(main, rows[3], WaterMelonVideoActivity.class);
        assertStarts(main, rows[0].findViewById(R.id.item1), VirusScanningActivity.class);
        assertStarts(main, rows[0].findViewById(R.id.item3), BatteryOptimizationActivity.class);
        assertStarts(main, rows[0].findViewById(R.id.item4), NotificationActivity.class);
        // Phone speed-up: a boost is due at first (bubble shown), then done for 15 minutes.
        assertEquals(View.VISIBLE, rows[0].findViewById(R.id.bubbleBoosterText).getVisibility());
        assertStarts(main, rows[0].findViewById(R.id.item2), MemoryCleanActivity.class);
        // The second tap on the same entry opens CompleteActivity, so the boost now counts as
        // done.
        assertStarts(main, rows[0].findViewById(R.id.item2), CompleteActivity.class);
    }

    @Test
    public void deepOptimisationScoresDoneRowsAndClearsPendingOnTap() throws Exception {
        // These three keys mark their rows as done just now, which gives a score of 70.
        for (String key : new String[]{"SP_NOTIFICATION", "SP_VIDEO_CLEAN", "SP_MEMORY_CLEAN"}) {
            SharePreferenceUtil.put(app, key, System.currentTimeMillis());
        }
        ActivityController<CleanMoreActivity> controller = Robolectric.buildActivity(CleanMoreActivity.class).setup();
        CleanMoreActivity more = controller.get();
        TextView score = more.findViewById(R.id.txt_clean_percentage);
        assertEquals("70", score.getText().toString());

        Object[][] pending = {{"病毒查杀", VirusScanningActivity.class}, {"图片专清", PictureScanningActivity.class}, {"手机降温", CPUCoolActivity.class}};
        for (Object[] row : pending) {
            TextView action = row(more, (String) row[0]).findViewById(R.id.security_action);
            assertEquals("去完成", action.getText().toString());
            // Each pending row's button opens its screen, and the three together take the score
            // from 70 to 100.
            assertStarts(more, action, (Class<?>) row[1]);
        }
        // A pause and resume cycle followed by an idle rebuilds the score and the row labels.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100", score.getText().toString());
        assertEquals("点击查看", ((TextView) row(more, "病毒查杀").findViewById(R.id.security_action)).getText().toString());
    }

    @Test
    public void meTabShowsCleanedSizeAndRefreshesOn1011() throws Exception {
        // 2048 bytes is shown as "2.0KB".
        SharePreferenceUtil.put(app, "SP_CACHE_SETTING_SIZE", 2048L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionBridge.answer(false);
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        View me = tab(main, MeFragment.class).requireView();
        assertEquals("2.0KB", figure(me));

        // 5 << 20 bytes is 5 MiB, shown as "5.0MB".
        SharePreferenceUtil.put(app, "SP_CACHE_SETTING_SIZE", 5L << 20);
        EventBus.getDefault().post(new EventBusMessage<>(1011, new Pair<>(0, 0)));
        // The figure is checked right after the post with no idle, so the refresh happens within
        // the post call itself.
        assertEquals("5.0MB", figure(me));
    }

    @Test
    public void windowsLastFifteenMinutes() {
        long now = System.currentTimeMillis();
        // 14 minutes ago falls inside the 15-minute window, so the check passes; 16 minutes falls
        // outside, so it fails.
        SharePreferenceUtil.put(app, "SP_RUBBISH", now - TimeUnit.MINUTES.toMillis(14));
        SharePreferenceUtil.put(app, "SP_CPU_COOL", now - TimeUnit.MINUTES.toMillis(16));
        assertTrue(Utils.checkRubbish(app));
        assertFalse(Utils.checkCpuCool(app));
    }

    private static String figure(View me) {
        // Joins the size view and the unit view the same way the figure appears on screen.
        return ((TextView) me.findViewById(R.id.junk_size)).getText() + "" + ((TextView) me.findViewById(R.id.junk_unit)).getText();
    }

    private static View row(CleanMoreActivity more, String title) {
        RecyclerView list = more.findViewById(R.id.recyclerView);
        // Only laid-out children are searched; a title not on screen fails with an AssertionError
        // naming it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.contentEquals(((TextView) child.findViewById(R.id.security_title)).getText())) return child;
        }
        throw new AssertionError(title);
    }

    private static void refresh() {
        EventBus.getDefault().post(new EventBusMessage<>(1014, new Pair<>(0, 0)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The junk scan runs on a worker thread: let it finish and deliver to the main looper. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls for up to 250 × 20 ms, about 5 s; a timeout returns quietly, and the assertion
        // that follows fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertStarts(Activity from, View view, Class<?> screen) throws InterruptedException {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // AndPermission checks an already granted permission again on a worker before it answers.
        for (int i = 0; i < 200 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertStarted(from, screen);
    }

    private static void assertStarted(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Returns the first fragment of the given type among those MainActivity's fragment manager
        // holds.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getName());
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // The PackageInfo carries only a package name, with no ApplicationInfo.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static File file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        // Files.write creates the file or overwrites it, filling it with size zero bytes.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }
}
