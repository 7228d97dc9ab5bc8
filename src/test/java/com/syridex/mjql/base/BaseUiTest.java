package com.syridex.mjql.base;

import static org.junit.Assert.assertEquals;
import butterknife.internal.ClickGuard;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.activity.GameBoosterDetailActivity;
import com.syridex.mjql.views.recycleview.LRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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

    @Test
    public void headerComesFirstAndClicksGiveDataPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LRecyclerView list = new LRecyclerView(activity);
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item" + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        TextView header = new TextView(activity);
        list.addHeaderView(header);
        List<Integer> clicked = new ArrayList<>();
        list.setOnItemClickListener((view, position) -> clicked.add(position));
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        assertEquals(4, list.getChildCount());
        assertEquals(header, list.getChildAt(0));
        assertEquals("item1", ((TextView) list.getChildAt(2)).getText().toString());
        list.getChildAt(2).performClick();
        assertEquals(List.of(1), clicked);
    }
}
