package com.syridex.mjql.activity.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.custom.dynamic.uicomponents.DynamicDialogFragment;
import com.custom.permission.StormPermission;
import com.custom.permission.option.PermissionRationaleOption;
import com.custom.permission.utils.PermissionUtil;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.DefaultPermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    @Before
    public void armClicks() {
        ClickGuard.reset();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void missingPermissionsGiveRepairItemsAndGrantingOneRemovesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        ActivityController<SecurityActivity> controller = Robolectric.buildActivity(SecurityActivity.class).setup();
        SecurityActivity security = controller.get();
        idle();
        // overlay and notification listener are missing
        assertEquals("2项", text(security, R.id.risk_count_text));
        assertNotNull(row(security.findViewById(R.id.recyclerView), "通知栏清理失效"));

        row(security.findViewById(R.id.recyclerView), "风险拦截失效").findViewById(R.id.security_action).performClick();
        idle();
        Intent settings = shadowOf(security).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // back without granting: the persuade dialog, whose positive button opens the settings again
        shadowOf(security).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        DynamicDialogFragment persuade = (DynamicDialogFragment) security.getSupportFragmentManager().findFragmentByTag("StormPermission");
        assertTrue(((TextView) persuade.getDialog().findViewById(android.R.id.message)).getText().toString().contains("悬浮窗"));
        persuade.getDialog().findViewById(android.R.id.button1).performClick();
        idle();
        settings = shadowOf(security).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(security).receiveResult(settings, Activity.RESULT_OK, null);
        controller.pause().resume();
        idle();
        assertEquals("1项", text(security, R.id.risk_count_text));
        assertNull(row(security.findViewById(R.id.recyclerView), "风险拦截失效"));
    }

    @Test
    public void lackPermissionPageExplainsOpensSettingsAndReportsTheGrant() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> result = new ArrayList<>();
        StormPermission.with(host).rationaleOption(PermissionRationaleOption.DIALOG)
                .withCustomLackPermissionPage(DefaultPermissionActivity.class)
                .permission("USAGE_ACCESS_SETTINGS")
                .onGranted(permissions -> result.add("granted"))
                .onDenied(permissions -> result.add("denied"))
                .request();
        Intent pageIntent = shadowOf(host).getNextStartedActivity();
        ActivityController<DefaultPermissionActivity> page = Robolectric.buildActivity(DefaultPermissionActivity.class, pageIntent).setup();
        assertTrue(text(page.get(), R.id.permission_explain).contains("应用使用情况"));
        page.get().findViewById(R.id.permission_open).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(page.get()).getNextStartedActivity().getAction());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        page.pause().resume();
        assertTrue(page.get().isFinishing());
        shadowOf(host).receiveResult(pageIntent, Activity.RESULT_OK, null);
        assertEquals("[granted]", result.toString());
    }

    @Test
    public void specialChecksReadTheSystemStates() {
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        assertFalse(PermissionUtil.isNotificationServiceEnable(app));
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app.getPackageName(), "x.Listener").flattenToString());
        assertTrue(PermissionUtil.isNotificationServiceEnable(app));

        // background pop-up is an AppOp only on Xiaomi; elsewhere it counts as granted
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(10021, app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertTrue(PermissionUtil.isOpsEnabled(app));
        ShadowBuild.setManufacturer("Xiaomi");
        assertFalse(PermissionUtil.isOpsEnabled(app));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The security row whose title is the given text, or null. */
    private static View row(View view, String title) {
        if (view.getId() == R.id.security_title && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
