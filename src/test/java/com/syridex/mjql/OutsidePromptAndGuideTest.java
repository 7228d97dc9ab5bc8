/*
 * Checks how external triggers lead to feature screens under Robolectric. It covers
 * CallbackManager prompt clicks by AdsType, the nine items of the feature guide dialog by GuideId,
 * and the first-run and second guides with their result codes. It also covers the event-bus
 * messages MainActivity reacts to. Tests register a package or grant permissions first, since some
 * routes depend on them. ButterKnife's click guard is re-armed and PermissionBridge is bound
 * before each test, ahead of any MainActivity being built.
 */
package com.syridex.mjql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.action.CallbackManager;
import com.action.model.AdsType;
import com.guide.model.GuideId;
import com.syridex.mjql.activity.BatteryAppListActivity;
import com.syridex.mjql.activity.BatteryOptimizationActivity;
import com.syridex.mjql.activity.CPUCoolActivity;
import com.syridex.mjql.activity.GameBoosterActivity;
import com.syridex.mjql.activity.KSActivity;
import com.syridex.mjql.activity.MainActivity;
import com.syridex.mjql.activity.MemoryCleanActivity;
import com.syridex.mjql.activity.NotificationActivity;
import com.syridex.mjql.activity.RubbishActivity;
import com.syridex.mjql.activity.SpeedUpActivity;
import com.syridex.mjql.activity.SplashActivity;
import com.syridex.mjql.activity.VirusScanningActivity;
import com.syridex.mjql.activity.guide.GuideFirstActivity;
import com.syridex.mjql.activity.guide.GuideSecondActivity;
import com.syridex.mjql.activity.im.WXScanActivity;
import com.syridex.mjql.utils.Utils;
import com.syridex.mjql.utils.bus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OutsidePromptAndGuideTest {

    @Before
    public void armClicks() {
        // Re-armed before each test so the first click on a bound view is not ignored.
        ClickGuard.reset();
    }

    @Before
    public void bindPermissionBridge() {
        // Bound ahead of each MainActivity setup so the tests can call answer() afterwards.
        PermissionBridge.bind();
    }
    private final Application app = RuntimeEnvironment.getApplication();

    /** Only the short-video app 快手 is installed, so video cleaning means KSActivity. */
    private void installKs() {
        // A PackageInfo with only the package name set is enough for the shadow package manager to
        // list the package as installed.
        PackageInfo ks = new PackageInfo();
        ks.packageName = "com.smile.gifmaker";
        shadowOf(app.getPackageManager()).installPackage(ks);
    }

    private Intent click(AdsType type, int uiAction) {
        // Clearing first makes the returned intent the one this click started, or null if it
        // started none.
        shadowOf(app).clearNextStartedActivities();
        // uiAction is passed through as given; the routes below use 0, and only LOCKER_THEME is
        // tried with 1 to 3.
        CallbackManager.getInstance().onPromptClick(app, type, uiAction);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void eachPromptTypeOpensItsScreen() {
        installKs();
        // Several types share a screen: three open MemoryCleanActivity and five open
        // RubbishActivity. VIDEO_CLEAR_REACH reaches KSActivity because of the package installed
        // above.
        Object[][] routes = {
                {AdsType.OUTSIDE_APP_MEMORY_CLEAN_DIALOG, MemoryCleanActivity.class}, {AdsType.SECURITY_CENTER, MemoryCleanActivity.class},
                {AdsType.SAFE_DETECT_REACH, MemoryCleanActivity.class}, {AdsType.OUTSIDE_APP_RUBBISH_CLEAN_DIALOG, RubbishActivity.class},
                {AdsType.OUTSIDE_APP_INSTALL_DIALOG, RubbishActivity.class}, {AdsType.OUTSIDE_APP_UNINSTALL_DIALOG, RubbishActivity.class},
                {AdsType.FULL_CHARGE_SECRET_WIFI, RubbishActivity.class}, {AdsType.RUBBISH_CLEAN_SECRET_WIFI, RubbishActivity.class},
                {AdsType.OUTSIDE_APP_WIFI_BOOSTER_DIALOG, SpeedUpActivity.class}, {AdsType.OUTSIDE_APP_WIFI_DIS_DIALOG, SpeedUpActivity.class},
                {AdsType.OUTSIDE_APP_NOTIFICATION_DIALOG, NotificationActivity.class}, {AdsType.OUTSIDE_APP_PHONE_COOLER_DIALOG, CPUCoolActivity.class},
                {AdsType.PHONE_COOL_SECRET_WIFI, CPUCoolActivity.class}, {AdsType.OUTSIDE_APP_WECHAT_CLEAN_DIALOG, WXScanActivity.class},
                {AdsType.BATTERY_PROTECT_REACH, BatteryOptimizationActivity.class}, {AdsType.CHARGING, BatteryOptimizationActivity.class},
                {AdsType.VIDEO_CLEAR_REACH, KSActivity.class}, {AdsType.DIS_CHARGING_REACH, BatteryAppListActivity.class},
                {AdsType.PHONE_BOOSTER_LAUNCH_APP, SplashActivity.class}};
        for (Object[] route : routes) {
            Intent started = click((AdsType) route[0], 0);
            // The type's name is the assertion message, so a failure says which route broke.
            assertEquals(route[0].toString(), ((Class<?>) route[1]).getName(), started.getComponent().getClassName());
            // Every started screen is one the manifest declares.
            assertNotNull(route[0].toString(), app.getPackageManager().resolveActivity(started, 0));
        }
        // The launch-app route also sets the FROM_COMBOS extra to true on its intent.
        assertTrue(click(AdsType.PHONE_BOOSTER_LAUNCH_APP, 0).getBooleanExtra("FROM_COMBOS", false));
        // A click on the locker prompt starts no activity through this path.
        assertNull(click(AdsType.OUTSIDE_APP_LOCKER_DIALOG, 0));
        Class<?>[] theme = {MemoryCleanActivity.class, RubbishActivity.class, CPUCoolActivity.class};
        // For LOCKER_THEME, uiAction 1, 2 and 3 open memory clean, rubbish clean and CPU cool
        // respectively.
        for (int uiAction = 1; uiAction <= 3; uiAction++) {
            assertEquals(theme[uiAction - 1].getName(), click(AdsType.LOCKER_THEME, uiAction).getComponent().getClassName());
        }
    }

    @Test
    public void eachGuideFeatureOpensItsScreen() throws Exception {
        installKs();
        // Storage read and write are granted before any route is tried.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        Object[][] routes = {
                {GuideId.NOTIFICATION_CLEANING, NotificationActivity.class}, {GuideId.VIRUS_KILL, VirusScanningActivity.class},
                {GuideId.APPLICATION_ACCELERATION, GameBoosterActivity.class}, {GuideId.GARBAGE_CLEAN, RubbishActivity.class},
                {GuideId.WECHAT_CLEAN, WXScanActivity.class}, {GuideId.VIDEO_CLEAN, KSActivity.class},
                {GuideId.MEMORY_ACCELERATION, MemoryCleanActivity.class}, {GuideId.CPU_COOLING, CPUCoolActivity.class},
                {GuideId.POWER_SAVING, BatteryOptimizationActivity.class}};
        for (Object[] route : routes) {
            // A fresh MainActivity is built for each route, because the guide dialog is taken as
            // the latest alert shown after that setup.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            PermissionBridge.answer(false);
            // After the permission answer, the guide is the most recent alert dialog.
            AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
            List<CharSequence> items = java.util.Arrays.asList(shadowOf(guide).getItems());
            assertEquals(9, items.size());
            // Items are found by the GuideId's label, so the test does not depend on their order
            // in the dialog.
            shadowOf(guide).clickOnItem(items.indexOf(((GuideId) route[0]).label));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(route[0].toString(), ((Class<?>) route[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void firstRunGuideAfterPermissionsThenRubbishCleaning() {
        // With every permission already granted, setup plus an idle is enough for the guide to be
        // requested; no PermissionBridge answer is given here.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // peek leaves the request queued, so the request code can be read from the same entry on
        // the next line.
        Intent guideIntent = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(GuideFirstActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertEquals(GuideFirstActivity.GUIDE_FIRST_CODE, shadowOf(main).peekNextStartedActivityForResult().requestCode);

        GuideFirstActivity guide = Robolectric.buildActivity(GuideFirstActivity.class, guideIntent).setup().get();
        // A tap on the guide's parent layout closes it with RESULT_OK and records it as seen.
        guide.findViewById(R.id.parentLayout).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        assertTrue(Utils.checkGuideFirst(app));
        // The guide's result is handed back to MainActivity, which then opens rubbish cleaning.
        shadowOf(main).receiveResult(guideIntent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RubbishActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Once seen, the guide check (bus message 1051) opens nothing.
        shadowOf(app).clearNextStartedActivities();
        EventBus.getDefault().post(new EventBusMessage<>(1051, new Pair<>(0, "")));
        assertNull(shadowOf(main).getNextStartedActivity());

        // The static helper starts the second guide for a result with GUIDE_SECOND_CODE.
        GuideSecondActivity.start(main);
        assertEquals(GuideSecondActivity.GUIDE_SECOND_CODE, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        // get, unlike the peek above, removes the entry.
        Intent second = shadowOf(main).getNextStartedActivityForResult().intent;
        GuideSecondActivity secondGuide = Robolectric.buildActivity(GuideSecondActivity.class, second).setup().get();
        // Leaving the second guide with back still ends with RESULT_OK and marks it as seen.
        secondGuide.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(secondGuide).getResultCode());
        assertTrue(Utils.checkGuideSecond(app));
    }

    @Test
    public void busMessagesLoadAdSelectToolsTabAndCheckGuide() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionBridge.answer(false);
        // 1050 is the ad-load message; after it, the ad layout and its close button remain GONE.
        EventBus.getDefault().post(new EventBusMessage<>(1050, new Pair<>(0, "")));
        assertEquals(View.GONE, main.findViewById(R.id.fadsLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.close).getVisibility());

        // 110021 moves the pager to page 1, counting from 0.
        EventBus.getDefault().post(new EventBusMessage<>(110021, new Pair<>(0, "")));
        assertEquals(1, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());

        // Here the first guide has not been seen, so 1051 opens GuideFirstActivity, unlike in the
        // first-run test.
        EventBus.getDefault().post(new EventBusMessage<>(1051, new Pair<>(0, "")));
        assertEquals(GuideFirstActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
