/*
 * Checks the repair list on SecurityActivity as permissions change. Storage is granted while the
 * overlay permission and the notification listener are missing, which gives two repair items.
 * Tapping the overlay item opens the system overlay page. Returning without granting brings up a
 * persuade dialog, whose positive button opens the page again. Once overlays are allowed and the
 * screen has gone through pause and resume, the count falls to one and the overlay row is gone.
 * The recursive row() helper finds a row by its title text, or gives null when none is found.
 */
package com.syridex.mjql.activity.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.custom.dynamic.uicomponents.DynamicDialogFragment;
import com.syridex.mjql.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    @Before
    public void armClicks() {
        // The static ClickGuard state is reset so clicks from other tests do not affect the taps
        // here.
        ClickGuard.reset();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void missingPermissionsGiveRepairItemsAndGrantingOneRemovesIt() {
        // Storage is granted up front, so only the overlay permission and the notification
        // listener remain missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // An empty secure setting means no notification listener is enabled.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "");
        ActivityController<SecurityActivity> controller = Robolectric.buildActivity(SecurityActivity.class).setup();
        SecurityActivity security = controller.get();
        // Idling runs the posted work that builds the list and the count.
        idle();
        // overlay and notification listener are missing
        assertEquals("2项", text(security, R.id.risk_count_text));
        assertNotNull(row(security.findViewById(R.id.recyclerView), "通知栏清理失效"));

        // The row is found by its title and its action button is clicked, not the row itself.
        row(security.findViewById(R.id.recyclerView), "风险拦截失效").findViewById(R.id.security_action).performClick();
        idle();
        Intent settings = shadowOf(security).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // back without granting: the persuade dialog, whose positive button opens the settings again
        shadowOf(security).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idle();
        // The dialog is looked up through the fragment manager by the tag "StormPermission".
        DynamicDialogFragment persuade = (DynamicDialogFragment) security.getSupportFragmentManager().findFragmentByTag("StormPermission");
        assertTrue(((TextView) persuade.getDialog().findViewById(android.R.id.message)).getText().toString().contains("悬浮窗"));
        // android.R.id.button1 is the platform's positive button, which here opens the overlay
        // settings again.
        persuade.getDialog().findViewById(android.R.id.button1).performClick();
        idle();
        settings = shadowOf(security).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // Overlays are allowed before the result comes back, and the count is read only after a
        // pause and resume cycle and an idle.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(security).receiveResult(settings, Activity.RESULT_OK, null);
        controller.pause().resume();
        idle();
        assertEquals("1项", text(security, R.id.risk_count_text));
        assertNull(row(security.findViewById(R.id.recyclerView), "风险拦截失效"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The security row whose title is the given text, or null. */
    private static View row(View view, String title) {
        // A match is a security_title view with the same text; its parent is returned as the row.
        // contentEquals compares a CharSequence that may carry spans.
        if (view.getId() == R.id.security_title && title.contentEquals(((TextView) view).getText())) {
            return (View) view.getParent();
        }
        // Depth-first search: the first match in child order wins, and null means no row has that
        // title, which is how the removal is asserted.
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
