/*
 * Tests MeFragment hosted in a plain AppCompatActivity, with the app's install time faked to 25
 * days ago. The first test seeds the overlay and notification-listener settings before the
 * fragment opens, checks the switch states, then walks the notification-listener and device-admin
 * flows. It plays those flows through the started intents, canceled results and dialog buttons.
 * The second test clicks each row and checks the page or settings screen it starts, and follows
 * the feedback form through to its share chooser. After each click, idle() drains the main looper
 * so posted work and dialogs exist before the next step.
 */
package com.syridex.mjql.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;


import com.custom.permission.StormPermission;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.FeedbackActivity;
import com.syridex.mjql.activity.WebViewActivity;
import com.syridex.mjql.activity.permission.CustomizePermissionActivity;
import com.syridex.mjql.activity.security.SecurityActivity;
import com.syridex.mjql.utils.PolicyUtil;
import com.syridex.mjql.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void armClicks() {
        // Resets the static ClickGuard state before each test, so the many clicks here start from
        // the same guard state whatever order the tests run in.
        ClickGuard.reset();
    }

    /**
     * Set by open() and read by text() and both tests; each test gets a new activity.
     */
    private AppCompatActivity host;

    private void open() throws Exception {
        // setup() takes the activity through create, start and resume, so the fragment below is
        // added to a live, visible activity.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        shadowOf(host.getPackageManager()).getInternalMutablePackageInfo(host.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(25);
        // commitNow attaches synchronously, so the fragment's views can be looked up as soon as
        // open() returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MeFragment()).commitNow();
        idle();
    }

    @Test
    public void switchesFollowTheStatesAndDeviceAdminIsConfirmed() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // An empty enabled-listener list means no notification listener is granted, so the notify
        // switch should start off.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners", "");
        open();
        SwitchCompat admin = host.findViewById(R.id.autoAccelerateSwitch);
        SwitchCompat notify = host.findViewById(R.id.switch_notify);
        assertFalse(admin.isChecked());
        assertTrue(((SwitchCompat) host.findViewById(R.id.switch_auto_notify)).isChecked());
        assertFalse(notify.isChecked());
        // Joins the tens and ones views, so 25 days should read as "25".
        assertEquals("25", text(R.id.time_ten) + text(R.id.time_one));

        // notification listener: the guide page (option 7); back without it, the switch goes off again
        notify.performClick();
        // getNextStartedActivity pops the intent, so each later call sees only activities started
        // after this one.
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomizePermissionActivity.class.getName(), guide.getComponent().getClassName());
        // The default 0 makes a missing extra fail the check instead of passing by accident.
        assertEquals(7, guide.getIntExtra(StormPermission.EXTRA_GUIDE_OPTION_CODE, 0));
        // A canceled result stands for coming back without granting; the listener setting is still
        // empty, so the switch must drop back off.
        shadowOf(host).receiveResult(guide, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(notify.isChecked());

        // device admin: rationale, security settings, then the "activated?" dialog
        admin.performClick();
        idle();
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("StormPermission"))
                .getDialog().findViewById(android.R.id.button1).performClick();
        idle();
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, settings.getAction());
        // Coming back from security settings opens the "PerEnsureDialog" confirmation; tv_ensure
        // is its confirm view.
        shadowOf(host).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        ((DialogFragment) host.getSupportFragmentManager().findFragmentByTag("PerEnsureDialog"))
                .getDialog().findViewById(R.id.tv_ensure).performClick();
        idle();
        assertTrue(Utils.checkDeviceAdmin(host));
        // The confirmation is expected to leave device admin active and the switch checked.
        assertTrue(admin.isChecked());
    }

    @Test
    public void rowsOpenPolicyPagesFeedbackSecurityAndAppDetails() throws Exception {
        open();
        int[] rows = {R.id.ll_setting, R.id.ll_right, R.id.ll_user};
        // Paired with rows by index, so row i must open urls[i].
        String[] urls = {PolicyUtil.getPrivacy(host), PolicyUtil.getRight(host), PolicyUtil.getUser(host)};
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            idle();
            // Builds the page from the started intent, so the URL checked is the one
            // WebViewActivity actually loads.
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
            assertEquals(urls[i], url);
            // Strips the asset prefix and opens the file; if the asset is missing, open throws and
            // the test fails, so each policy page must be bundled.
            host.getAssets().open(url.replace("file:///android_asset/", "")).close();
        }

        host.findViewById(R.id.ll_permission).performClick();
        idle();
        assertEquals(SecurityActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        host.findViewById(R.id.ll_permission_setting).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());

        host.findViewById(R.id.ll_feed).performClick();
        idle();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        feedback.findViewById(R.id.feedback_submit).performClick();
        // Submitting with empty text must only toast, not start anything.
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("清理后仍然卡顿");
        feedback.findViewById(R.id.feedback_submit).performClick();
        Intent chooser = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT, and the typed feedback travels in
        // that inner intent's EXTRA_TEXT.
        assertEquals("清理后仍然卡顿", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    private String text(int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task due now on the main looper, including posted dialog and result handling.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
