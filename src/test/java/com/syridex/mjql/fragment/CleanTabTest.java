package com.syridex.mjql.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.BatteryOptimizationActivity;
import com.syridex.mjql.activity.CPUCoolActivity;
import com.syridex.mjql.activity.CompleteActivity;
import com.syridex.mjql.activity.MainActivity;
import com.syridex.mjql.activity.MemoryCleanActivity;
import com.syridex.mjql.activity.NotificationActivity;
import com.syridex.mjql.activity.ResidueCleanActivity;
import com.syridex.mjql.activity.RubbishActivity;
import com.syridex.mjql.activity.VirusScanningActivity;
import com.syridex.mjql.activity.WaterMelonVideoActivity;
import com.syridex.mjql.activity.im.WXScanActivity;
import com.syridex.mjql.utils.SharePreferenceUtil;
import com.syridex.mjql.utils.bus.EventBusMessage;
import com.syridex.mjql.utils.file.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * The clean tab: its header states, the home list's routing and the Me tab's cleaned-size figure.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CleanTabTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void headerMovesFromJunkToTemperatureToAllGood() throws Exception {
        MainFragment.mArrayList.clear();
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/old.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[3000]);
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = tab(main, MainFragment.class);
        assertEquals(app.getString(R.string.cache_arc_text_no_permission), home.mArcNoPermission.getText().toString());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        refresh();
        String[] size = FileUtil.formatFileSize(3000).split("-");
        for (int i = 0; i < 200 && !size[0].contentEquals(home.mArcSize.getText()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size[0] + size[1], home.mArcSize.getText() + "" + home.mArcUnit.getText());
        TextView button = home.mArcSize.getRootView().findViewById(R.id.btn_action);
        assertEquals("立即清理", button.getText().toString());
        assertStarts(main, button, RubbishActivity.class);

        SharePreferenceUtil.put(app, "SP_RUBBISH", System.currentTimeMillis());
        refresh();
        assertEquals("41℃", home.mArcSize.getText() + "" + home.mArcUnit.getText());
        assertEquals("立即降温", button.getText().toString());
        assertStarts(main, button, CPUCoolActivity.class);

        SharePreferenceUtil.put(app, "SP_CPU_COOL", System.currentTimeMillis());
        refresh();
        assertEquals(app.getString(R.string.cache_good), home.mArcNoPermission.getText().toString());
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void homeListOpensItsScreens() {
        PackageInfo xigua = new PackageInfo();
        xigua.packageName = "com.ss.android.article.video";
        shadowOf(app.getPackageManager()).installPackage(xigua);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment home = tab(main, MainFragment.class);
        FrameLayout parent = new FrameLayout(main);

        View[] rows = new View[4];
        for (int i = 0; i < 4; i++) {
            RecyclerView.ViewHolder holder = home.mMainAdapter.onCreateViewHolder(parent, i);
            home.mMainAdapter.onBindViewHolder(holder, i);
            rows[i] = holder.itemView;
        }
        assertStarts(main, rows[1].findViewById(R.id.item_button), ResidueCleanActivity.class);
        assertStarts(main, rows[2].findViewById(R.id.item_button), WXScanActivity.class);
        assertEquals("西瓜专清", ((TextView) rows[3].findViewById(R.id.item_title)).getText().toString());
        assertStarts(main, rows[3], WaterMelonVideoActivity.class);
        assertStarts(main, rows[0].findViewById(R.id.item1), VirusScanningActivity.class);
        assertStarts(main, rows[0].findViewById(R.id.item3), BatteryOptimizationActivity.class);
        assertStarts(main, rows[0].findViewById(R.id.item4), NotificationActivity.class);
        // Phone speed-up: a boost is due at first (bubble shown), then done for 15 minutes.
        assertEquals(View.VISIBLE, rows[0].findViewById(R.id.bubbleBoosterText).getVisibility());
        assertStarts(main, rows[0].findViewById(R.id.item2), MemoryCleanActivity.class);
        assertStarts(main, rows[0].findViewById(R.id.item2), CompleteActivity.class);
    }

    @Test
    public void meTabShowsCleanedSizeAndRefreshesOn1011() {
        SharePreferenceUtil.put(app, "SP_CACHE_SETTING_SIZE", 2048L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        View me = tab(main, MeFragment.class).requireView();
        assertEquals(FileUtil.formatFileSize(2048L).replace("-", ""), figure(me));

        SharePreferenceUtil.put(app, "SP_CACHE_SETTING_SIZE", 5L << 20);
        EventBus.getDefault().post(new EventBusMessage<>(1011, new Pair<>(0, 0)));
        assertEquals(FileUtil.formatFileSize(5L << 20).replace("-", ""), figure(me));
    }

    private static String figure(View me) {
        return ((TextView) me.findViewById(R.id.junk_size)).getText() + "" + ((TextView) me.findViewById(R.id.junk_unit)).getText();
    }

    private static void refresh() {
        EventBus.getDefault().post(new EventBusMessage<>(1014, new Pair<>(0, 0)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertStarts(MainActivity main, View view, Class<?> screen) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type.getName());
    }
}
