package com.syridex.mjql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.fragment.MainFragment;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.Utils;
import com.syridex.mjql.utils.file.FileUtil;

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
 * Junk cleaning, phone cooling, the completion page and deep optimisation, with their rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CleanScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void rubbishScreenFindsSizesAndDeletesJunk() throws Exception {
        MainFragment.mArrayList.clear();
        File root = Environment.getExternalStorageDirectory();
        File[] junk = {file(root, "Android/data/a.b/cache/img.dat", 100), file(root, "Download/old.apk", 200),
                file(root, "app/run.log", 300), file(root, "x.tmp", 400)};
        File keep = file(root, "Documents/keep.txt", 500);

        RubbishActivity rubbish = Robolectric.buildActivity(RubbishActivity.class).setup().get();
        TextView status = rubbish.findViewById(R.id.rubbish_status);
        for (int i = 0; i < 200 && status.getText().toString().equals(app.getString(R.string.rubbish_scanning)); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(FileUtil.formatFileSize(1000).split("-")[0], ((TextView) rubbish.findViewById(R.id.rubbish_size)).getText().toString());
        assertEquals(4, ((LinearLayout) rubbish.findViewById(R.id.rubbish_list)).getChildCount());

        rubbish.findViewById(R.id.btn_clean).performClick();
        for (File file : junk) assertFalse(file.exists());
        assertTrue(keep.exists());
        assertTrue(Utils.checkRubbish(app));
        assertEquals(1000L, (long) SharePreferenceUtil.get(app, "SP_CACHE_SETTING_SIZE", 0L));
        assertEquals(CompleteActivity.class.getName(), shadowOf(rubbish).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rubbish.isFinishing());
    }

    @Test
    public void coolingShowsTemperatureAndStopsOtherApps() {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 387));
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.game";
        shadowOf(app.getPackageManager()).installPackage(other);

        CPUCoolActivity cool = Robolectric.buildActivity(CPUCoolActivity.class).setup().get();
        assertEquals("38", ((TextView) cool.findViewById(R.id.cpu_temperature)).getText().toString());
        cool.findViewById(R.id.btn_cool).performClick();
        String killed = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
        assertNotNull(killed);
        assertNotEquals(app.getPackageName(), killed);
        assertTrue(Utils.checkCpuCool(app));
        assertEquals(CompleteActivity.class.getName(), shadowOf(cool).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void completionPageShowsCountAndOpensItsRecommendation() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CompleteActivity.startWithFinish(caller, 3);
        assertTrue(caller.isFinishing());

        CompleteActivity done = Robolectric.buildActivity(CompleteActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.complete_count, 3), ((TextView) done.findViewById(R.id.complete_text)).getText().toString());
        // Nothing was used yet, so every feature may be recommended and a card is always shown.
        assertTrue(((TextView) done.findViewById(R.id.complete_card_title)).getText().length() > 0);
        done.findViewById(R.id.complete_card_button).performClick();
        Intent next = shadowOf(done).getNextStartedActivity();
        assertNotEquals(CompleteActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Class.forName(next.getComponent().getClassName()));
    }

    @Test
    public void deepOptimisationScoresDoneRowsAndClearsPendingOnTap() {
        long now = System.currentTimeMillis();
        for (String key : new String[]{"SP_NOTIFICATION", "SP_VIDEO_CLEAN", "SP_MEMORY_CLEAN"}) {
            SharePreferenceUtil.put(app, key, now);
        }
        ActivityController<CleanMoreActivity> controller = Robolectric.buildActivity(CleanMoreActivity.class).setup();
        CleanMoreActivity more = controller.get();
        TextView score = more.findViewById(R.id.txt_clean_percentage);
        assertEquals("70", score.getText().toString());

        String[][] pending = {{"病毒查杀", "VirusScanningActivity"}, {"图片专清", "PictureScanningActivity"}, {"手机降温", "CPUCoolActivity"}};
        for (String[] row : pending) {
            TextView action = row(more, row[0]).findViewById(R.id.security_action);
            assertEquals("去完成", action.getText().toString());
            action.performClick();
            assertTrue(shadowOf(more).getNextStartedActivity().getComponent().getClassName().endsWith("." + row[1]));
        }
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100", score.getText().toString());
        assertEquals("点击查看", ((TextView) row(more, "病毒查杀").findViewById(R.id.security_action)).getText().toString());
    }

    @Test
    public void windowsLastFifteenMinutesAndSizesHaveUnits() {
        assertEquals("1.5-KB", FileUtil.formatFileSize(1536));
        assertEquals("5.0-MB", FileUtil.formatFileSize(5L << 20));
        long now = System.currentTimeMillis();
        SharePreferenceUtil.put(app, "SP_RUBBISH", now - TimeUnit.MINUTES.toMillis(14));
        SharePreferenceUtil.put(app, "SP_CPU_COOL", now - TimeUnit.MINUTES.toMillis(16));
        assertTrue(Utils.checkRubbish(app));
        assertFalse(Utils.checkCpuCool(app));
    }

    private static View row(CleanMoreActivity more, String title) {
        RecyclerView list = more.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (title.contentEquals(((TextView) child.findViewById(R.id.security_title)).getText())) return child;
        }
        throw new AssertionError(title);
    }

    private static File file(File root, String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }
}
