/*
 * Tests the notification cleaner end to end. post() builds NotificationCleanListener as a
 * Robolectric service and hands it one active notification from a given package. The tests then
 * check whether that notification is cancelled and whether NotificationActivity lists and cleans
 * it. NotificationUtil.getNotifications() is static and shared by the listener and the screen, so
 * setUp empties it before each test. The last test starts MainActivity under two enabled-listener
 * settings and reads the listener component's enabled state afterwards.
 */
package com.syridex.mjql.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.PermissionBridge;
import com.syridex.mjql.R;
import com.syridex.mjql.activity.CompleteActivity;
import com.syridex.mjql.activity.MainActivity;
import com.syridex.mjql.activity.NotificationActivity;
import com.syridex.mjql.utils.NotificationUtil;
import com.syridex.mjql.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationCleanTest {

    @Before
    public void armClicks() {
        // Resets the static ClickGuard state before each test, so the clean-button click is not
        // affected by an earlier test.
        ClickGuard.reset();
    }
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without this, notifications collected in one test would show up in the next test's list.
        NotificationUtil.getNotifications().clear();
    }

    /**
     * Registers the notification as active under pkg with id 1, then passes it to
     * onNotificationPosted as the system would. It returns the listener so the caller can see
     * which notifications are still active.
     */
    private NotificationCleanListener post(String pkg) {
        NotificationCleanListener listener = Robolectric.buildService(NotificationCleanListener.class).create().get();
        Notification n = new Notification.Builder(app, "c").setContentTitle("快递").setContentText("您的快递已到").build();
        shadowOf(listener).addActiveNotification(pkg, 1, n);
        listener.onNotificationPosted(listener.getActiveNotifications()[0]);
        return listener;
    }

    @Test
    public void foreignNotificationIsCancelledListedAndCleaned() {
        // A notification from another package is expected to be cancelled, leaving none active.
        assertEquals(0, post("com.example.shop").getActiveNotifications().length);

        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.notification_list);
        list.measure(0, 0);
        // Measuring and laying out makes the RecyclerView create its child views; without it,
        // getChildAt(0) would be null.
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("快递", ((TextView) list.getChildAt(0).findViewById(R.id.notification_title)).getText().toString());

        screen.findViewById(R.id.btn_notification_clean).performClick();
        assertTrue(NotificationUtil.getNotifications().isEmpty());
        assertTrue(Utils.checkNotification(screen));
        assertEquals(CompleteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Cleaning clears the shared list, opens CompleteActivity and finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void whiteListedAppKeepsItsNotificationAndEmptyScreenSaysSo() {
        // The app's own notification is expected to stay active and not be listed, so the screen
        // shows its empty state.
        assertEquals(1, post(app.getPackageName()).getActiveNotifications().length);
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.notification_empty).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btn_notification_clean).getVisibility());
    }

    @Test
    public void mainScreenRebindsTheListenerOnlyWithoutAccess() throws Exception {
        PermissionBridge.bind();
        ComponentName listener = new ComponentName(app, NotificationCleanListener.class);
        // Enabled listeners are flattened component names joined by ':'; here this app's listener
        // is granted next to another one.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                "com.other/com.other.L:" + listener.flattenToString());
        Robolectric.buildActivity(MainActivity.class).setup();
        // Called after each MainActivity start and before the component state is read.
        PermissionBridge.answer(false);
        // With access already granted, the component is left in its default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, app.getPackageManager().getComponentEnabledSetting(listener));

        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "com.other/com.other.L");
        Robolectric.buildActivity(MainActivity.class).setup();
        PermissionBridge.answer(false);
        // Without access, the listener component is expected to be explicitly enabled.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(listener));
    }
}
