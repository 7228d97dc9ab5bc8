package com.syridex.mjql.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import butterknife.internal.ClickGuard;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.GameBoosterDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseUiTest {

    @Before
    public void armClicks() {
        ClickGuard.reset();
    }

    @Test
    public void toolbarTitleBackAndPersuadeDialog() {
        GameBoosterDetailActivity activity = Robolectric.buildActivity(GameBoosterDetailActivity.class).setup().get();
        assertEquals(activity.getString(R.string.game_speed_up),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        activity.showPersuadeDialog();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing() && !activity.isFinishing());
        activity.showPersuadeDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        GameBoosterDetailActivity other = Robolectric.buildActivity(GameBoosterDetailActivity.class).setup().get();
        other.findViewById(R.id.toolbar_back).performClick();
        assertTrue(other.isFinishing());
    }
}
