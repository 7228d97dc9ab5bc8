/*
 * Shows one suggested-volume row: an icon, a title, the suggested percentage and a button that
 * applies it. Pressing the button posts event-bus code 10011 with the model's volume type and
 * suggested volume, filtered through a per-holder throttler. The divider below the row appears
 * only when the adapter asks for it.
 */
package com.syridex.mjql.adapter.holder.volume;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.syridex.mjql.R;
import com.syridex.mjql.common.utils.Throttler;
import com.syridex.mjql.model.volume.VolumeSuggestUiModel;
import com.syridex.mjql.uicomponents.utils.UIUtils;
import com.syridex.mjql.utils.bus.EventBusMessage;

import java.text.MessageFormat;

import org.greenrobot.eventbus.EventBus;

public class SuggestVolumeItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Held per holder, so throttling covers this row's button only; quick presses on different
     * rows are not checked against each other.
     */
    private final Throttler throttler = new Throttler(500);
    private final AppCompatImageView suggestIcon;
    private final AppCompatTextView volumeTitle;
    private final AppCompatTextView suggestVolume;
    private final AppCompatButton suggestUse;
    private final View lineDivider;

    public SuggestVolumeItemViewHolder(View itemView) {
        super(itemView);
        suggestIcon = itemView.findViewById(R.id.suggest_icon);
        volumeTitle = itemView.findViewById(R.id.volume_title);
        suggestVolume = itemView.findViewById(R.id.suggest_volume);
        suggestUse = itemView.findViewById(R.id.suggest_use);
        lineDivider = itemView.findViewById(R.id.line_divider);
    }

    public void onBind(VolumeSuggestUiModel model, boolean needLineDivider) {
        suggestIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), model.getIconRes()));
        volumeTitle.setText(model.getSuggestTitle());
        // The label reads as a suggested volume of N percent, with N filled in at {0} from
        // getSuggestVolume().
        suggestVolume.setText(MessageFormat.format("建议音量: {0}%", model.getSuggestVolume()));
        // The listener is replaced on every bind so the lambda captures the current model; a
        // recycled holder therefore posts the values of the row it now shows.
        suggestUse.setOnClickListener(view -> {
            if (!throttler.isEventTooFrequent()) {
                EventBus.getDefault().post(new EventBusMessage<>(10011,
                        new Pair<>(model.getVolumeType(), model.getSuggestVolume())));
            }
        });

        // The divider is shown or hidden on each bind, so a recycled holder shows it only where
        // needed.
        if (needLineDivider) {
            UIUtils.setViewVisibility(lineDivider, View.VISIBLE);
        } else {
            UIUtils.setViewVisibility(lineDivider, View.GONE);
        }
    }
}
