/*
 * Drives the residue-clean screen under Robolectric and checks how row taps and the select-all
 * toggle decide the count handed to the completion screen. When overlays are not allowed, the
 * clean button first goes through the overlay-permission screen. Each test builds a fresh
 * activity, clicks views and idles the main looper so posted work runs. It then reads the next
 * started intent from the activity's shadow. In the first test, the overlay screen is built from
 * the intent the residue screen sent, and its result code is fed back with that same intent, so
 * the hand-off runs in the order a device would run it.
 */
package com.syridex.mjql.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.permission.OverlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ResidueCleanActivityTest {

    @Before
    public void armClicks() {
        // ClickGuard is reset through a static call, so its state is not tied to one activity;
        // resetting before every test stops one test's clicks from affecting the next.
        ClickGuard.reset();
    }

    @Test
    public void cleanAsksForOverlayThenCompletesWithTheChosenRows() {
        ResidueCleanActivity residue = Robolectric.buildActivity(ResidueCleanActivity.class).setup().get();
        // Idling lets the list bind its rows, so getChildAt below finds laid-out children.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = residue.findViewById(R.id.recycler_view);
        // The six rows are the adapter's item count, not only the children currently laid out.
        assertEquals(6, list.getAdapter().getItemCount());
        TextView firstFigure = list.getChildAt(0).findViewById(R.id.txt_content);
        assertTrue(firstFigure.getText().toString().endsWith("项"));

        // Tapping a row's root layout toggles whether that row is chosen; from the five rows
        // chosen at start, this leaves four.
        list.getChildAt(0).findViewById(R.id.root_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing here allows overlays, so the clean button opens OverlayActivity for a result
        // instead of the completion screen.
        residue.findViewById(R.id.btn_action).performClick();
        Intent ask = shadowOf(residue).getNextStartedActivity();
        assertEquals(OverlayActivity.class.getName(), ask.getComponent().getClassName());
        // The for-result queue is read separately from the plain queue, so it still holds this
        // launch; its request code is 3002.
        assertEquals(3002, shadowOf(residue).getNextStartedActivityForResult().requestCode);

        // The overlay screen opens the system page and answers RESULT_OK once overlays are allowed.
        OverlayActivity overlay = Robolectric.buildActivity(OverlayActivity.class, ask).setup().get();
        // On setup the overlay screen at once starts the system overlay-permission page.
        Intent settings = shadowOf(overlay).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // Overlays are allowed before the result comes back, so the overlay screen decides from
        // the permission state itself.
        ShadowSettings.setCanDrawOverlays(true);
        // The settings page answers RESULT_CANCELED, yet the overlay screen still finishes with
        // RESULT_OK, because it goes by canDrawOverlays and not by this code.
        shadowOf(overlay).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(overlay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(overlay).getResultCode());

        // Replaying the original intent with the overlay screen's code routes the result to the
        // residue screen's pending request.
        shadowOf(residue).receiveResult(ask, shadowOf(overlay).getResultCode(), null);
        Intent complete = shadowOf(residue).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), complete.getComponent().getClassName());
        // five rows come chosen (the cache row does not), the tap unticked one
        assertEquals(4, complete.getIntExtra("count", -1));
        assertTrue(residue.isFinishing());
    }

    @Test
    public void rowTapsAndSelectAllTogetherDecideWhatIsCleaned() {
        // With overlays already allowed, the clean button goes straight to the completion screen
        // with no permission step.
        ShadowSettings.setCanDrawOverlays(true);
        // all six chosen through select-all, then one row unticked: five are cleaned
        ResidueCleanActivity residue = Robolectric.buildActivity(ResidueCleanActivity.class).setup().get();
        // Select-all toggles: from the five chosen at start, the first tap clears every row and
        // the second chooses all six.
        tap(residue, R.id.select_all);
        tap(residue, R.id.select_all);
        // Unticking row 0 after select-all leaves five, the count asserted below.
        tapRow(residue, 0);
        residue.findViewById(R.id.btn_action).performClick();
        assertEquals(5, shadowOf(residue).getNextStartedActivity().getIntExtra("count", -1));

        // every row unticked by hand, then select-all: all six are cleaned
        residue = Robolectric.buildActivity(ResidueCleanActivity.class).setup().get();
        // Trace: one select-all tap gives 0 chosen; two taps on row 0 tick it and then untick it,
        // leaving 0; select-all then chooses all 6.
        tap(residue, R.id.select_all);
        tapRow(residue, 0);
        tapRow(residue, 0);
        tap(residue, R.id.select_all);
        residue.findViewById(R.id.btn_action).performClick();
        assertEquals(6, shadowOf(residue).getNextStartedActivity().getIntExtra("count", -1));
    }

    /**
     * Idling after each click lets any posted update apply before the next tap reads or changes
     * the choices.
     */
    private static void tap(ResidueCleanActivity residue, int id) {
        residue.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The row number is a child index among laid-out views, not an adapter position.
     */
    private static void tapRow(ResidueCleanActivity residue, int row) {
        RecyclerView list = residue.findViewById(R.id.recycler_view);
        list.getChildAt(row).findViewById(R.id.root_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nothingChosenCleansNothing() {
        ShadowSettings.setCanDrawOverlays(true);
        ResidueCleanActivity residue = Robolectric.buildActivity(ResidueCleanActivity.class).setup().get();
        // A single select-all tap from the start state clears every choice, so no row is chosen.
        residue.findViewById(R.id.select_all).performClick();
        residue.findViewById(R.id.btn_action).performClick();
        // With nothing chosen, the clean button starts no activity at all.
        assertNull(shadowOf(residue).getNextStartedActivity());
    }
}
