/*
 * Drives the game booster screen and its game picker. The first test grants usage access, opens
 * the picker from the add area, and taps a game row. It then expects the booster to show that game
 * with an icon even though the picker returns RESULT_CANCELED with no data, expects a fresh picker
 * to show the game still checked, and expects the boost button to start SpeedUpActivity with
 * MODULE_TYPE "game". The second test denies usage access, so the add area opens
 * DefaultPermissionActivity, which sends the user to usage access settings. Once access is granted
 * and the page resumes, it finishes, and its RESULT_OK makes the booster open the picker.
 * installGame makes a package that a launcher query finds, and gameRow waits for a named row in
 * the picker.
 */
package com.syridex.mjql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameBoosterActivityTest {

    @Before
    public void armClicks() {
        ClickGuard.reset();
    }

    @Test
    public void chosenGameSurvivesTheReturnAndBoostOpensTheSpeedTest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installGame(app, "com.example.game", "游戏A");
        // Usage access is allowed up front, so tapping the add area goes straight to the picker
        // rather than the permission page of the second test.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);

        GameBoosterActivity booster = Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
        // Before any game is chosen, the add-game area is the one shown.
        assertEquals(View.VISIBLE, booster.findViewById(R.id.ll_add_game_container).getVisibility());
        booster.findViewById(R.id.ll_game_container).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(booster).getNextStartedActivityForResult();
        assertEquals(GameBoosterDetailActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The picker is built from the very intent the booster started for a result.
        View row = gameRow(Robolectric.buildActivity(GameBoosterDetailActivity.class, pick.intent).setup().get(), "游戏A");
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The result carries no data, yet a game must appear, so the choice reaches the booster by
        // some other path than the result intent.
        shadowOf(booster).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, booster.findViewById(R.id.ll_selected_game).getVisibility());
        RecyclerView chosen = booster.findViewById(R.id.rv_selected_game_list);
        assertEquals(1, chosen.getAdapter().getItemCount());
        // Runs posted main-thread work so the chosen row is laid out before its icon is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) chosen.getChildAt(0).findViewById(R.id.item_game_icon)).getDrawable());

        // the picker opened again shows the game still chosen
        row = gameRow(Robolectric.buildActivity(GameBoosterDetailActivity.class).setup().get(), "游戏A");
        ImageView check = row.findViewById(R.id.item_game_check);
        // The check mark is identified by the resource it was created from, ic_checkbox_selected.
        assertEquals(R.drawable.ic_checkbox_selected, shadowOf(check.getDrawable()).getCreatedFromResId());

        booster.findViewById(R.id.btn_game_booster).performClick();
        Intent speed = shadowOf(booster).getNextStartedActivity();
        assertEquals(SpeedUpActivity.class.getName(), speed.getComponent().getClassName());
        assertEquals("game", speed.getStringExtra("MODULE_TYPE"));
    }

    @Test
    public void addWithoutUsageAccessOpensTheLackPermissionPageThenThePicker() {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_IGNORED stands for usage access not granted.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        GameBoosterActivity booster = Robolectric.buildActivity(GameBoosterActivity.class).setup().get();
        booster.findViewById(R.id.ll_game_container).performClick();
        Intent pageIntent = shadowOf(booster).getNextStartedActivity();
        assertEquals(DefaultPermissionActivity.class.getName(), pageIntent.getComponent().getClassName());
        ActivityController<DefaultPermissionActivity> page = Robolectric.buildActivity(DefaultPermissionActivity.class, pageIntent).setup();
        // The explanation must mention app usage (应用使用情况), the access being asked for.
        assertTrue(((TextView) page.get().findViewById(R.id.permission_explain)).getText().toString().contains("应用使用情况"));
        page.get().findViewById(R.id.permission_open).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(page.get()).getNextStartedActivity().getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Pausing and resuming stands in for returning from settings, where the page re-checks
        // access and finishes itself.
        page.pause().resume();
        assertTrue(page.get().isFinishing());
        // Only after the page reports RESULT_OK does the booster go on to start the picker.
        shadowOf(booster).receiveResult(pageIntent, Activity.RESULT_OK, null);
        assertEquals(GameBoosterDetailActivity.class.getName(), shadowOf(booster).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Installs a package with a MAIN activity filtered for LAUNCHER, so a query for launchable
     * apps returns it with its label.
     */
    private static void installGame(Application app, String pkg, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Waits for the picker's list and returns the row showing name. */
    private static View gameRow(GameBoosterDetailActivity detail, String name) throws InterruptedException {
        ViewGroup list = detail.findViewById(R.id.rv_game_list);
        // Up to 500 rounds of 20 ms real sleep plus 20 ms of main looper time, about 10 s, before
        // giving up.
        for (int n = 0; n < 500; n++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView text = list.getChildAt(i).findViewById(R.id.item_game_name);
                // contentEquals compares the CharSequence text directly, so no conversion to
                // String is needed; the whole row view is returned for clicking.
                if (text != null && name.contentEquals(text.getText())) return list.getChildAt(i);
            }
        }
        // Failing here names the game that never showed up.
        throw new AssertionError("no row " + name);
    }
}
