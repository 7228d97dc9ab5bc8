/*
 * Checks the shared toolbar on two screens. On GameBoosterDetailActivity the title shows the
 * game_speed_up string and the back button finishes the screen. WXScanActivity is taken only as
 * far as resume, so its scan is still running. There, back opens an AlertDialog instead of closing
 * the screen, and choosing to leave ends with the screen finishing once the scan animation is
 * hidden.
 */
package com.syridex.mjql.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.GameBoosterDetailActivity;
import com.syridex.mjql.activity.im.WXScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseUiTest {

    @Before
    public void armClicks() {
        // The static ClickGuard state is reset so the back clicks here are not affected by earlier
        // tests.
        ClickGuard.reset();
    }

    @Test
    public void toolbarTitleBackAndPersuadeDialog() throws InterruptedException {
        GameBoosterDetailActivity activity = Robolectric.buildActivity(GameBoosterDetailActivity.class).setup().get();
        assertEquals(activity.getString(R.string.game_speed_up),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        activity.findViewById(R.id.toolbar_back).performClick();
        // The toolbar back button finishes the screen directly, with no dialog on this screen.
        assertTrue(activity.isFinishing());

        // Back while the WeChat scan runs asks first; leave closes the screen. Taken up to resume
        // only: visible() idles the looper, which would hand over the quick scan's end.
        ActivityController<WXScanActivity> scan = Robolectric.buildActivity(WXScanActivity.class).create().start().postCreate(null).resume();
        scan.get().findViewById(R.id.toolbar_back).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // While the scan runs, back only shows the dialog; the screen must not be finishing yet.
        assertTrue(dialog.isShowing() && !scan.get().isFinishing());
        // The negative button is the leave choice.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // This loop has no limit: it keeps sleeping and idling until the animation view stops
        // being VISIBLE, so a screen that never hides it would hang the test.
        while (scan.get().findViewById(R.id.clean_animation_view).getVisibility() == View.VISIBLE) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(scan.get().isFinishing());
        // ended, so that no later test hears this screen's messages
        scan.destroy();
    }
}
