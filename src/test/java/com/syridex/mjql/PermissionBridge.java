package com.syridex.mjql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;
import com.yanzhenjie.permission.task.WaitDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The system's part in AndPermission's runtime requests: it binds the library's bridge service,
 * and the user answers the permission screen that the bridge starts.
 */
public final class PermissionBridge {

    /** Binds the bridge action to the library's BridgeService, as the system does. */
    public static void bind() {
        Application app = RuntimeEnvironment.getApplication();
        Intent action = new Intent(AndPermission.bridgeAction(app, null)).setPackage(app.getPackageName());
        assertNotNull(app.getPackageManager().resolveService(action, 0));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(action,
                new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(action));
    }

    /** Waits for the bridge's permission screen, grants or refuses all it asks, and lets the answer reach the app. */
    public static void answer(boolean grant) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 300 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            idle();
        }
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
        BridgeActivity screen = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // the system's permission dialog that the bridge screen started
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) shadowOf(app).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // AndPermission checks the answer again on a worker behind its wait dialog.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && waiting(); i++) {
            idle();
        }
    }

    private static boolean waiting() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof WaitDialog && dialog.isShowing();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
