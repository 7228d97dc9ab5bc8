/*
 * A single button row whose text comes from the bound model's status. A press posts event-bus code
 * 10012 with an empty string and the holder's adapter position, unless the throttler reports
 * clicks as too frequent. The listener is set once in the constructor because the message uses no
 * model data.
 */
package com.syridex.mjql.adapter.holder.volume;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.common.utils.Throttler;
import com.syridex.mjql.model.volume.VolumeMaxButtonUiModel;
import com.syridex.mjql.utils.bus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

public class VolumeMaxItemViewHolder extends RecyclerView.ViewHolder {
    private AppCompatButton volumeMaxButton;
    private final Throttler throttler = new Throttler(500);

    public VolumeMaxItemViewHolder(@NonNull View itemView) {
        super(itemView);
        volumeMaxButton = itemView.findViewById(R.id.max_volume);
        volumeMaxButton.setOnClickListener(this::onClick);
    }

    public void onBind(VolumeMaxButtonUiModel model) {
        volumeMaxButton.setText(model.getButtonStatus());
    }

    private void onClick(View view) {
        if (!throttler.isEventTooFrequent()) {
            EventBus.getDefault().post(new EventBusMessage<>(10012,
                    new Pair<>("", getAdapterPosition())));
        }
    }
}
