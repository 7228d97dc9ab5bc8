/*
 * Shows one row per audio stream with its current level as a percentage and a suggested level,
 * plus a button row whose text tells whether every stream is at its maximum. The four parallel
 * arrays are indexed together, so entry i of each belongs to the same stream. Rows and buttons
 * reach this screen through EventBus messages that onVolumeEvent handles on the main thread. It
 * changes AudioManager levels and rebuilds every row from the new values. Registration happens
 * after the first render and is undone in onDestroy.
 */
package com.syridex.mjql.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.adapter.VolumeAdapter;
import com.syridex.mjql.base.BaseActivity;
import com.syridex.mjql.model.volume.VolumeMaxButtonUiModel;
import com.syridex.mjql.model.volume.VolumeSuggestUiModel;
import com.syridex.mjql.utils.bus.EventBusMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Volume tool: media, ringtone, alarm and call volume with their current and suggested levels.
 * Event 10011 sets one stream to its suggested percentage of the maximum, 10012 sets every
 * stream to its maximum.
 */
public class VolumeActivity extends BaseActivity {

    private static final int[] STREAMS = {AudioManager.STREAM_MUSIC, AudioManager.STREAM_RING,
            AudioManager.STREAM_ALARM, AudioManager.STREAM_VOICE_CALL};
    /**
     * Suggested level of each stream as a percentage of that stream's own maximum, in STREAMS
     * order.
     */
    private static final int[] SUGGEST_PERCENT = {60, 80, 70, 80};
    private static final int[] TITLES = {R.string.volume_media, R.string.volume_ring,
            R.string.volume_alarm, R.string.volume_call};
    private static final int[] ICONS = {R.drawable.ic_volume_media, R.drawable.ic_volume_ring,
            R.drawable.ic_volume_alarm, R.drawable.ic_volume_call};

    private AudioManager audioManager;
    private VolumeAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VolumeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_volume;
    }

    @Override
    protected void attachActivity() {
        showToolbarIcon();
        setToolbarTitle(getString(R.string.tool_volume_name));
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        RecyclerView volumeList = findViewById(R.id.volume_list);
        volumeList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VolumeAdapter();
        volumeList.setAdapter(adapter);
        render();
        EventBus.getDefault().register(this);
    }

    /**
     * Rebuilds the rows from the levels AudioManager reports now.
     */
    private void render() {
        List<VolumeSuggestUiModel> models = new ArrayList<>();
        boolean allMax = true;
        for (int i = 0; i < STREAMS.length; i++) {
            int volume = audioManager.getStreamVolume(STREAMS[i]);
            int max = audioManager.getStreamMaxVolume(STREAMS[i]);
            // Stays true only if every stream is exactly at its maximum, which picks the button
            // text.
            allMax &= volume == max;
            // The percentage is rounded. Volume 7 of max 15 gives 100*7/15 = 46.7, shown as 47.
            models.add(new VolumeSuggestUiModel(ICONS[i],
                    getString(R.string.volume_title_current, getString(TITLES[i]), Math.round(100f * volume / max)),
                    SUGGEST_PERCENT[i], STREAMS[i]));
        }
        adapter.setData(models, new VolumeMaxButtonUiModel(
                getString(allMax ? R.string.volume_max_done : R.string.volume_max_action)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVolumeEvent(EventBusMessage message) {
        if (message.getType() == 10011) {
            // 10011 carries the stream id first and the target percentage second, both as boxed
            // Integers.
            int stream = (Integer) message.getMessage().first;
            int percent = (Integer) message.getMessage().second;
            // For example, max 15 at 60 percent gives 15*60/100f = 9.0, which rounds to 9. Flag 0
            // sets the level without showing the system volume panel.
            audioManager.setStreamVolume(stream,
                    Math.round(audioManager.getStreamMaxVolume(stream) * percent / 100f), 0);
            render();
        } else if (message.getType() == 10012) {
            for (int stream : STREAMS) {
                audioManager.setStreamVolume(stream, audioManager.getStreamMaxVolume(stream), 0);
            }
            // Rendering again makes the percentages and the button text follow the new levels.
            render();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
